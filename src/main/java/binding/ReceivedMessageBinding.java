/*
 * Inflates one received-message row and keeps its sender name, message text and timestamp views.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garberen.widget.R;

/**
 * View binding of item_message_received.
 */
public final class ReceivedMessageBinding {
	public final View root;
	public final TextView senderName;
	public final TextView messageText;
	public final TextView timestamp;

	public ReceivedMessageBinding(View root, TextView senderName, TextView messageText, TextView timestamp) {
		this.root = root;
		this.senderName = senderName;
		this.messageText = messageText;
		this.timestamp = timestamp;
	}

	/**
	 * If attachToParent is true, inflate returns parent, so root and the three lookups would refer
	 * to the parent instead of the new row.
	 */
	public static ReceivedMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View view = inflater.inflate(R.layout.item_message_received, parent, attachToParent);
		return new ReceivedMessageBinding(view,
				view.findViewById(R.id.senderName),
				view.findViewById(R.id.messageText),
				view.findViewById(R.id.timestamp));
	}
}
