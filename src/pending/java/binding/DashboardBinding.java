package binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds every dashboard view; all fields are assigned once and never change.
 */
public final class DashboardBinding {
	public final MaterialCardView headerCard;
	public final TextView titleText;
	public final MaterialCardView contentCard;
	public final TextView subtitleText;
	public final TextView infoText;
	public final TextView detailText;
	public final FrameLayout frameLayout;
	public final MaterialCardView cardOne;
	public final MaterialCardView cardTwo;
	public final TextView captionText;
	public final MaterialCardView cardThree;
	public final TextView valueText;
	public final MaterialButton confirmButton;
	public final TextView noteText;
	public final MaterialCardView cardFour;
	public final TextView hintText;
	public final MaterialCardView cardFive;
	public final TextView footerText;
	public final TextView summaryText;

	/**
	 * Two FrameLayout arguments are taken; only the second, frameLayout2, is stored.
	 */
	public DashboardBinding(FrameLayout frameLayout, MaterialCardView headerCard, TextView titleText, MaterialCardView contentCard, TextView subtitleText, TextView infoText, TextView detailText, FrameLayout frameLayout2, MaterialCardView cardOne, MaterialCardView cardTwo, TextView captionText, MaterialCardView cardThree, TextView valueText, MaterialButton confirmButton, TextView noteText, MaterialCardView cardFour, TextView hintText, MaterialCardView cardFive, TextView footerText, TextView summaryText) {
		this.headerCard = headerCard;
		this.titleText = titleText;
		this.contentCard = contentCard;
		this.subtitleText = subtitleText;
		this.infoText = infoText;
		this.detailText = detailText;
		// The frameLayout field comes from frameLayout2, not from the first argument.
		this.frameLayout = frameLayout2;
		this.cardOne = cardOne;
		this.cardTwo = cardTwo;
		this.captionText = captionText;
		this.cardThree = cardThree;
		this.valueText = valueText;
		this.confirmButton = confirmButton;
		this.noteText = noteText;
		this.cardFour = cardFour;
		this.hintText = hintText;
		this.cardFive = cardFive;
		this.footerText = footerText;
		this.summaryText = summaryText;
	}}
