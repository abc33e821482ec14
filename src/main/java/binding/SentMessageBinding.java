/*
 * Inflates one sent-message row and keeps its message text and timestamp views; unlike the
 * received row, there is no sender name.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garberen.widget.R;

/**
 * View binding of item_message_sent.
 */
public final class SentMessageBinding {
	public final View root;
	public final TextView messageText;
	public final TextView timestamp;

	public SentMessageBinding(View root, TextView messageText, TextView timestamp) {
		this.root = root;
		this.messageText = messageText;
		this.timestamp = timestamp;
	}

	/**
	 * The row uses the same messageText and timestamp ids as the received row, but each lookup
	 * searches only this inflated view.
	 */
	public static SentMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View view = inflater.inflate(R.layout.item_message_sent, parent, attachToParent);
		return new SentMessageBinding(view, view.findViewById(R.id.messageText), view.findViewById(R.id.timestamp));
	}
}
