package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garberen.widget.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds one card item's views; all four are kept.
 */
public final class CardItemBinding {
	public final MaterialCardView root;
	public final MaterialCardView card;
	public final TextView titleText;
	public final TextView subtitleText;
	public final TextView valueText;

	public CardItemBinding(MaterialCardView card, TextView titleText, TextView subtitleText, TextView valueText) {
		this.root = card;
		this.card = card;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.valueText = valueText;
	}
	public static CardItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View view = inflater.inflate(R.layout.item_journal_event, parent, attachToParent);
		return new CardItemBinding((MaterialCardView) view,
				view.findViewById(R.id.eventDate),
				view.findViewById(R.id.eventDescription),
				view.findViewById(R.id.eventEmoji));
	}
}
