/*
 * Holds the views of one user row in the add-friend list; the caller looks them up and passes them
 * in.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding of item_user (one row of the add-friend list).
 */
public final class UserItemBinding {
	public final MaterialCardView root;
	public final MaterialButton addButton;
	public final TextView coinsText;
	public final View onlineIndicator;
	public final TextView petText;
	public final TextView usernameText;

	/**
	 * coinsText, petText and usernameText are all TextViews and are separated only by
	 * onlineIndicator, so arguments placed in the wrong order still compile.
	 */
	public UserItemBinding(MaterialCardView root, MaterialButton addButton, TextView coinsText, View onlineIndicator, TextView petText, TextView usernameText) {
		this.root = root;
		this.addButton = addButton;
		this.coinsText = coinsText;
		this.onlineIndicator = onlineIndicator;
		this.petText = petText;
		this.usernameText = usernameText;
	}
}
