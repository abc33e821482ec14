/*
 * Presents a menu for picking a game mode and starts ColorMatchGameActivity with the choice.
 * onCreate checks six required views, builds the binding and gives five clickable views a
 * ColorMatchMenuClickListener that carries this activity and a different number each. The
 * toolbar's navigation icon closes the screen. startGame and onLevelSelected both pass the mode by
 * enum name under "game_mode", and adventure also passes "level_id". LevelAdapter renders levels,
 * where a level opens only once the previous id is completed.
 */
package com.garberen.widget.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import binding.SettingsBinding
import com.garberen.widget.R
import com.garberen.widget.models.ColorMatchLevel
import com.garberen.widget.models.GameMode
import com.garberen.widget.models.LevelProgress
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import views.ViewLookup

class ColorMatchMenuActivity : AppCompatActivity() {

    private lateinit var binding: SettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_color_match_menu, null, false)
        // Each required view is looked up in turn; the first one missing is reported
        var missingId = R.id.adventureButton
        val adventureButton = ViewLookup.findChildView(R.id.adventureButton, view) as MaterialButton?
        if (adventureButton != null) {
            missingId = R.id.blitzButton
            val blitzButton = ViewLookup.findChildView(R.id.blitzButton, view) as MaterialButton?
            if (blitzButton != null) {
                missingId = R.id.classicButton
                val classicButton = ViewLookup.findChildView(R.id.classicButton, view) as MaterialButton?
                if (classicButton != null) {
                    missingId = R.id.dailyButton
                    val dailyButton = ViewLookup.findChildView(R.id.dailyButton, view) as MaterialButton?
                    if (dailyButton != null) {
                        missingId = R.id.toolbar
                        val toolbar = ViewLookup.findChildView(R.id.toolbar, view) as MaterialToolbar?
                        if (toolbar != null) {
                            missingId = R.id.zenButton
                            val zenButton = ViewLookup.findChildView(R.id.zenButton, view) as MaterialButton?
                            if (zenButton != null) {
                                // The root of activity_color_match_menu must be a
                                // CoordinatorLayout, or this cast throws ClassCastException.
                                val layout = view as CoordinatorLayout
                                binding = SettingsBinding(
                                    layout, adventureButton, blitzButton, classicButton,
                                    dailyButton, toolbar, zenButton
                                )
                                setContentView(layout)
                                (binding.inputField as MaterialToolbar).setNavigationOnClickListener { finish() }

                                // classicButton, adventureButton (level select), zenButton, blitzButton, dailyButton
                                binding.titleView.setOnClickListener(ColorMatchMenuClickListener(this, 2))
                                binding.scrollView.setOnClickListener(ColorMatchMenuClickListener(this, 0))
                                binding.subtitleView.setOnClickListener(ColorMatchMenuClickListener(this, 3))
                                binding.progressBar.setOnClickListener(ColorMatchMenuClickListener(this, 4))
                                binding.saveButton.setOnClickListener(ColorMatchMenuClickListener(this, 5))
                                return
                            }
                        }
                    }
                }
            }
        }
        // The message carries the resource name of the first id whose lookup came back null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /** Starts the chosen adventure level from the level-select dialog. */
    fun onLevelSelected(levelId: Int) {
        // The adventure mode is fixed here, and only the level id varies between calls.
        startActivity(Intent(this, ColorMatchGameActivity::class.java)
            .putExtra("game_mode", GameMode.ADVENTURE.name).putExtra("level_id", levelId))
    }

    fun startGame(mode: GameMode) {
        val intent = Intent(this, ColorMatchGameActivity::class.java).apply {
            // The mode travels as its enum name string, so renaming a GameMode constant changes
            // the value sent.
            putExtra("game_mode", mode.name)
        }
        startActivity(intent)
    }

    /**
     * Binds one row per level. onLevelClick receives the level id and is attached only to unlocked
     * rows.
     */
    class LevelAdapter(
        private val levels: List<ColorMatchLevel>,
        private val progress: Map<Int, LevelProgress>,
        private val onLevelClick: (Int) -> Unit
    ) : RecyclerView.Adapter<LevelAdapter.LevelViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_level, parent, false)
            return LevelViewHolder(view)
        }

        override fun onBindViewHolder(holder: LevelViewHolder, position: Int) {
            val level = levels[position]
            // Null when the level has no progress entry yet.
            val levelProgress = progress[level.id]

            holder.levelNumber.text = level.id.toString()

            // Level 1 is always open; any other id opens only when the entry for id minus one has
            // completed set to true. For example, progress {1: completed} unlocks 2 but leaves 3
            // locked. The check uses ids, not list positions.
            val isUnlocked = level.id == 1 || progress[level.id - 1]?.completed == true

            if (isUnlocked) {
                holder.lockIcon.visibility = View.GONE
                holder.starsText.visibility = View.VISIBLE

                // No progress entry shows zero stars as an empty string, and stars = 3 shows three
                // star characters.
                val stars = levelProgress?.stars ?: 0
                holder.starsText.text = "⭐".repeat(stars)

                // Alpha and the listener are set in both branches because a recycled holder keeps
                // whatever its previous binding left.
                holder.itemView.alpha = 1f
                holder.itemView.setOnClickListener {
                    onLevelClick(level.id)
                }
            } else {
                holder.lockIcon.visibility = View.VISIBLE
                holder.starsText.visibility = View.GONE
                holder.itemView.alpha = 0.5f
                // Clearing the listener stops a recycled row that was once unlocked from still
                // opening a level.
                holder.itemView.setOnClickListener(null)
            }
        }

        override fun getItemCount() = levels.size

        /**
         * Looks up the three row views once per holder, and item_level must hold all three ids as
         * TextViews.
         */
        class LevelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val levelNumber: TextView = view.findViewById(R.id.levelNumber)
            val starsText: TextView = view.findViewById(R.id.starsText)
            val lockIcon: TextView = view.findViewById(R.id.lockIcon)
        }

        companion object {
            @JvmStatic
            fun handleLevelClick(adapter: LevelAdapter, level: ColorMatchLevel, view: View?) = adapter.onLevelClick(level.id)
        }
    }
}
