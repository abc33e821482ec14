package com.garberen.widget.ui

import android.view.View

/**
 * [Runnable] companion to [ColorMatchGameActivity].
 *
 *  * `0` — fades the info text out, then hides it through action `1`.
 *
 *  * any other id — hides the info text.
 */
class ColorMatchGameDelayedAction(
    private val activity: ColorMatchGameActivity,
    private val actionId: Int
) : Runnable {

    override fun run() {
        when (actionId) {
            // The 500 ms delay plus the 300 ms fade mean the text disappears about 0.8 s after
            // run; action 1 then sets it to GONE so it no longer takes layout space.
            0 -> activity.binding.infoText.animate()
                .alpha(0f)
                .setStartDelay(500)
                .setDuration(300)
                .withEndAction(ColorMatchGameDelayedAction(activity, 1))
                .start()

            else -> activity.binding.infoText.visibility = View.GONE
        }
    }

}
