/*
 * Runs quiz follow-up steps: step 0 moves on to the next question, step 1 tilts the root layout by
 * -2 degrees and then chains step 2, and any other step rotates it back to 0, each over 100 ms.
 */
package com.garberen.widget.ui

class QuizAnimationRunnable(
    val activity: QuizTriviaGameActivity,
    val step: Int
) : Runnable {
    override fun run() {
        when (step) {
            0 -> {
                activity.questionIndex++
                activity.loadNextQuestion()
            }
            1 -> {
                // Shake phase
                activity.binding.rootLayout.animate()
                    .rotation(-2f)
                    .setDuration(100)
                    .withEndAction(QuizAnimationRunnable(activity, 2))
                    .start()
            }
            else -> {
                // Back to upright
                activity.binding.rootLayout.animate()
                    .rotation(0f)
                    .setDuration(100)
                    .start()
            }
        }
    }
}
