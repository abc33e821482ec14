/*
 * Wraps an already inflated profiling screen and keeps its occupation radios, work start and end
 * pickers, frequency and time-of-day radio groups, and the save and skip buttons.
 */
package binding;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.garberen.widget.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of activity_user_profiling; cancelButton is the skip button.
 */
public final class UserProfilingBinding {
	public final ScrollView root;
	public final RadioGroup occupationGroup;
	public final RadioButton studentRadio;
	public final RadioButton workerRadio;
	/**
	 * workStartPicker and workEndPicker are separate NumberPickers, so any rule linking the two
	 * values has to be kept by the caller.
	 */
	public final NumberPicker workStartPicker;
	public final NumberPicker workEndPicker;
	public final RadioGroup frequencyGroup;
	public final RadioButton multipleRadio;
	public final RadioButton dailyRadio;
	public final RadioGroup timeGroup;
	public final RadioButton morningRadio;
	public final RadioButton afternoonRadio;
	public final MaterialButton saveButton;
	/**
	 * cancelButton is filled from the skipButton id.
	 */
	public final MaterialButton cancelButton;

	public UserProfilingBinding(ScrollView root, RadioGroup occupationGroup, RadioButton studentRadio, RadioButton workerRadio, NumberPicker workStartPicker, NumberPicker workEndPicker, RadioGroup frequencyGroup, RadioButton multipleRadio, RadioButton dailyRadio, RadioGroup timeGroup, RadioButton morningRadio, RadioButton afternoonRadio, MaterialButton saveButton, MaterialButton cancelButton) {
		this.root = root;
		this.occupationGroup = occupationGroup;
		this.studentRadio = studentRadio;
		this.workerRadio = workerRadio;
		this.workStartPicker = workStartPicker;
		this.workEndPicker = workEndPicker;
		this.frequencyGroup = frequencyGroup;
		this.multipleRadio = multipleRadio;
		this.dailyRadio = dailyRadio;
		this.timeGroup = timeGroup;
		this.morningRadio = morningRadio;
		this.afternoonRadio = afternoonRadio;
		this.saveButton = saveButton;
		this.cancelButton = cancelButton;
	}

	/**
	 * Unlike inflate in the other bindings, bind takes a view the caller has already inflated, so
	 * the caller decides the parent and when the view is attached. view must be a ScrollView, or
	 * the cast throws. Each radio group is passed just before its own buttons, so reordering a
	 * group's arguments breaks that pairing without any compile error.
	 */
	public static UserProfilingBinding bind(View view) {
		return new UserProfilingBinding((ScrollView) view,
				view.findViewById(R.id.occupationGroup),
				view.findViewById(R.id.radioStudent),
				view.findViewById(R.id.radioWorker),
				view.findViewById(R.id.workStartPicker),
				view.findViewById(R.id.workEndPicker),
				view.findViewById(R.id.frequencyGroup),
				view.findViewById(R.id.radioMultipleTimes),
				view.findViewById(R.id.radioOnceDaily),
				view.findViewById(R.id.timePreferenceGroup),
				view.findViewById(R.id.radioMorning),
				view.findViewById(R.id.radioAfternoon),
				view.findViewById(R.id.saveButton),
				view.findViewById(R.id.skipButton));
	}
}
