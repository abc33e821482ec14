package com.garberen.widget.ui

/**
 * Listener pour rétablir la hauteur automatique du panneau stats après l'animation
 */
class StatsPanelCollapseListener(private val activity: MainActivity) : android.animation.AnimatorListenerAdapter() {
    /**
     * The animation set a fixed height; resetting to WRAP_CONTENT lets the card resize with its
     * content afterwards.
     */
    override fun onAnimationEnd(animation: android.animation.Animator) {
        val layoutParams = activity.binding.cardA.layoutParams
        layoutParams.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        // Assigning the params back makes the view request a new layout for the changed height.
        activity.binding.cardA.layoutParams = layoutParams
    }
}
