package com.garberen.widget.ui

import android.content.Intent
import android.os.CountDownTimer
import android.view.View

class ColorMatchGameClickListener(
    private val activity: ColorMatchGameActivity,
    private val actionId: Int
) : View.OnClickListener {

    /**
     * Action 0 returns to the mini-games menu, clearing the activities above it.
     */
    override fun onClick(view: View) {
        val b = activity
        when (actionId) {
            0 -> {
                val intent = Intent(b, MiniGamesMenuActivity::class.java)
                // CLEAR_TOP reuses an existing menu instance and finishes the activities above it
                // instead of stacking a new copy.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                b.startActivity(intent)
                b.finish()
            }

            /**
             * Restart: cancels the running timer, hides the overlay, resets the candy board,
             * and starts a new game.
             */
            1 -> {
                // The old timer is cancelled before starting again so two countdowns never run at
                // once.
                val timer: CountDownTimer? = b.countDownTimer
                timer?.cancel()
                b.binding.cardOne.visibility = View.GONE
                b.candyView?.resetBoard()
                b.startGame()
            }

            2 -> b.usePowerUp("hammer")

            3 -> b.usePowerUp("shuffle")

            4 -> b.usePowerUp("time")

            5 -> b.usePowerUp("hint")

            else -> b.usePowerUp("color_blast")
        }
    }

}
