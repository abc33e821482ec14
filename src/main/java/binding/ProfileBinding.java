/*
 * Inflates the user profile screen and keeps 20 of its views, in three groups: account fields
 * (pseudo, email, current and new password, occupation radios, save and logout), pet statistics
 * (affection bar and label, times fed, times played, days alive), and a collapsible achievements
 * section made of a header, count text, arrow and list. inflate builds the whole object in one
 * pass, and the activity then uses root as its content.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garberen.widget.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * View binding of activity_user_profile; level is the affection bar and levelText its label,
 * toggleButton the arrow of the achievements header.
 */
public final class ProfileBinding {
	public final ScrollView root;
	public final TextInputEditText etPseudo;
	/**
	 * etCurrentPassword is read from its own field, apart from the new password and its
	 * confirmation.
	 */
	public final TextInputEditText etEmail;
	public final TextInputEditText etCurrentPassword;
	public final TextInputEditText etPassword;
	/**
	 * etPassword and etPassword2 hold the new password and its repetition, taken from the
	 * newPasswordEditText and confirmPasswordEditText ids.
	 */
	public final TextInputEditText etPassword2;
	public final RadioGroup rgOccupation;
	public final RadioButton rbStudent;
	public final RadioButton rbWorker;
	public final RadioButton rbOther;
	public final MaterialButton btnSave;
	public final MaterialButton btnLogout;
	/**
	 * level and levelText come from the affectionBar and affectionText ids, not from level-named
	 * ids.
	 */
	public final ProgressBar level;
	public final TextView levelText;
	public final TextView tvTimesFed;
	public final TextView tvTimesPlayed;
	public final TextView tvDaysAlive;
	public final View layoutAchievementsHeader;
	public final TextView tvAchievementsCount;
	/**
	 * toggleButton is a TextView filled from the achievementsExpandIcon id, so its arrow is text,
	 * not an image.
	 */
	public final TextView toggleButton;
	public final RecyclerView rvAchievements;

	public ProfileBinding(ScrollView root, TextInputEditText etPseudo, TextInputEditText etEmail, TextInputEditText etCurrentPassword, TextInputEditText etPassword, TextInputEditText etPassword2, RadioGroup rgOccupation, RadioButton rbStudent, RadioButton rbWorker, RadioButton rbOther, MaterialButton btnSave, MaterialButton btnLogout, ProgressBar level, TextView levelText, TextView tvTimesFed, TextView tvTimesPlayed, TextView tvDaysAlive, View layoutAchievementsHeader, TextView tvAchievementsCount, TextView toggleButton, RecyclerView rvAchievements) {
		this.root = root;
		this.etPseudo = etPseudo;
		this.etEmail = etEmail;
		this.etCurrentPassword = etCurrentPassword;
		this.etPassword = etPassword;
		this.etPassword2 = etPassword2;
		this.rgOccupation = rgOccupation;
		this.rbStudent = rbStudent;
		this.rbWorker = rbWorker;
		this.rbOther = rbOther;
		this.btnSave = btnSave;
		this.btnLogout = btnLogout;
		this.level = level;
		this.levelText = levelText;
		this.tvTimesFed = tvTimesFed;
		this.tvTimesPlayed = tvTimesPlayed;
		this.tvDaysAlive = tvDaysAlive;
		this.layoutAchievementsHeader = layoutAchievementsHeader;
		this.tvAchievementsCount = tvAchievementsCount;
		this.toggleButton = toggleButton;
		this.rvAchievements = rvAchievements;
	}

	/**
	 * The lookups are matched to fields only by position among 20 arguments, and several
	 * neighbours share a type (five TextInputEditTexts, three RadioButtons, four TextViews), so a
	 * reordered or inserted id compiles and binds the wrong view. The cast requires a ScrollView
	 * root. A null parent means the root's layout_ attributes are dropped while inflating.
	 */
	public static ProfileBinding inflate(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.activity_user_profile, null, false);
		return new ProfileBinding((ScrollView) view,
				view.findViewById(R.id.pseudoEditText),
				view.findViewById(R.id.emailEditText),
				view.findViewById(R.id.currentPasswordEditText),
				view.findViewById(R.id.newPasswordEditText),
				view.findViewById(R.id.confirmPasswordEditText),
				view.findViewById(R.id.occupationGroup),
				view.findViewById(R.id.radioStudent),
				view.findViewById(R.id.radioWorker),
				view.findViewById(R.id.radioOther),
				view.findViewById(R.id.saveButton),
				view.findViewById(R.id.logoutButton),
				view.findViewById(R.id.affectionBar),
				view.findViewById(R.id.affectionText),
				view.findViewById(R.id.timesFedText),
				view.findViewById(R.id.timesPlayedText),
				view.findViewById(R.id.daysAliveText),
				view.findViewById(R.id.achievementsHeader),
				view.findViewById(R.id.achievementsCountText),
				view.findViewById(R.id.achievementsExpandIcon),
				view.findViewById(R.id.achievementsRecyclerView));
	}
}
