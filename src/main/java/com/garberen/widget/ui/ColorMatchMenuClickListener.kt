/*
 * Turns clicks on the Color Match menu into actions on ColorMatchMenuActivity, chosen by the
 * actionId given at construction. One id builds a level-select dialog from repository data and one
 * closes the screen. The others each start a game in a fixed mode.
 */
package com.garberen.widget.ui

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garberen.widget.R
import com.garberen.widget.data.ColorMatchRepository
import com.garberen.widget.models.GameMode

/**
 * Click actions of [ColorMatchMenuActivity]. Switches on [actionId]:
 *
 *  * `0` — levels button: opens the level-select dialog.
 *  * `1` — back button: `finish()`.
 *  * `2` — Classic: `startGame(CLASSIC)`.
 *  * `3` — Zen: `startGame(ZEN)`.
 *  * `4` — Blitz: `startGame(BLITZ)`.
 *  * any other id — Daily: `startGame(DAILY)`.
 */
class ColorMatchMenuClickListener(
    private val activity: ColorMatchMenuActivity,
    private val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                // The layout is inflated with no parent because the AlertDialog supplies its
                // container once setView is called.
                val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_level_selection, null)
                val rvLevels = dialogView.findViewById<RecyclerView>(R.id.levelsRecyclerView)
                val repo = ColorMatchRepository(activity)
                val levels = repo.getAllLevels()
                val progress = repo.getAllLevelProgress()
                // Five levels per row. The level list and progress are read again on every tap of
                // this button, so the grid shows whatever progress is saved at that moment.
                rvLevels.layoutManager = GridLayoutManager(activity, 5)
                rvLevels.adapter = ColorMatchMenuActivity.LevelAdapter(levels, progress) { level ->
                    activity.onLevelSelected(level)
                }
                // The null listener on the negative button means it only closes the dialog.
                AlertDialog.Builder(activity)
                    .setView(dialogView)
                    .setNegativeButton("Fermer", null)
                    .show()
            }

            1 -> activity.finish()

            2 -> activity.startGame(GameMode.CLASSIC)

            3 -> activity.startGame(GameMode.ZEN)

            4 -> activity.startGame(GameMode.BLITZ)

            else -> activity.startGame(GameMode.DAILY)
        }
    }
}
