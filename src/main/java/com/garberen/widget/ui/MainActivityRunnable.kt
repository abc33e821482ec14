/*
 * Runs one UI action on a MainActivity, picked by an integer code, so one Runnable type can serve
 * as an animation end action for any of them. Some actions chain: code 5 fades the count text out
 * and then runs code 7, and code 9 fades the footer out and then runs code 6, which shows the next
 * queued bubble. Any code not listed stops the running animation loop by removing its callback
 * from the activity's handler, then reloads the pet state.
 */
package com.garberen.widget.ui

import android.view.View
import android.view.animation.AccelerateInterpolator

class MainActivityRunnable(val activity: MainActivity, val actionCode: Int) : Runnable {
    override fun run() {
        when (actionCode) {
            0 -> resetPetView(activity)
            1 -> hideWashingEffect(activity)
            2 -> activity.animateBadgeIn()
            3 -> activity.binding.logo.animate().scaleX(1f).scaleY(1f).setDuration(300).start()
            // Codes 4 and 8 both reload the animation from the repository's current pet state; a
            // null state leaves everything unchanged.
            4 -> { val state = activity.repository.petState.value; if (state != null) { activity.petState = state; activity.loadAnimation(state) } }
            5 -> activity.binding.countText.animate().alpha(0f).scaleX(0.7f).scaleY(0.7f).translationY(10f).setDuration(600).setInterpolator(AccelerateInterpolator()).withEndAction(MainActivityRunnable(activity, 7)).start()
            // Clears the current bubble, then shows the oldest queued one, taken from index 0 so
            // bubbles appear in the order they were queued.
            6 -> { activity.binding.footerText.visibility = View.GONE; activity.currentBubble = null; val queue = activity.bubbleQueue; if (queue.isNotEmpty()) { val (text, type, duration) = queue.removeAt(0); activity.displayBubble(text, type, duration) } }
            // Undoes the translationY of 10 set by code 5 so the next display starts at its rest
            // position.
            7 -> { activity.binding.countText.visibility = View.GONE; activity.binding.countText.translationY = 0f }
            8 -> { val state = activity.repository.petState.value; if (state != null) { activity.petState = state; activity.loadAnimation(state) } }
            9 -> activity.binding.footerText.animate().alpha(0f).scaleX(0.9f).scaleY(0.9f).translationY(-30f).setDuration(300).withEndAction(MainActivityRunnable(activity, 6)).start()
            10 -> activity.binding.footerText.visibility = View.GONE
            else -> { val state = activity.repository.petState.value; if (state != null) { activity.petState = state; activity.animationLoop?.let { activity.handler.removeCallbacks(it) }; activity.animationLoop = null; activity.loopingAnimation = false; activity.loadAnimation(state) } }
        }
    }
}
