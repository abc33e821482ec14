/*
 * Inflates the quiz screen and keeps the toolbar, score, streak badge, question counter, question
 * text and four answer buttons. Callers refer to the buttons by position, one to four, rather than
 * through a list.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.garberen.widget.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of activity_quiz_trivia; rootLayout is its root.
 */
public final class QuizBinding {
	public final CoordinatorLayout rootLayout;
	public final MaterialToolbar toolbar;
	public final TextView scoreText;
	public final TextView streakBadge;
	public final TextView questionCountText;
	public final TextView questionText;
	public final MaterialButton answer1Button;
	public final MaterialButton answer2Button;
	public final MaterialButton answer3Button;
	public final MaterialButton answer4Button;

	/**
	 * The root is named rootLayout here, unlike the root field of the other bindings, and its type
	 * is CoordinatorLayout.
	 */
	public QuizBinding(CoordinatorLayout rootLayout, MaterialToolbar toolbar, TextView scoreText, TextView streakBadge, TextView questionCountText, TextView questionText, MaterialButton answer1Button, MaterialButton answer2Button, MaterialButton answer3Button, MaterialButton answer4Button) {
		this.rootLayout = rootLayout;
		this.toolbar = toolbar;
		this.scoreText = scoreText;
		this.streakBadge = streakBadge;
		this.questionCountText = questionCountText;
		this.questionText = questionText;
		this.answer1Button = answer1Button;
		this.answer2Button = answer2Button;
		this.answer3Button = answer3Button;
		this.answer4Button = answer4Button;
	}

	/**
	 * The four answer buttons are passed in id order, answer1Button to answer4Button, so the field
	 * number matches the id number. Exchanging two of them still compiles. A root that is not a
	 * CoordinatorLayout throws ClassCastException at the cast.
	 */
	public static QuizBinding inflate(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.activity_quiz_trivia, null, false);
		return new QuizBinding((CoordinatorLayout) view,
				view.findViewById(R.id.toolbar),
				view.findViewById(R.id.scoreText),
				view.findViewById(R.id.streakBadge),
				view.findViewById(R.id.questionCountText),
				view.findViewById(R.id.questionText),
				view.findViewById(R.id.answer1Button),
				view.findViewById(R.id.answer2Button),
				view.findViewById(R.id.answer3Button),
				view.findViewById(R.id.answer4Button));
	}
}
