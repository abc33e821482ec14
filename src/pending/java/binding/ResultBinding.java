package binding;

import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Each view is stored under the field matching its parameter name.
 */
public final class ResultBinding {
	public final TextView nameText;
	public final TextView idText;
	public final ImageButton closeButton;
	public final TextView dateText;
	public final TextView timeText;
	public final TextView priceText;
	public final TextView statusText;
	public final TextView noteText;
	public final MaterialCardView cardView;
	public final TextView countText;
	public final TextView labelText;
	public final TextView valueText;
	public final MaterialButton actionButton;
	public final TextView footerText;

	/**
	 * The ScrollView argument is accepted but not kept as a field.
	 */
	public ResultBinding(ScrollView scrollView, TextView nameText, TextView idText, ImageButton closeButton, TextView dateText, TextView timeText, TextView priceText, TextView statusText, TextView noteText, MaterialCardView cardView, TextView countText, TextView labelText, TextView valueText, MaterialButton actionButton, TextView footerText) {
		this.nameText = nameText;
		this.idText = idText;
		this.closeButton = closeButton;
		this.dateText = dateText;
		this.timeText = timeText;
		this.priceText = priceText;
		this.statusText = statusText;
		this.noteText = noteText;
		this.cardView = cardView;
		this.countText = countText;
		this.labelText = labelText;
		this.valueText = valueText;
		this.actionButton = actionButton;
		this.footerText = footerText;
	}}
