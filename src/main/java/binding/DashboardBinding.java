/*
 * Inflates the game screen and passes its FrameLayout root plus nineteen child views to the
 * constructor. Each field receives whatever view sits at its argument position, whatever the
 * field's name says. Each findViewById result is cast to the type of its parameter. So a view of
 * another class fails with ClassCastException at the call, and an id absent from the layout passes
 * null.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garberen.widget.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class DashboardBinding {
	public final FrameLayout root;
	/**
	 * headerCard holds the back button, and titleText holds the coins-earned value.
	 */
	public final MaterialCardView headerCard;
	public final TextView titleText;
	/**
	 * contentCard and subtitleText are the color blast button and its count; infoText is the combo
	 * text and detailText the final score value.
	 */
	public final MaterialCardView contentCard;
	public final TextView subtitleText;
	public final TextView infoText;
	public final TextView detailText;
	/**
	 * frameLayout is the game container and cardOne the game-over card.
	 */
	public final FrameLayout frameLayout;
	public final MaterialCardView cardOne;
	/**
	 * The other power-ups also pair a button card with its count text: cardTwo and captionText
	 * hammer, cardThree and valueText hint, cardFour and hintText shuffle, cardFive and footerText
	 * time.
	 */
	public final MaterialCardView cardTwo;
	public final TextView captionText;
	public final MaterialCardView cardThree;
	public final TextView valueText;
	/**
	 * confirmButton is the restart button, noteText the score and summaryText the timer.
	 */
	public final MaterialButton confirmButton;
	public final TextView noteText;
	public final MaterialCardView cardFour;
	public final TextView hintText;
	public final MaterialCardView cardFive;
	public final TextView footerText;
	public final TextView summaryText;

	/**
	 * Two FrameLayout arguments are taken: the root and the frameLayout field.
	 */
	public DashboardBinding(FrameLayout root, MaterialCardView headerCard, TextView titleText, MaterialCardView contentCard, TextView subtitleText, TextView infoText, TextView detailText, FrameLayout frameLayout, MaterialCardView cardOne, MaterialCardView cardTwo, TextView captionText, MaterialCardView cardThree, TextView valueText, MaterialButton confirmButton, TextView noteText, MaterialCardView cardFour, TextView hintText, MaterialCardView cardFive, TextView footerText, TextView summaryText) {
		this.root = root;
		this.headerCard = headerCard;
		this.titleText = titleText;
		this.contentCard = contentCard;
		this.subtitleText = subtitleText;
		this.infoText = infoText;
		this.detailText = detailText;
		this.frameLayout = frameLayout;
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
	}

	/** Inflates activity_color_match_game (the Color Match game screen). */
	public static DashboardBinding inflate(LayoutInflater inflater) {
		// No parent is passed, so the root comes back unattached and the caller must install it,
		// for example through setContentView.
		View view = inflater.inflate(R.layout.activity_color_match_game, null, false);
		return new DashboardBinding((FrameLayout) view,
				view.findViewById(R.id.backButton),
				view.findViewById(R.id.coinsEarnedValue),
				view.findViewById(R.id.colorBlastButton),
				view.findViewById(R.id.colorBlastCount),
				view.findViewById(R.id.comboText),
				view.findViewById(R.id.finalScoreValue),
				view.findViewById(R.id.gameContainer),
				view.findViewById(R.id.gameOverCard),
				view.findViewById(R.id.hammerButton),
				view.findViewById(R.id.hammerCount),
				view.findViewById(R.id.hintButton),
				view.findViewById(R.id.hintCount),
				view.findViewById(R.id.restartButton),
				view.findViewById(R.id.scoreText),
				view.findViewById(R.id.shuffleButton),
				view.findViewById(R.id.shuffleCount),
				view.findViewById(R.id.timeButton),
				view.findViewById(R.id.timeCount),
				view.findViewById(R.id.timerText));
	}
}
