/*
 * Happy button handler: asks MainActivity to play the HAPPY animation with a fixed speech-bubble
 * line.
 */
package com.garberen.widget.ui

import com.garberen.widget.models.PetAnimation

/**
 * Bouton heureux (animation + bulle).
 */
class HappyActionCallback(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        activity.playInteraction(PetAnimation.HAPPY, "Je suis heureux! 😊")
    }
}
