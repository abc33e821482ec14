package binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Fields are typed as plain View, so callers must cast to use a specific widget.
 */
public final class SettingsBinding {
	public final View scrollView;
	public final View titleView;
	public final View saveButton;
	public final View inputField;
	public final View progressBar;
	public final View subtitleView;

	/**
	 * The coordinator layout argument is not kept, and the Toolbar parameter is stored into
	 * inputField.
	 */
	public SettingsBinding(CoordinatorLayout coordinatorLayout, View scrollView, View progressBar, View titleView, View saveButton, Toolbar inputField, View subtitleView) {
		this.scrollView = scrollView;
		this.progressBar = progressBar;
		this.titleView = titleView;
		this.saveButton = saveButton;
		this.inputField = inputField;
		this.subtitleView = subtitleView;
	}

	/**
	 * The scrollView field receives titleInput, not the ScrollView argument, which goes unused.
	 */
	public SettingsBinding(ScrollView scrollView, TextInputEditText titleInput, TextView titleView, MaterialButton saveButton, TextInputEditText inputField, ProgressBar progressBar, TextView subtitleView) {
		this.scrollView = titleInput;
		this.titleView = titleView;
		this.saveButton = saveButton;
		this.inputField = inputField;
		this.progressBar = progressBar;
		this.subtitleView = subtitleView;
	}}
