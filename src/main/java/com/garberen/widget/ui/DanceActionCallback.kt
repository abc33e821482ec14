/*
 * Dance button handler: asks MainActivity to play the DANCING animation with a fixed speech-bubble
 * line.
 */
package com.garberen.widget.ui

import com.garberen.widget.models.PetAnimation

/**
 * Bouton danser (animation + bulle).
 */
class DanceActionCallback(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        activity.playInteraction(PetAnimation.DANCING, "Regarde-moi danser! 💃")
    }
}
