/*
 * Binds the AI profile screen's ScrollView root and fourteen child views, which inflate finds by
 * id and passes in alphabetical id order. Each view goes to the parameter at the same position.
 * Field names follow those parameter slots, not the ids, so the mapping in the inflate comment
 * shows which view each field holds. Reordering either list rebinds fields with no compile error
 * whenever the types match.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garberen.widget.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ResultBinding {
	public final ScrollView root;
	public final TextView nameText;
	public final TextView idText;
	/**
	 * closeButton is the only field whose name matches its id.
	 */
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
	 * Stores each argument unchanged, so a view the layout lacks is held as null.
	 */
	public ResultBinding(ScrollView scrollView, TextView nameText, TextView idText, ImageButton closeButton, TextView dateText, TextView timeText, TextView priceText, TextView statusText, TextView noteText, MaterialCardView cardView, TextView countText, TextView labelText, TextView valueText, MaterialButton actionButton, TextView footerText) {
		this.root = scrollView;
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
	}
	/**
	 * Inflates activity_ai_profile: nameText holds the level stars, idText the level, dateText the
	 * days learning, timeText the encouragement, priceText the no-data text, statusText and noteText
	 * the patterns and their title, cardView the prediction card with countText (probability),
	 * labelText (message) and valueText (time), actionButton the reset and footerText the actions.
	 */
	public static ResultBinding inflate(LayoutInflater inflater) {
		// No parent is passed, so the view is returned unattached for the caller to install.
		View view = inflater.inflate(R.layout.activity_ai_profile, null, false);
		// The ScrollView cast throws ClassCastException if the layout's root is another class.
		// Each lookup is likewise cast to its parameter's type, for example predictionCard to
		// MaterialCardView.
		return new ResultBinding((ScrollView) view,
				view.findViewById(R.id.aiLevelStars),
				view.findViewById(R.id.aiLevelText),
				view.findViewById(R.id.closeButton),
				view.findViewById(R.id.daysLearningText),
				view.findViewById(R.id.encouragementText),
				view.findViewById(R.id.noDataText),
				view.findViewById(R.id.patternsText),
				view.findViewById(R.id.patternsTitle),
				view.findViewById(R.id.predictionCard),
				view.findViewById(R.id.predictionProbability),
				view.findViewById(R.id.predictionText),
				view.findViewById(R.id.predictionTime),
				view.findViewById(R.id.resetButton),
				view.findViewById(R.id.totalActionsText));
	}
}
