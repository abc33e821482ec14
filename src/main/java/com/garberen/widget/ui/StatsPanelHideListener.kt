package com.garberen.widget.ui

import android.view.View

/**
 * Listener pour masquer le panneau stats après l'animation
 */
class StatsPanelHideListener(private val activity: MainActivity) : android.animation.AnimatorListenerAdapter() {
    /**
     * Hiding waits until the animation ends so that the card stays visible while it animates.
     */
    override fun onAnimationEnd(animation: android.animation.Animator) {
        activity.binding.cardA.visibility = View.GONE
    }
}
