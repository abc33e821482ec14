/*
 * Shows a two-column grid of three mini games, and starting one first charges the pet some energy.
 * onCreate builds the view binding by hand, looks up the pet repository and wires each grid cell's
 * click to a lambda that saves the reduced energy and then opens the chosen game's activity. The
 * repository field is set in onCreate before any click or resume can read it. Each time the screen
 * resumes, it uploads the current pet state to cloud sync, and one kind of sync error sends the
 * user back to a fresh main screen.
 */
package com.garberen.widget.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.ToolbarListBinding
import com.garberen.widget.R
import com.garberen.widget.data.PetRepository
import com.google.android.material.appbar.MaterialToolbar
import kotlinx.coroutines.launch
import kotlin.math.max
import views.ViewLookup

class MiniGamesMenuActivity : AppCompatActivity() {

    private lateinit var binding: ToolbarListBinding
    private lateinit var repository: PetRepository

    data class MiniGame(val title: String, val emoji: String, val activityClass: Class<*>)

    private val miniGames = listOf(
        MiniGame("Color Match", "🎨", ColorMatchMenuActivity::class.java),
        MiniGame("Quiz Trivia", "🎯", QuizTriviaGameActivity::class.java),
        MiniGame("Cadeau du Jour", "🎰", LuckySpinActivity::class.java)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * The layout is inflated with no parent, so the root view is passed to setContentView
         * itself once all required children are found.
         */
        val view = layoutInflater.inflate(R.layout.activity_mini_games_menu, null, false)
        // Resource id reported when a required child view is missing
        var missingId = R.id.gamesRecyclerView
        /**
         * missingId is advanced before each lookup, so the exception below names the first view
         * that could not be found.
         */
        val recyclerView = ViewLookup.findChildView(R.id.gamesRecyclerView, view) as RecyclerView?
        if (recyclerView != null) {
            missingId = R.id.toolbar
            val toolbar = ViewLookup.findChildView(R.id.toolbar, view) as MaterialToolbar?
            if (toolbar != null) {
                // The root is cast to ConstraintLayout, so the layout's root element must be that
                // type.
                val layout = view as ConstraintLayout
                binding = ToolbarListBinding(layout, recyclerView, toolbar)
                setContentView(layout)

                repository = PetRepository.getInstance(this)
                (binding.toolbar as MaterialToolbar).setNavigationOnClickListener { finish() }
                (binding.recyclerView as RecyclerView).layoutManager = GridLayoutManager(this, 2)
                (binding.recyclerView as RecyclerView).adapter = GamesAdapter(miniGames) { game ->
                    // Pénaliser l'énergie pour les mini jeux
                    val state = repository.petState.value
                    // With no loaded pet state, no energy is taken, but the game still starts.
                    if (state != null) {
                        val energyCost = 2
                        // The energy is clamped at zero: 10 becomes 8, but 1 becomes max(0, -1) =
                        // 0 rather than going negative.
                        val reduced = state.copy(energyLevel = max(0, state.energyLevel - energyCost))
                        repository.savePet(reduced)
                    }
                    val intent = Intent(this, game.activityClass)
                    startActivity(intent)
                }
                return
            }
        }
        /**
         * Reached only when one of the lookups returned null.
         */
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            // When no pet state is loaded yet, no sync is attempted.
            val state = repository.petState.value ?: return@launch
            val syncResult = com.garberen.widget.api.PetSyncRepository.getInstance(this@MiniGamesMenuActivity)
                .savePetToCloud(state)
            // Only an Error whose message contains reset_timestamp, in any letter case, causes a
            // reaction. Success and every other error are ignored here.
            if (syncResult is com.garberen.widget.api.PetSyncRepository.SyncResult.Error &&
                syncResult.message.contains("reset_timestamp", ignoreCase = true)) {
                android.widget.Toast.makeText(this@MiniGamesMenuActivity, "Compte réinitialisé par l'administrateur", android.widget.Toast.LENGTH_LONG).show()
                val intent = Intent(this@MiniGamesMenuActivity, MainActivity::class.java).apply {
                    // Clearing the task removes this screen and everything under it, so Back
                    // cannot return to stale pet data.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                startActivity(intent)
                finish()
            }
        }
    }

    /**
     * Item clicks reach the activity through the callback passed in.
     */
    class GamesAdapter(
        private val games: List<MiniGame>,
        private val onGameClick: (MiniGame) -> Unit
    ) : RecyclerView.Adapter<GamesAdapter.ViewHolder>() {

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val emojiText: TextView = view.findViewById(R.id.gameEmoji)
            val titleText: TextView = view.findViewById(R.id.gameTitle)

            /**
             * The listener is set again on every bind, so a recycled cell always reports the game
             * it currently shows.
             */
            fun bind(game: MiniGame, onGameClick: (MiniGame) -> Unit) {
                emojiText.text = game.emoji
                titleText.text = game.title
                itemView.setOnClickListener { onGameClick(game) }
            }

            companion object {
                @JvmStatic
                fun invokeGameClick(adapter: GamesAdapter, game: MiniGame, view: View?) = adapter.onGameClick(game)
            }
        }

        /**
         * Each cell is inflated with the parent for its layout params but not attached, as
         * RecyclerView requires.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_mini_game, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(games[position], onGameClick)
        }

        override fun getItemCount() = games.size
    }
}
