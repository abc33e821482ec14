package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.garberen.widget.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Fields are typed as plain View, so callers must cast to use a specific widget.
 */
public final class SettingsBinding {
	public final View root;
	public final View scrollView;
	public final View titleView;
	public final View saveButton;
	public final View inputField;
	public final View progressBar;
	public final View subtitleView;

	/**
	 * The coordinator layout is the root, and the Toolbar parameter is stored into inputField.
	 */
	public SettingsBinding(CoordinatorLayout coordinatorLayout, View scrollView, View progressBar, View titleView, View saveButton, Toolbar inputField, View subtitleView) {
		this.root = coordinatorLayout;
		this.scrollView = scrollView;
		this.progressBar = progressBar;
		this.titleView = titleView;
		this.saveButton = saveButton;
		this.inputField = inputField;
		this.subtitleView = subtitleView;
	}

	/**
	 * The scrollView field receives titleInput; the ScrollView argument is the root.
	 */
	public SettingsBinding(ScrollView scrollView, TextInputEditText titleInput, TextView titleView, MaterialButton saveButton, TextInputEditText inputField, ProgressBar progressBar, TextView subtitleView) {
		this.root = scrollView;
		this.scrollView = titleInput;
		this.titleView = titleView;
		this.saveButton = saveButton;
		this.inputField = inputField;
		this.progressBar = progressBar;
		this.subtitleView = subtitleView;
	}
	/**
	 * Inflates activity_login: the password field lands in scrollView, the error text in
	 * titleView, the login button in saveButton, the email field in inputField and the register
	 * link in subtitleView.
	 */
	public static SettingsBinding inflate(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.activity_login, null, false);
		return new SettingsBinding((ScrollView) view,
				view.findViewById(R.id.passwordInput),
				view.findViewById(R.id.errorText),
				view.findViewById(R.id.loginButton),
				view.findViewById(R.id.emailInput),
				view.findViewById(R.id.progressBar),
				view.findViewById(R.id.registerLink));
	}
}
