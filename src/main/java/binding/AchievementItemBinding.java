/*
 * Holds the five views of one achievement card in final fields; there is no inflate method here,
 * so the caller must inflate the layout, look each view up and pass them in constructor order.
 */
package binding;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/**
 * View binding of item_achievement.
 */
public final class AchievementItemBinding {
	public final MaterialCardView root;
	public final TextView descriptionText;
	public final TextView titleText;
	public final TextView iconText;
	public final ImageView lockedOverlay;

	public AchievementItemBinding(MaterialCardView root, TextView descriptionText, TextView titleText, TextView iconText, ImageView lockedOverlay) {
		this.root = root;
		this.descriptionText = descriptionText;
		this.titleText = titleText;
		this.iconText = iconText;
		this.lockedOverlay = lockedOverlay;
	}
}
