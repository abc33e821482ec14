package com.garberen.widget.ui

import com.garberen.widget.models.PetAnimation

/**
 * Bouton heureux (animation + bulle).
 */
class MainActivitySetupActionCarousel4(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        // Shares playInteraction with the other simple buttons.
        activity.playInteraction(PetAnimation.HAPPY, "Je suis heureux! 😊")
    }
}
