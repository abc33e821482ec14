package com.garberen.widget.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import binding.SettingsBinding
import com.garberen.widget.api.AuthRepository
import com.garberen.widget.api.PetSyncRepository
import com.garberen.widget.data.PetRepository
import kotlinx.coroutines.launch

class LoginActivity : AppCompatActivity() {

    lateinit var binding: SettingsBinding
    private val authRepository = AuthRepository()

    companion object {
        const val NO_ERROR_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // An existing session skips the form and the cloud sync entirely; local data is left as it
        // is.
        if (authRepository.isLoggedIn()) {
            // Déjà connecté → écran suivant
            openNextScreen()
            return
        }

        binding.saveButton.setOnClickListener(LoginClickListener(this, 0))
        binding.subtitleView.setOnClickListener(LoginClickListener(this, 1))
    }

    /**
     * Connexion → charge le pet depuis le cloud → lance la bonne activity
     */
    fun performLogin(email: String, password: String) {
        // lifecycleScope cancels the login and sync if the activity is destroyed, so no UI update
        // runs after finish.
        lifecycleScope.launch {
            val authResult = authRepository.login(email, password)

            when (authResult) {
                is AuthRepository.AuthResult.Success -> {
                    // Connexion réussie → charger le pet depuis le cloud
                    syncPetFromCloud()
                }
                is AuthRepository.AuthResult.Error -> {
                    // Every failure path hides the loader before showing the message, since
                    // showLoading(true) disabled the button and both inputs.
                    showLoading(false)
                    showError(authResult.message)
                }
            }
        }
    }

    /**
     * Charge le pet du cloud et navigue vers la bonne activity.
     *
     * IMPORTANT : nettoie toutes les données locales liées à la session précédente.
     */
    private suspend fun syncPetFromCloud() {
        // 1. Nettoyer les données locales de l'ancienne session
        PetRepository.getInstance(this@LoginActivity).clearAllData()

        // 2. Vider les SharedPreferences liées au pet/missions
        getSharedPreferences("missions_prefs", Context.MODE_PRIVATE).edit().clear().apply()
        // These three preference files are cleared along with the local pet so counters and
        // cooldowns from the previous account never carry over to the one just logged in.
        getSharedPreferences("action_limits", Context.MODE_PRIVATE).edit().clear().apply()
        getSharedPreferences("pet_cooldowns", Context.MODE_PRIVATE).edit().clear().apply()

        // 3. Charger le pet depuis le cloud
        val syncRepository = PetSyncRepository.getInstance(this@LoginActivity)

        // Runs only after the local data was wiped, so hasPet() in openNextScreen reflects solely
        // what this load wrote back.
        when (val result = syncRepository.loadPetFromCloud()) {
            is PetSyncRepository.SyncResult.Success -> {
                // Pet trouvé sur le cloud → écran suivant
                showLoading(false)
                Toast.makeText(
                    this@LoginActivity,
                    "Bienvenue ! Ton pet est de retour 🐾",
                    Toast.LENGTH_SHORT
                ).show()
                openNextScreen()
            }
            is PetSyncRepository.SyncResult.Error -> {
                // "Aucun pet sauvegardé" = nouveau compte sans pet → PetSelectionActivity
                // Tout autre message = vraie erreur
                if (result.message?.startsWith("Aucun pet sauvegardé", ignoreCase = true) == true
                    || result.message?.startsWith("404", ignoreCase = true) == true) {
                    showLoading(false)
                    Toast.makeText(
                        this@LoginActivity,
                        "Bienvenue ! Crée ton premier pet 🎉",
                        Toast.LENGTH_SHORT
                    ).show()
                    openNextScreen()  // PetRepository est vide → PetSelectionActivity
                } else {
                    // Vraie erreur
                    android.util.Log.e("LoginActivity", "❌ Erreur chargement pet: ${result.message}")
                    showLoading(false)
                    // A null message still renders here, as the text "null", inside the sentence.
                    showError("Impossible de charger ton pet: ${result.message}\n\n" +
                            "Vérifie ta connexion et réessaye.")
                }
            }
            is PetSyncRepository.SyncResult.NoConnection -> {
                // Pas de réseau → NE PAS créer un pet local
                android.util.Log.e("LoginActivity", "❌ Pas de connexion réseau")
                // No local pet is created offline; the user stays on this screen with the button
                // re-enabled to retry.
                showLoading(false)
                showError("Aucune connexion Internet.\n\n" +
                        "Ton pet est sauvegardé sur le cloud. " +
                        "Connecte-toi à Internet pour le récupérer.")
            }

        }
    }

    // ── Navigation ────────────────────────────────────────────────────────────

    /**
     * Après login, dirige vers la bonne activity :
     * - Pas de pet local → PetSelectionActivity
     * - Pet local présent → MainActivity
     */
    fun openNextScreen() {
        // On the "no saved pet" path the local repository was just cleared, so this branch sends a
        // new account to PetSelectionActivity.
        val next = if (!PetRepository.getInstance(this).hasPet()) {
            Intent(this, PetSelectionActivity::class.java)
        } else {
            Intent(this, MainActivity::class.java)
        }
        // NEW_TASK with CLEAR_TASK drops this screen and anything under it from the back stack, so
        // Back cannot return to login.
        next.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(next)
        finish()
    }

    // ── UI helpers ────────────────────────────────────────────────────────────

    fun showError(message: String?) {
        // A null message leaves the error view visible but empty.
        (binding.titleView as TextView).text = message
        binding.titleView.visibility = View.VISIBLE
    }

    fun showLoading(loading: Boolean) {
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        binding.saveButton.isEnabled = !loading
        // scrollView is read as the password field, so it is disabled together with the email
        // input.
        binding.scrollView.isEnabled = !loading
        binding.inputField.isEnabled = !loading
    }
}
