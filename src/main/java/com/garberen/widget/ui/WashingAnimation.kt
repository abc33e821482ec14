package com.garberen.widget.ui

import android.view.View
import kotlinx.coroutines.delay

internal suspend fun MainActivity.handleWashingAnimation() {
    // Phase 1 : faire apparaître le pet
    binding.icon.animate().alpha(1f).setDuration(300).start()
    // animate() returns at once, so this delay holds the coroutine until the fade-in ends. Without
    // it, the next animation on the icon would start before the fade-in finishes.
    delay(300)

    // Phase 2 : Laver - trois allers-retours
    for (i in 0..2) {
        // Pet descend en s'inclinant
        binding.icon.animate()
            .translationY(130f)
            .rotation(20f)
            .setDuration(450)
            .start()
        delay(450)

        // Pet remonte en s'inclinant de l'autre côté
        binding.icon.animate()
            .translationY(0f)
            .rotation(-20f)
            .setDuration(450)
            .start()
        // Each pass takes 450 ms down and 450 ms up, so three passes run 2700 ms. With the
        // fade-in, the wash lasts 3000 ms.
        delay(450)
    }

    // Fin de lavage : Réinitialisation rotation et disparition
    binding.icon.animate().rotation(0f).alpha(0f).setDuration(400).withEndAction {
        // This runs only after the 400 ms fade completes. It resets translationY, while alpha
        // stays at 0 from the fade.
        resetPetView(this@handleWashingAnimation)
    }.start()

    // Phase 3 : Fondu de la flèche
    delay(500)
    // The 500 ms wait above outlasts the 400 ms pet fade, so the arrow starts fading only once the
    // pet is gone.
    binding.arrow.animate()
        .alpha(0f)
        .scaleX(1f)
        .scaleY(1f)
        .setDuration(1100)
        .withEndAction {
            hideWashingEffect(this@handleWashingAnimation)
        }.start()
}

internal fun resetPetView(activity: MainActivity) {
    activity.binding.icon.visibility = View.GONE
    activity.binding.icon.translationY = 0f
}

internal fun hideWashingEffect(activity: MainActivity) {
    activity.binding.arrow.visibility = View.GONE
}
