package binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Several fields are typed View, so the two constructors can store different widget types in them.
 */
public final class FormBinding {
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
	}}
