/*
 * Inflates the registration screen and keeps the pseudo, email and password inputs, the error
 * text, the progress bar, the register button and the login link.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garberen.widget.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * View binding of activity_register.
 */
public final class RegisterBinding {
	/**
	 * root is a ScrollView, so the form can scroll when the screen is short.
	 */
	public final ScrollView root;
	public final TextInputEditText pseudoInput;
	public final TextInputEditText emailInput;
	public final TextInputEditText passwordInput;
	public final TextView errorText;
	public final ProgressBar progressBar;
	public final MaterialButton registerButton;
	public final TextView loginLink;

	public RegisterBinding(ScrollView root, TextInputEditText pseudoInput, TextInputEditText emailInput, TextInputEditText passwordInput, TextView errorText, ProgressBar progressBar, MaterialButton registerButton, TextView loginLink) {
		this.root = root;
		this.pseudoInput = pseudoInput;
		this.emailInput = emailInput;
		this.passwordInput = passwordInput;
		this.errorText = errorText;
		this.progressBar = progressBar;
		this.registerButton = registerButton;
		this.loginLink = loginLink;
	}

	/**
	 * Each id has the same name as the field it fills, so the argument order is the only mapping
	 * to keep in step with the constructor. The cast requires a ScrollView root, and a null parent
	 * leaves the root's layout_ attributes unapplied.
	 */
	public static RegisterBinding inflate(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.activity_register, null, false);
		return new RegisterBinding((ScrollView) view,
				view.findViewById(R.id.pseudoInput),
				view.findViewById(R.id.emailInput),
				view.findViewById(R.id.passwordInput),
				view.findViewById(R.id.errorText),
				view.findViewById(R.id.progressBar),
				view.findViewById(R.id.registerButton),
				view.findViewById(R.id.loginLink));
	}
}
