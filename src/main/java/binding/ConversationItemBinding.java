/*
 * Inflates one conversation row and keeps its six views in final fields, so a list adapter looks
 * each view up once per row instead of on every bind. inflate does the inflating and the lookups;
 * the constructor only stores views already found.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garberen.widget.R;

/**
 * View binding of item_conversation.
 */
public final class ConversationItemBinding {
	public final View root;
	public final TextView friendName;
	public final TextView lastMessage;
	public final TextView timestamp;
	public final TextView unreadBadge;
	public final View onlineIndicator;

	public ConversationItemBinding(View root, TextView friendName, TextView lastMessage, TextView timestamp, TextView unreadBadge, View onlineIndicator) {
		this.root = root;
		this.friendName = friendName;
		this.lastMessage = lastMessage;
		this.timestamp = timestamp;
		this.unreadBadge = unreadBadge;
		this.onlineIndicator = onlineIndicator;
	}

	/**
	 * When attachToParent is true, LayoutInflater returns parent rather than the new row, so root
	 * and every lookup would then refer to the parent. findViewById returns null for an id the
	 * layout lacks, and a view of another type fails with ClassCastException when passed on.
	 */
	public static ConversationItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View view = inflater.inflate(R.layout.item_conversation, parent, attachToParent);
		return new ConversationItemBinding(view,
				view.findViewById(R.id.friendName),
				view.findViewById(R.id.lastMessage),
				view.findViewById(R.id.timestamp),
				view.findViewById(R.id.unreadBadge),
				view.findViewById(R.id.onlineIndicator));
	}
}
