/*
 * Updates the splash screen on every animator frame. The animated integer becomes the percentage
 * label, and each step of 20 points selects the next status message and text colour from
 * loadingMessages.
 */
package com.garberen.widget.ui

import android.animation.ValueAnimator
import android.graphics.Color

class SplashAnimationListener(
    private val activity: SplashActivity,
    private val loadingMessages: List<Pair<String, String>>
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        with(activity) {
            val progress = animation.animatedValue as Int
            percentageText.text = "$progress%"
            
            // Update loading message based on progress
            val messageIndex = (progress / 20).coerceAtMost(loadingMessages.size - 1)
            val (message, color) = loadingMessages[messageIndex]
            statusText.text = message
            statusText.setTextColor(Color.parseColor(color))
        }
    }
}
