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
        when (actionId) {
            0 -> {
                val intent = Intent(activity, MiniGamesMenuActivity::class.java)
                // CLEAR_TOP reuses an existing menu instance and finishes the activities above it
                // instead of stacking a new copy.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                activity.startActivity(intent)
                activity.finish()
            }

            /**
             * Restart: cancels the running timer, hides the overlay, resets the candy board,
             * and starts a new game.
             */
            1 -> {
                // The old timer is cancelled before starting again so two countdowns never run at
                // once.
                val timer: CountDownTimer? = activity.countDownTimer
                timer?.cancel()
                activity.binding.cardOne.visibility = View.GONE
                activity.candyView?.resetBoard()
                activity.startGame()
            }

            2 -> activity.usePowerUp("hammer")

            3 -> activity.usePowerUp("shuffle")

            4 -> activity.usePowerUp("time")

            5 -> activity.usePowerUp("hint")

            else -> activity.usePowerUp("color_blast")
        }
    }

}
