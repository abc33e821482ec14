/*
 * Holds the views of one pet-type card; the caller looks them up and passes them in.
 */
package binding;

import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.card.MaterialCardView;

/**
 * View binding of item_pet_type; the root card is also the card that shows the selection.
 */
public final class PetTypeItemBinding {
	public final MaterialCardView root;
	public final CardView checkmark;
	public final MaterialCardView petCard;
	public final TextView nameText;
	public final TextView descriptionText;
	public final TextView emojiText;

	/**
	 * root and petCard share the MaterialCardView type, so the compiler cannot catch them swapped
	 * in a call. checkmark is a plain CardView, which the caller can show or hide for the selected
	 * entry.
	 */
	public PetTypeItemBinding(MaterialCardView root, CardView checkmark, MaterialCardView petCard, TextView nameText, TextView descriptionText, TextView emojiText) {
		this.root = root;
		this.checkmark = checkmark;
		this.petCard = petCard;
		this.nameText = nameText;
		this.descriptionText = descriptionText;
		this.emojiText = emojiText;
	}
}
