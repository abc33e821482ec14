/*
 * Applies each frame of a ValueAnimator to a view, with the target chosen by mode: 0 and 1 copy an
 * Int into cardA's layout height on MainActivity, and any other mode scales the streak badge of
 * QuizTriviaGameActivity by a Float. The activity's class and the animator's value type must match
 * the mode, or the casts throw.
 */
package com.garberen.widget.ui

import android.animation.ValueAnimator
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garberen.widget.R

// Animation listeners — stats panel open or close

class PanelAnimationUpdateListener(
    val activity: AppCompatActivity,
    val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                // Closing: shrink cardA
                val mainActivity = activity as MainActivity
                val animatedValue = animation.animatedValue as Int
                val params = mainActivity.binding.cardA.layoutParams
                params.height = animatedValue
                // Reassigning layoutParams requests a new layout, so each frame's height shows on
                // screen.
                mainActivity.binding.cardA.layoutParams = params
            }
            1 -> {
                // Opening: expand cardA
                val mainActivity = activity as MainActivity
                val animatedValue = animation.animatedValue as Int
                val params = mainActivity.binding.cardA.layoutParams
                params.height = animatedValue
                mainActivity.binding.cardA.layoutParams = params
            }
            else -> {
                // Pop effect on badge text view
                val quizActivity = activity as QuizTriviaGameActivity
                val scale = animation.animatedValue as Float
                // A missing badge is skipped by the ?. call, and any exception while scaling is
                // ignored so the animation keeps running.
                try {
                    quizActivity.binding.rootLayout.findViewById<TextView>(R.id.streakBadge)?.let { badge ->
                        badge.scaleX = scale
                        badge.scaleY = scale
                    }
                } catch (_: Exception) {
                }
            }
        }
    }
}
