/*
 * Holds the views of one mission card; there is no inflate method, so the caller supplies every
 * view.
 */
package binding;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding of item_mission.
 */
public final class MissionItemBinding {
	public final ProgressBar progressBar;
	public final TextView rewardText;
	public final TextView descriptionText;
	public final TextView titleText;
	public final TextView progressText;
	public final MaterialButton actionButton;
	public final MaterialCardView root;

	/**
	 * root comes last and progressBar first. Three TextView parameters sit side by side, so
	 * swapped arguments still compile and show text in the wrong place.
	 */
	public MissionItemBinding(ProgressBar progressBar, TextView rewardText, TextView descriptionText, TextView titleText, TextView progressText, MaterialButton actionButton, MaterialCardView root) {
		this.progressBar = progressBar;
		this.rewardText = rewardText;
		this.descriptionText = descriptionText;
		this.titleText = titleText;
		this.progressText = progressText;
		this.actionButton = actionButton;
		this.root = root;
	}
}
