/*
 * Shows and edits the account's pseudo, email, password and occupation, and displays pet
 * statistics with an achievements list. onCreate inflates the binding, gets the repository and
 * token manager, wires the buttons, prepares the achievements list, fills the form from stored
 * preferences, and starts collecting pet state. saveAllChanges sends an update request and, only
 * on success, rewrites the stored session and the occupation. Each non-null pet state refreshes
 * the statistics and rebuilds the achievements list and its counter. Logout clears the session and
 * opens the login screen in a fresh task.
 */
package com.garberen.widget.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import binding.ProfileBinding
import com.garberen.widget.api.ApiClient
import com.garberen.widget.api.TokenManager
import com.garberen.widget.api.models.UpdateUserRequest
import com.garberen.widget.data.PetRepository
import com.garberen.widget.ui.adapters.AchievementsAdapter
import kotlinx.coroutines.launch

/**
 * Activité de profil utilisateur : informations du compte, statistiques et succès.
 */
class UserProfileActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; reading it before that throws, so every use below relies on onCreate
     * having run first.
     */
    lateinit var binding: ProfileBinding
    private lateinit var repository: PetRepository
    private lateinit var achievementsAdapter: AchievementsAdapter
    private lateinit var tokenManager: TokenManager

    /**
     * isUnlockable is true once the matching stat reaches the threshold; it is computed apart from
     * the stored unlocked ids, which are what the counter uses.
     */
    data class Achievement(
        val id: String,
        val icon: String,
        val title: String,
        val description: String,
        val isUnlockable: Boolean
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        /**
         * The repository and token manager must be set before loadUserInfo and observePetState,
         * which both read them.
         */
        repository = PetRepository.getInstance(this)
        tokenManager = TokenManager(this)

        binding.btnLogout.setOnClickListener { logout() }
        binding.btnSave.setOnClickListener(UserProfileClickListener(this, 0))
        /**
         * Must run before observePetState, because the collector writes into achievementsAdapter
         * and would fail on an uninitialized adapter.
         */
        setupAchievements()
        loadUserInfo()
        observePetState()
    }

    private fun loadUserInfo() {
        // Pseudo and email are read from the token manager's preferences; a missing key gives
        // null, shown as empty text.
        val pseudo = tokenManager.prefs.getString("pseudo", null)
        val email  = tokenManager.prefs.getString("email", null)
        
        binding.etPseudo.setText(pseudo ?: "")
        binding.etEmail.setText(email ?: "")
        
        // Charger l'auto-profiling
        val prefs = getSharedPreferences("user_profile", MODE_PRIVATE)
        // Any value other than "student" or "worker", including no stored value, checks rbOther,
        // so a first launch shows the third option selected.
        when (prefs.getString("occupation", null)) {
            "student" -> binding.rbStudent.isChecked = true
            "worker"  -> binding.rbWorker.isChecked = true
            else      -> binding.rbOther.isChecked = true
        }
    }

    /**
     * The password fields are sent only when passwordChanged is true; otherwise both go as null
     * even if text was supplied. The request runs in lifecycleScope, so it is cancelled if the
     * activity is destroyed.
     */
    fun saveAllChanges(
        newPseudo: String, newEmail: String,
        passwordChanged: Boolean, currentPassword: String?, newPassword: String?
    ) {
        lifecycleScope.launch {
            try {
                val result = ApiClient.apiService.updateUser(
                    UpdateUserRequest(
                        pseudo          = newPseudo,
                        email           = newEmail,
                        currentPassword = if (passwordChanged) currentPassword else null,
                        newPassword     = if (passwordChanged) newPassword else null
                    )
                )
                // Both the HTTP status and the body's success flag must hold; a successful status
                // with success false or a missing body goes to the error branch.
                if (result.isSuccessful && result.body()?.success == true) {
                    // Rewrites the session with the existing token, user id and role, replacing
                    // only pseudo and email; a missing token becomes an empty string and a missing
                    // role becomes "user".
                    tokenManager.saveSession(
                        tokenManager.prefs.getString("jwt_token", null) ?: "",
                        tokenManager.getUserId(), newPseudo, newEmail,
                        tokenManager.prefs.getString("role", null) ?: "user"
                    )
                    // The occupation is persisted only after the server accepts the update; on
                    // failure the previously stored value stays.
                    saveOccupation()
                    Toast.makeText(this@UserProfileActivity, "✅ Profil mis à jour !", Toast.LENGTH_LONG).show()
                    // The three password fields are cleared only on success, so a failed attempt
                    // keeps them for retry.
                    listOf(binding.etPassword, binding.etPassword2, binding.etCurrentPassword)
                        .forEach { it.setText("") }
                } else {
                    // Shows the server's message when the body carries one, otherwise the generic
                    // "Erreur".
                    Toast.makeText(this@UserProfileActivity, "❌ ${result.body()?.message ?: "Erreur"}", Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@UserProfileActivity, "❌ Erreur réseau", Toast.LENGTH_SHORT).show()
            } finally {
                // Runs for success, rejection and exception alike, so the save button is always
                // re-enabled with its default label.
                binding.btnSave.isEnabled = true
                binding.btnSave.text = "💾 Sauvegarder les modifications"
            }
        }
    }

    private fun saveOccupation() {
        // checkedRadioButtonId is -1 when nothing is checked, which falls into "other".
        val occupation = when (binding.rgOccupation.checkedRadioButtonId) {
            binding.rbStudent.id -> "student"
            binding.rbWorker.id  -> "worker"
            else                 -> "other"
        }
        // apply() writes asynchronously; profiling_completed is set to true on every successful
        // save.
        getSharedPreferences("user_profile", MODE_PRIVATE).edit().apply {
            putString("occupation", occupation)
            putBoolean("profiling_completed", true)
            apply()
        }
    }

    private fun setupAchievements() {
        // A new adapter is created here and later filled with a fresh list on every pet state.
        achievementsAdapter = AchievementsAdapter()
        binding.rvAchievements.apply {
            layoutManager = LinearLayoutManager(this@UserProfileActivity)
            adapter = achievementsAdapter
        }
        // Replier / déplier la liste des succès
        binding.layoutAchievementsHeader.setOnClickListener(UserProfileClickListener(this, 2))
    }

    private fun observePetState() {
        lifecycleScope.launch {
            // Collection lasts as long as the activity's lifecycle scope; null states are skipped,
            // leaving the previous values on screen.
            repository.petState.collect { state ->
                if (state != null) {
                    binding.level.progress = state.affectionLevel
                    // Checked from the top down, the first match wins: 65 gives "Beaucoup
                    // d'amour", 100 or more gives "Amour éternel", 19 gives "Nouveau lien".
                    val affectionLabel = when {
                        state.affectionLevel >= 100 -> "💖 Amour éternel"
                        state.affectionLevel >= 80  -> "💕 Grande affection"
                        state.affectionLevel >= 60  -> "❤️ Beaucoup d'amour"
                        state.affectionLevel >= 40  -> "💛 Affection grandissante"
                        state.affectionLevel >= 20  -> "💚 Sympathie"
                        else                        -> "💙 Nouveau lien"
                    }
                    binding.levelText.text = "${state.affectionLevel}% - $affectionLabel"
                    binding.tvTimesFed.text = "${state.timesFed}"
                    binding.tvTimesPlayed.text = "${state.timesPlayed}"
                    binding.tvDaysAlive.text = "${state.daysAlive}"

                    // Rebuilt on each emission so every flag reflects the latest stats; the list
                    // holds 38 entries in a fixed display order.
                    val achievements = listOf(
                        // STATS: Repas
                        Achievement("fed_10",   "🍎", "Premier repas",   "Nourri 10 fois",    state.timesFed >= 10),
                        Achievement("fed_50",   "🍽️", "Bon appétit",    "Nourri 50 fois",    state.timesFed >= 50),
                        Achievement("fed_100",  "⭐", "Maître cuisinier","Nourri 100 fois",   state.timesFed >= 100),
                        Achievement("fed_200",  "🍖", "Glouton",         "Nourri 200 fois",   state.timesFed >= 200),
                        Achievement("fed_500",  "🍔", "Festin",          "Nourri 500 fois",   state.timesFed >= 500),
                        Achievement("fed_1000", "👨\u200d🍳", "Grand Chef",    "Nourri 1000 fois",  state.timesFed >= 1000),
                        
                        // STATS: Jeux
                        Achievement("played_10",   "🎮", "Amateur",    "Joué 10 fois",     state.timesPlayed >= 10),
                        Achievement("played_50",   "🎪", "Divertissement", "Joué 50 fois", state.timesPlayed >= 50),
                        Achievement("played_100",  "✨", "Meilleur ami","Joué 100 fois", state.timesPlayed >= 100),
                        Achievement("played_200",  "🎪", "Joueur",     "Joué 200 fois",    state.timesPlayed >= 200),
                        Achievement("played_500",  "🎯", "Pro Gamer",  "Joué 500 fois",    state.timesPlayed >= 500),
                        Achievement("played_1000", "🏆", "Maître du Jeu", "Joué 1000 fois", state.timesPlayed >= 1000),
                        
                        // LIFETIME: Jours ensemble
                        Achievement("week_old",   "📅", "Une semaine",  "7 jours ensemble",    state.daysAlive >= 7),
                        Achievement("14_days",    "🗓️", "Deux semaines", "14 jours ensemble",  state.daysAlive >= 14),
                        Achievement("month_old",  "🎂", "Un mois",      "30 jours ensemble",   state.daysAlive >= 30),
                        Achievement("60_days",    "📆", "Deux mois",    "60 jours ensemble",   state.daysAlive >= 60),
                        Achievement("100_days",   "🎉", "100 jours",    "100 jours ensemble",  state.daysAlive >= 100),
                        Achievement("180_days",   "🎊", "Six mois",     "180 jours ensemble",  state.daysAlive >= 180),
                        Achievement("365_days",   "🎆", "Un an - LÉGENDE", "365 jours ensemble", state.daysAlive >= 365),
                        
                        // BOND: Affection
                        Achievement("love_25",  "💛", "Premières affinités",   "Affection à 25%",  state.affectionLevel >= 25),
                        Achievement("love_50",  "💖", "Bonne entente",         "Affection à 50%",  state.affectionLevel >= 50),
                        Achievement("love_75",  "💝", "Lien fort",             "Affection à 75%",  state.affectionLevel >= 75),
                        Achievement("love_80",  "💕", "Grande affection",      "Affection à 80%",  state.affectionLevel >= 80),
                        Achievement("love_100", "💖", "Amour éternel",         "Affection à 100%", state.affectionLevel >= 100),
                        
                        // INTELLIGENCE
                        Achievement("intel_25",  "🧠", "Éveillé",    "Intelligence à 25%",  state.intelligence >= 25),
                        Achievement("intel_50",  "📖", "Intelligent","Intelligence à 50%",  state.intelligence >= 50),
                        Achievement("intel_75",  "📚", "Érudit",     "Intelligence à 75%",  state.intelligence >= 75),
                        Achievement("intel_100", "🎓", "Génie",      "Intelligence à 100%", state.intelligence >= 100),
                        
                        // WEALTH
                        Achievement("coins_50",   "💰", "Premiers sous",  "50 pièces",   state.coins >= 50),
                        Achievement("coins_100",  "💵", "Économe",        "100 pièces",  state.coins >= 100),
                        Achievement("coins_250",  "💸", "Riche",          "250 pièces",  state.coins >= 250),
                        Achievement("coins_500",  "💎", "Fortuné",        "500 pièces",  state.coins >= 500),
                        Achievement("coins_1000", "👑", "Millionnaire",   "1000 pièces", state.coins >= 1000),
                        
                        // HYGIENE: Lavages
                        Achievement("wash_10",  "🛁", "Propreté",        "Lavé 10 fois",  state.totalWashes >= 10),
                        Achievement("wash_50",  "✨", "Hygiène",         "Lavé 50 fois",  state.totalWashes >= 50),
                        Achievement("wash_100", "💫", "Expert nettoyage","Lavé 100 fois", state.totalWashes >= 100),
                        
                        // HYGIENE: État
                        Achievement("clean_70", "🌟", "Toujours propre",  "70% propreté min", state.cleanlinessLevel >= 70),
                        Achievement("clean_80", "💎", "Impeccable",       "80% propreté min", state.cleanlinessLevel >= 80)
                    )

                    // Counts only list entries whose id is in the stored unlocked set, so ids
                    // stored but absent from this list are ignored; with 5 matching ids the text
                    // reads "5 / 38 débloqués".
                    val unlocked = achievements.count { it.id in state.unlockedAchievements }
                    binding.tvAchievementsCount.text = "$unlocked / ${achievements.size} débloqués"
                    achievementsAdapter.achievements = achievements
                    achievementsAdapter.unlockedIds = state.unlockedAchievements
                    // Both the list and the unlocked set are replaced wholesale, so the whole view
                    // is refreshed rather than individual rows.
                    achievementsAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun logout() {
        // The session is cleared before navigating so the login screen starts without stored
        // credentials.
        tokenManager.clearSession()
        // NEW_TASK with CLEAR_TASK discards the existing back stack, so pressing back from login
        // cannot return to this profile.
        startActivity(Intent(this, LoginActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK })
        Toast.makeText(this, "Déconnexion réussie", Toast.LENGTH_SHORT).show()
        // Finishes this activity as well, ending it right after the login screen is launched.
        finish()
    }
}
