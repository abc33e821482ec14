/*
 * Runs one deferred view reset chosen by kind, casting target to what that kind needs: 0 restores
 * UserSettingsActivity's next button, 1 dismisses an ActionItem's dialog, 2 bounces a Button back,
 * and 3 or any other kind eases a view's scale back to 1 over 200 ms. A target of the wrong type
 * for its kind throws ClassCastException.
 */
package com.garberen.widget.ui

import android.view.animation.BounceInterpolator
import android.widget.Button
import android.widget.TextView
import android.view.View

class ViewAnimationRunnable(
    val target: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // Restore skip button alpha/scale
                val skipBtn = (target as UserSettingsActivity).binding.nextButton
                // Set at once without animation, unlike kinds 2 and above.
                skipBtn.alpha = 1f
                skipBtn.scaleX = 1f
                skipBtn.scaleY = 1f
            }
            1 -> {
                // Dismiss dialog
                (target as ActionCarouselView.ActionItem).dialog?.dismiss()
            }
            2 -> {
                // Revert answer button appearance
                val button = target as Button
                button.animate()
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(300)
                    .setInterpolator(BounceInterpolator())
                    .start()
            }
            3 -> {
                // Reset scale
                val badgeTextView = target as View
                badgeTextView.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(200)
                    .start()
            }
            else -> {
                // Reset text view scaleX/scaleY
                val xpTextView = target as TextView
                xpTextView.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(200)
                    .start()
            }
        }
    }
}
