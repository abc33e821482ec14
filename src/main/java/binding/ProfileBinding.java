package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garberen.widget.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of activity_user_profile.
 */
public final class ProfileBinding {
	public final View root;
	public final MaterialButton btnLogout;
	public final MaterialButton btnSave;
	public final EditText etPseudo;
	public final EditText etEmail;
	public final EditText etCurrentPassword;
	public final EditText etPassword;
	public final EditText etPassword2;
	public final RadioGroup rgOccupation;
	public final RadioButton rbStudent;
	public final RadioButton rbWorker;
	public final RadioButton rbOther;
	public final RecyclerView rvAchievements;
	public final View layoutAchievementsHeader;
	public final ProgressBar level;
	public final TextView levelText;
	public final TextView tvTimesFed;
	public final TextView tvTimesPlayed;
	public final TextView tvDaysAlive;
	public final TextView tvAchievementsCount;

	public ProfileBinding(View root, MaterialButton btnLogout, MaterialButton btnSave, EditText etPseudo, EditText etEmail,
			EditText etCurrentPassword, EditText etPassword, EditText etPassword2, RadioGroup rgOccupation,
			RadioButton rbStudent, RadioButton rbWorker, RadioButton rbOther, RecyclerView rvAchievements,
			View layoutAchievementsHeader, ProgressBar level, TextView levelText, TextView tvTimesFed,
			TextView tvTimesPlayed, TextView tvDaysAlive, TextView tvAchievementsCount) {
		this.root = root;
		this.btnLogout = btnLogout;
		this.btnSave = btnSave;
		this.etPseudo = etPseudo;
		this.etEmail = etEmail;
		this.etCurrentPassword = etCurrentPassword;
		this.etPassword = etPassword;
		this.etPassword2 = etPassword2;
		this.rgOccupation = rgOccupation;
		this.rbStudent = rbStudent;
		this.rbWorker = rbWorker;
		this.rbOther = rbOther;
		this.rvAchievements = rvAchievements;
		this.layoutAchievementsHeader = layoutAchievementsHeader;
		this.level = level;
		this.levelText = levelText;
		this.tvTimesFed = tvTimesFed;
		this.tvTimesPlayed = tvTimesPlayed;
		this.tvDaysAlive = tvDaysAlive;
		this.tvAchievementsCount = tvAchievementsCount;
	}

	public static ProfileBinding inflate(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.activity_user_profile, null, false);
		return new ProfileBinding(view,
				view.findViewById(R.id.closeButton),
				view.findViewById(R.id.saveButton),
				view.findViewById(R.id.pseudoEditText),
				view.findViewById(R.id.emailEditText),
				view.findViewById(R.id.currentPasswordEditText),
				view.findViewById(R.id.newPasswordEditText),
				view.findViewById(R.id.confirmPasswordEditText),
				view.findViewById(R.id.occupationGroup),
				view.findViewById(R.id.radioStudent),
				view.findViewById(R.id.radioWorker),
				view.findViewById(R.id.radioOther),
				view.findViewById(R.id.achievementsRecyclerView),
				view.findViewById(R.id.achievementsHeader),
				view.findViewById(R.id.affectionBar),
				view.findViewById(R.id.affectionText),
				view.findViewById(R.id.timesFedText),
				view.findViewById(R.id.timesPlayedText),
				view.findViewById(R.id.daysAliveText),
				view.findViewById(R.id.achievementsCountText));
	}
}
