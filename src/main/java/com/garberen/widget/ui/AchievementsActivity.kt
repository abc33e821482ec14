/*
 * Shows a list of pet achievements built from one snapshot of the repository's pet state. onCreate
 * inflates the layout, gets the repository, sets up the toolbar with an up arrow, attaches an
 * adapter to the RecyclerView, and then fills that adapter from the current value of petState.
 * Each achievement is paired with the result of comparing one pet counter to a threshold, and the
 * header counts how many listed ids appear in the pet's unlocked set. Nothing in this class calls
 * loadAchievements again, so the list keeps the values read in onCreate while the screen stays
 * open.
 */
package com.garberen.widget.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import binding.ListBinding
import com.garberen.widget.data.PetRepository
import com.garberen.widget.ui.UserProfileActivity.Achievement
import com.garberen.widget.ui.adapters.AchievementsAdapter

/**
 * Achievements display screen
 */
class AchievementsActivity : AppCompatActivity() {

    /**
     * These lateinit fields are all assigned in onCreate; adapter must exist before
     * loadAchievements writes to it, which is why setupRecyclerView runs first.
     */
    private lateinit var binding: ListBinding
    private lateinit var adapter: AchievementsAdapter
    private lateinit var repository: PetRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The repository must be assigned here, before loadAchievements reads petState from it.
        repository = PetRepository.getInstance(this)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "🏆 Achievements"

        setupRecyclerView()
        loadAchievements()
    }

    private fun setupRecyclerView() {
        adapter = AchievementsAdapter()
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@AchievementsActivity)
            // Inside apply, a bare `adapter` refers to the RecyclerView's own property, so the
            // qualified name is needed to read the activity's field.
            adapter = this@AchievementsActivity.adapter
        }
    }

    private fun loadAchievements() {
        // With no pet state yet, this returns early, leaving the list empty and the header text
        // unchanged.
        val pet = repository.petState.value ?: return

        // The last argument of each entry is true once the counter reaches its threshold; with
        // timesFed at 120, fed_10, fed_50 and fed_100 get true, while fed_200, fed_500 and
        // fed_1000 get false.
        val allAchievements = listOf(
            // Feeding achievements
            Achievement("fed_10", "🍎", "Premier repas", "Nourri 10 fois", pet.timesFed >= 10),
            Achievement("fed_50", "🍽️", "Bon appétit", "Nourri 50 fois", pet.timesFed >= 50),
            Achievement("fed_100", "⭐", "Maître cuisinier", "Nourri 100 fois", pet.timesFed >= 100),
            Achievement("fed_200", "🍖", "Glouton", "Nourri 200 fois", pet.timesFed >= 200),
            Achievement("fed_500", "🍔", "Festin", "Nourri 500 fois", pet.timesFed >= 500),
            Achievement("fed_1000", "👨‍🍳", "Grand Chef", "Nourri 1000 fois", pet.timesFed >= 1000),

            // Playing achievements
            Achievement("played_10", "🎮", "Amateur", "Joué 10 fois", pet.timesPlayed >= 10),
            Achievement("played_50", "🎪", "Divertissement", "Joué 50 fois", pet.timesPlayed >= 50),
            Achievement("played_100", "✨", "Meilleur ami", "Joué 100 fois", pet.timesPlayed >= 100),
            Achievement("played_200", "🎪", "Joueur", "Joué 200 fois", pet.timesPlayed >= 200),
            Achievement("played_500", "🎯", "Pro Gamer", "Joué 500 fois", pet.timesPlayed >= 500),
            Achievement("played_1000", "🏆", "Maître du Jeu", "Joué 1000 fois", pet.timesPlayed >= 1000),

            // Time-based
            Achievement("week_old", "📅", "Une semaine", "7 jours ensemble", pet.daysAlive >= 7),
            Achievement("14_days", "🗓️", "Deux semaines", "14 jours ensemble", pet.daysAlive >= 14),
            Achievement("month_old", "🎂", "Un mois", "30 jours ensemble", pet.daysAlive >= 30),
            Achievement("60_days", "📆", "Deux mois", "60 jours ensemble", pet.daysAlive >= 60),
            Achievement("100_days", "🎉", "100 jours", "100 jours ensemble", pet.daysAlive >= 100),
            Achievement("180_days", "🎊", "Six mois", "180 jours ensemble", pet.daysAlive >= 180),
            Achievement("365_days", "🎆", "Un an - LÉGENDE", "365 jours ensemble", pet.daysAlive >= 365),

            // Affection achievements
            Achievement("love_25", "💛", "Premières affinités", "Affection à 25%", pet.affectionLevel >= 25),
            Achievement("love_50", "💖", "Bonne entente", "Affection à 50%", pet.affectionLevel >= 50),
            Achievement("love_75", "💝", "Lien fort", "Affection à 75%", pet.affectionLevel >= 75),
            Achievement("love_80", "💕", "Grande affection", "Affection à 80%", pet.affectionLevel >= 80),
            Achievement("love_100", "💖", "Amour éternel", "Affection à 100%", pet.affectionLevel >= 100),

            // Intelligence achievements
            Achievement("intel_25", "🧠", "Éveillé", "Intelligence à 25%", pet.intelligence >= 25),
            Achievement("intel_50", "📖", "Intelligent", "Intelligence à 50%", pet.intelligence >= 50),
            Achievement("intel_75", "📚", "Érudit", "Intelligence à 75%", pet.intelligence >= 75),
            Achievement("intel_100", "🎓", "Génie", "Intelligence à 100%", pet.intelligence >= 100),

            // Money achievements
            Achievement("coins_50", "💰", "Premiers sous", "50 pièces", pet.coins >= 50),
            Achievement("coins_100", "💵", "Économe", "100 pièces", pet.coins >= 100),
            Achievement("coins_250", "💸", "Riche", "250 pièces", pet.coins >= 250),
            Achievement("coins_500", "💎", "Fortuné", "500 pièces", pet.coins >= 500),
            Achievement("coins_1000", "👑", "Millionnaire", "1000 pièces", pet.coins >= 1000),

            // Cleanliness achievements
            Achievement("wash_10", "🛁", "Propreté", "Lavé 10 fois", pet.totalWashes >= 10),
            Achievement("wash_50", "✨", "Hygiène", "Lavé 50 fois", pet.totalWashes >= 50),
            Achievement("wash_100", "💫", "Expert nettoyage", "Lavé 100 fois", pet.totalWashes >= 100),
            Achievement("clean_70", "🌟", "Toujours propre", "70% propreté min", pet.cleanlinessLevel >= 70),
            Achievement("clean_80", "💎", "Impeccable", "80% propreté min", pet.cleanlinessLevel >= 80)
        )

        // The header count depends only on ids found in pet.unlockedAchievements, not on each
        // entry's threshold flag; if that set holds "fed_10", "coins_50" and an id not in this
        // list, the header reads "2 / 38 débloqués".
        val unlockedCount = allAchievements.count { it.id in pet.unlockedAchievements }
        binding.title.text = "$unlockedCount / ${allAchievements.size} débloqués"

        val unlockedIds = pet.unlockedAchievements
        adapter.achievements = allAchievements
        adapter.unlockedIds = unlockedIds
        // Both adapter properties are set before this call, so the full redraw uses the new list
        // and the new id set together.
        adapter.notifyDataSetChanged()
    }

    /**
     * Closing this activity returns to the one below it on the back stack, and returning true
     * marks the up action as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
