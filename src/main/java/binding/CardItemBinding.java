package binding;

import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/**
 * Holds one card item's views; all four are kept.
 */
public final class CardItemBinding {
	public final MaterialCardView card;
	public final TextView titleText;
	public final TextView subtitleText;
	public final TextView valueText;

	public CardItemBinding(MaterialCardView card, TextView titleText, TextView subtitleText, TextView valueText) {
		this.card = card;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.valueText = valueText;
	}}
