/*
 * Scores one tapped quiz answer against the question's correct index. It locks the answer buttons
 * and updates correctCount, streak, bestStreak and score on the activity. It then colours and
 * animates the tapped button and refreshes the score text and streak badge. After 1.5 s it posts
 * QuizAnimationRunnable step 0 to load the next question.
 */
package com.garberen.widget.ui

import com.garberen.widget.data.QuizQuestions

class QuizAnswerClickListener(
    val activity: QuizTriviaGameActivity,
    val index: Int,
    val question: QuizQuestions.Question,
    val button: android.widget.Button
) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        val isCorrect = (index == question.correct)
        
        // Disable all buttons
        val answerIds = listOf("answer1Button", "answer2Button", "answer3Button", "answer4Button")
        // Buttons are looked up by resource name at run time; a name that resolves to 0, a missing
        // view or a thrown error is skipped.
        for (answerId in answerIds) {
            val id = activity.resources.getIdentifier(answerId, "id", activity.packageName)
            if (id != 0) {
                try {
                    val btn = activity.binding.rootLayout.findViewById<android.widget.Button>(id)
                    btn?.isEnabled = false
                } catch (e: Exception) {}
            }
        }

        if (isCorrect) {
            activity.correctCount++
            activity.streak++
            activity.bestStreak = Math.max(activity.bestStreak, activity.streak)

            // Calculate points based on streak
            val basePoints = 100
            val streakBonus = activity.streak * 10
            // Each correct answer earns 100 plus 10 per streak step, counted after the increment:
            // a third correct answer in a row gives 100 + 30 = 130.
            val points = basePoints + streakBonus
            activity.score += points

            // Animate button
            button.backgroundTintList = androidx.core.content.ContextCompat.getColorStateList(button.context, com.garberen.widget.R.color.success)
            button.animate()
                .scaleX(1.2f)
                .scaleY(1.2f)
                .setDuration(200)
                .withEndAction { button.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start() }
                .start()

            activity.showFeedback("+$points", true)

            // Streak bonus celebration!
            if (activity.streak >= 3) {
                activity.celebrate()
            }
        } else {
            // A wrong answer resets the streak but leaves score and bestStreak unchanged.
            activity.streak = 0

            // Animate button
            button.backgroundTintList = androidx.core.content.ContextCompat.getColorStateList(button.context, com.garberen.widget.R.color.error)

            // Shake animation
            val shake = android.animation.ObjectAnimator.ofFloat(
                button, "translationX",
                0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f
            )
            shake.duration = 500
            shake.start()

            activity.showFeedback("Raté!", false)
        }

        // Update score display
        try {
            // The score view is optional; if it is absent or the lookup throws, the score is still
            // kept, just not shown.
            val scoreText = activity.binding.rootLayout.findViewById<android.widget.TextView>(com.garberen.widget.R.id.scoreText)
            if (scoreText != null) {
                scoreText.text = "Score: ${activity.score}"
                scoreText.animate()
                    .scaleX(1.3f)
                    .scaleY(1.3f)
                    .setDuration(200)
                    .withEndAction {
                        scoreText.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start()
                    }
                    .start()
            }
        } catch (e: Exception) {
        }

        // Update streak badge with live feedback
        if (activity.streak > 1) {
            val streakBadgeId = activity.resources.getIdentifier("streakBadge", "id", activity.packageName)
            if (streakBadgeId != 0) {
                try {
                    val streakBadge = activity.binding.rootLayout.findViewById<android.widget.TextView>(streakBadgeId)
                    if (streakBadge != null) {
                        streakBadge.visibility = android.view.View.VISIBLE
                        streakBadge.text = "🔥 Série: ${activity.streak}"
                        streakBadge.alpha = 0f
                        streakBadge.animate()
                            .alpha(1.0f)
                            .setDuration(300)
                            .setInterpolator(android.view.animation.AccelerateDecelerateInterpolator())
                            .start()
                    }
                } catch (e: Exception) {}
            }
        } else {
            val streakBadgeId = activity.resources.getIdentifier("streakBadge", "id", activity.packageName)
            if (streakBadgeId != 0) {
                try {
                    val streakBadge = activity.binding.rootLayout.findViewById<android.widget.TextView>(streakBadgeId)
                    if (streakBadge != null) {
                        streakBadge.visibility = android.view.View.GONE
                    }
                } catch (e: Exception) {}
            }
        }

        // Wait before next question
        activity.handler.postDelayed(QuizAnimationRunnable(activity, 0), 1500)
    }
}
