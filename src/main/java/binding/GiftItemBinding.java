/*
 * Inflates one gift row and stores its six child views, the collect button among them, next to the
 * row root. Callers go through inflate; the constructor takes views already looked up, in the same
 * order as the fields.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garberen.widget.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of item_gift.
 */
public final class GiftItemBinding {
	public final View root;
	public final TextView giftEmoji;
	public final TextView giftDescription;
	public final TextView senderName;
	public final TextView giftMessage;
	public final TextView timestamp;
	public final MaterialButton collectButton;

	public GiftItemBinding(View root, TextView giftEmoji, TextView giftDescription, TextView senderName, TextView giftMessage, TextView timestamp, MaterialButton collectButton) {
		this.root = root;
		this.giftEmoji = giftEmoji;
		this.giftDescription = giftDescription;
		this.senderName = senderName;
		this.giftMessage = giftMessage;
		this.timestamp = timestamp;
		this.collectButton = collectButton;
	}

	/**
	 * Each lookup's type is inferred from the constructor parameter it fills, so a layout whose
	 * collectButton is not a MaterialButton fails here with ClassCastException. If attachToParent
	 * is true, view is parent itself and the ids are searched there.
	 */
	public static GiftItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View view = inflater.inflate(R.layout.item_gift, parent, attachToParent);
		return new GiftItemBinding(view,
				view.findViewById(R.id.giftEmoji),
				view.findViewById(R.id.giftDescription),
				view.findViewById(R.id.senderName),
				view.findViewById(R.id.giftMessage),
				view.findViewById(R.id.timestamp),
				view.findViewById(R.id.collectButton));
	}
}
