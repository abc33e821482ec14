package binding;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/**
 * View binding of item_achievement: description, icon, title and the padlock shown on locked rows.
 */
public final class AchievementItemBinding {
	public final MaterialCardView root;
	public final TextView descriptionText;
	public final TextView iconText;
	public final TextView titleText;
	public final ImageView lockedOverlay;

	public AchievementItemBinding(MaterialCardView root, TextView descriptionText, TextView iconText, TextView titleText, ImageView lockedOverlay) {
		this.root = root;
		this.descriptionText = descriptionText;
		this.iconText = iconText;
		this.titleText = titleText;
		this.lockedOverlay = lockedOverlay;
	}
}
