/*
 * Inflates one row of the titles list and keeps its name, description, progress bar, progress
 * text, status icon and equip button.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garberen.widget.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of item_title.
 */
public final class TitleItemBinding {
	public final View root;
	public final TextView title;
	public final TextView description;
	public final ProgressBar progressBar;
	public final TextView progressText;
	public final TextView statusIcon;
	public final MaterialButton equipButton;

	public TitleItemBinding(View root, TextView title, TextView description, ProgressBar progressBar, TextView progressText, TextView statusIcon, MaterialButton equipButton) {
		this.root = root;
		this.title = title;
		this.description = description;
		this.progressBar = progressBar;
		this.progressText = progressText;
		this.statusIcon = statusIcon;
		this.equipButton = equipButton;
	}

	/**
	 * Ids and fields differ in name: titleName fills title, titleDescription fills description,
	 * titleProgressBar fills progressBar, titleProgress fills progressText, and titleIcon fills
	 * statusIcon, which is a TextView. With attachToParent true, inflate returns parent instead of
	 * the row.
	 */
	public static TitleItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View view = inflater.inflate(R.layout.item_title, parent, attachToParent);
		return new TitleItemBinding(view,
				view.findViewById(R.id.titleName),
				view.findViewById(R.id.titleDescription),
				view.findViewById(R.id.titleProgressBar),
				view.findViewById(R.id.titleProgress),
				view.findViewById(R.id.titleIcon),
				view.findViewById(R.id.equipButton));
	}
}
