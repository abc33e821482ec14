package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garberen.widget.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Several fields are typed View, so the two constructors can store different widget types in them.
 */
public final class FormBinding {
	public final View root;
	public final Button cancelButton;
	public final View clearButton;
	public final RadioGroup groupRadio;
	public final View seekBarA;
	public final RadioButton radioA;
	public final RadioButton radioB;
	public final RadioButton radioC;
	public final View okButton;
	public final Button nextButton;
	public final View seekBarB;
	public final TextView labelA;
	public final TextView labelB;

	/**
	 * In this constructor the ScrollView argument is stored into okButton, and text inputs are
	 * stored into clearButton, seekBarA and seekBarB.
	 */
	public FormBinding(ScrollView scrollView, MaterialButton nextButton, TextInputEditText labelA, TextInputEditText labelB, TextInputEditText clearButton, TextInputEditText seekBarA, RadioGroup groupRadio, TextInputEditText seekBarB, RadioButton radioA, RadioButton radioB, RadioButton radioC, Button cancelButton) {
		// okButton here holds the scroll container, not a button.
		this.root = scrollView;
		this.okButton = scrollView;
		this.nextButton = nextButton;
		this.labelA = labelA;
		this.labelB = labelB;
		this.clearButton = clearButton;
		this.seekBarA = seekBarA;
		this.groupRadio = groupRadio;
		this.seekBarB = seekBarB;
		this.radioA = radioA;
		this.radioB = radioB;
		this.radioC = radioC;
		this.cancelButton = cancelButton;
	}

	/**
	 * In this constructor the fields hold the widget types their names suggest, while labelA and
	 * labelB hold Buttons.
	 */
	public FormBinding(ScrollView scrollView, Button cancelButton, ImageButton clearButton, RadioGroup groupRadio, SeekBar seekBarA, RadioButton radioA, RadioButton radioB, RadioButton radioC, Button okButton, Button nextButton, SeekBar seekBarB, Button labelA, Button labelB) {
		this.root = scrollView;
		this.cancelButton = cancelButton;
		this.clearButton = clearButton;
		this.groupRadio = groupRadio;
		this.seekBarA = seekBarA;
		this.radioA = radioA;
		this.radioB = radioB;
		this.radioC = radioC;
		this.okButton = okButton;
		this.nextButton = nextButton;
		this.seekBarB = seekBarB;
		this.labelA = labelA;
		this.labelB = labelB;
	}
	/**
	 * Inflates activity_settings with the second constructor: cancelButton is the account settings
	 * button, clearButton the back button, okButton save, nextButton the bedtime, labelA the version
	 * history and labelB the wake-up button; seekBarA/B are the music and sound sliders; radioA, B, C
	 * are cool, cute and normal.
	 */
	public static FormBinding inflate(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.activity_settings, null, false);
		return new FormBinding((ScrollView) view,
				view.findViewById(R.id.accountSettingsButton),
				view.findViewById(R.id.backButton),
				view.findViewById(R.id.languageStyleGroup),
				view.findViewById(R.id.musicVolumeSlider),
				view.findViewById(R.id.radioCool),
				view.findViewById(R.id.radioCute),
				view.findViewById(R.id.radioNormal),
				view.findViewById(R.id.saveButton),
				view.findViewById(R.id.sleepTimeButton),
				view.findViewById(R.id.soundVolumeSlider),
				view.findViewById(R.id.versionHistoryButton),
				view.findViewById(R.id.wakeTimeButton));
	}

	/**
	 * Inflates activity_user_settings with the first constructor: nextButton is cancel,
	 * cancelButton save, labelA the confirmation, labelB the current and seekBarA the new password,
	 * clearButton the email and seekBarB the pseudo; radioA, B, C are other, student and worker.
	 */
	public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View view = inflater.inflate(R.layout.activity_user_settings, parent, false);
		if (attachToParent) parent.addView(view);
		return new FormBinding((ScrollView) view,
				view.findViewById(R.id.cancelButton),
				view.findViewById(R.id.confirmPasswordEditText),
				view.findViewById(R.id.currentPasswordEditText),
				view.findViewById(R.id.emailEditText),
				view.findViewById(R.id.newPasswordEditText),
				view.findViewById(R.id.occupationGroup),
				view.findViewById(R.id.pseudoEditText),
				view.findViewById(R.id.radioOther),
				view.findViewById(R.id.radioStudent),
				view.findViewById(R.id.radioWorker),
				view.findViewById(R.id.saveButton));
	}
}
