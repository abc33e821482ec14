package com.garberen.widget.ui

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.garberen.widget.R
import com.garberen.widget.api.ApiClient
import com.garberen.widget.api.AuthRepository
import com.garberen.widget.api.models.UpdateCheckResponse
import com.garberen.widget.data.PetRepository
import com.garberen.widget.update.UpdateManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Écran de démarrage simple.
 * Point d'entrée de l'application.
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity() {

    private lateinit var repository: PetRepository
    private lateinit var updateManager: UpdateManager

    private lateinit var progressBar: ProgressBar
    lateinit var statusText: TextView
    lateinit var percentageText: TextView
    @Suppress("unused")
    private lateinit var versionText: TextView

    companion object {
        const val INITIAL_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // TOUJOURS afficher le splash screen (classique)
        setContentView(R.layout.activity_splash)

        progressBar = findViewById(R.id.progressBar)
        statusText = findViewById(R.id.loadingText)
        percentageText = findViewById(R.id.percentageText)
        versionText = findViewById(R.id.versionText)

        // Set before the coroutine starts, because the token and pet checks later use repository.
        repository = PetRepository.getInstance(this)
        updateManager = UpdateManager(this)

        // Messages de chargement améliorés avec couleurs
        val loadingMessages = listOf(
            "Initialisation..." to "#FFD700",
            "Chargement du pet..." to "#FF69B4",
            "Préparation..." to "#87CEEB",
            "Synchronisation..." to "#98FB98",
            "Presque prêt!" to "#FFA500"
        )

        // Animation de la progress bar améliorée
        val animator = ObjectAnimator.ofInt(progressBar, "progress", 0, 100).apply {
            duration = 1500L
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener(SplashAnimationListener(this@SplashActivity, loadingMessages))
        }
        
        // Started before the coroutine, so messages and colours change during the 1.5 s delay.
        animator.start()

        // Short delay before the checks
        lifecycleScope.launch {
            // Matches the animator's 1500 ms duration, so navigation waits until the bar has
            // filled.
            delay(1500L)

            // Vérifier les mises à jour AVANT de naviguer
            val hasUpdate = checkForUpdatesAndWait()
            // When an update dialog is shown, this coroutine ends without navigating. The splash
            // stays on screen until the dialog's buttons act.
            if (hasUpdate) {
                // La dialog est affichée, on attend que l'utilisateur interagisse
                return@launch
            }
            
            routeToNextScreen()
        }
    }

    /**
     * Sends the user on: onboarding, login, pet selection or the main screen.
     */
    private suspend fun routeToNextScreen() {
        // Check if onboarding has been completed
        val prefs = getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        // Defaults to false, so a fresh install with no stored flag always goes to onboarding.
        val hasCompletedOnboarding = prefs.getBoolean("onboarding_completed", false)

        // Vérifier si l'utilisateur est connecté
        val tokenManager = ApiClient.tokenManager
        
        // Vérifier que le token est toujours valide (pas expiré ou révoqué)
        if (tokenManager.isLoggedIn()) {
            // Any exception from the profile call keeps the session, so being offline never
            // logs the user out.
            try {
                // Faire un appel réseau léger pour vérifier le token
                // Timeout de 3 secondes
                val validationResult = withTimeoutOrNull(3000) { // 3 secondes max
                    // withTimeoutOrNull cancels the call after 3000 ms and yields null rather
                    // than throwing.
                    AuthRepository().getProfile()
                }
                
                // Only timeout and Error are handled. Any other result, such as a successful
                // profile, leaves the session as is.
                when (validationResult) {
                    null -> {
                        // Timeout - mode offline autorisé
                        // On accepte le token tant que l'utilisateur n'a pas de connexion
                        android.util.Log.w("SplashActivity", "⏱️ Timeout validation token (3s), mode offline")
                    }
                    is AuthRepository.AuthResult.Error -> {
                        // Token expiré ou invalide → déconnecter
                        android.util.Log.w("SplashActivity", "⚠️ Token invalide, déconnexion")
                        // Session and local data are cleared together, so a later login does
                        // not start with the previous user's pet data.
                        tokenManager.clearSession()
                        repository.clearAllData()
                        // On continue vers LoginActivity
                    }
                    is AuthRepository.AuthResult.Success -> {}
                }
            } catch (e: Exception) {
                // Erreur réseau - mode offline autorisé
                // On ne déconnecte pas l'utilisateur pour un problème réseau temporaire
            }
        }
        
        // The order sets priority. Onboarding wins even for a logged-in user, then login, then
        // pet selection, then main.
        val destination = when {
            !hasCompletedOnboarding -> {
                // First time user - show onboarding
                android.content.Intent(this@SplashActivity, OnboardingActivity::class.java)
            }
            // Evaluated after the validation block, so a session cleared on an invalid token
            // sends the user to login here.
            !tokenManager.isLoggedIn() -> {
                // Not logged in - show login
                android.content.Intent(this@SplashActivity, LoginActivity::class.java)
            }
            !repository.hasPet() -> {
                // User logged but needs to select/create pet
                android.content.Intent(this@SplashActivity, PetSelectionActivity::class.java)
            }
            else -> {
                // Everything ready - go to main
                android.content.Intent(this@SplashActivity, MainActivity::class.java)
            }
        }
        
        startActivity(destination)
        finish()
    }

    /**
     * Vérifie les mises à jour et affiche la dialog si besoin
     * @return true si une mise à jour est disponible (dialog affichée), false sinon
     */
    private suspend fun checkForUpdatesAndWait(): Boolean {
        val result = updateManager.checkForUpdate()
        
        // Every UpdateResult branch returns a value. Only Available returns true, which stops
        // navigation in onCreate.
        return when (result) {
            is UpdateManager.UpdateResult.Available -> {
                val update = result.update
                
                // Afficher la dialog
                showUpdateDialog(update, onLater = { lifecycleScope.launch { routeToNextScreen() } }) {
                    // The splash is finished right after starting the download, so no navigation
                    // follows the update path.
                    updateManager.downloadAndInstall(update.downloadUrl, update.latestVersion)
                    // Fermer l'écran de démarrage
                    finish()
                }
                true // Mise à jour disponible (dialog affichée)
            }
            is UpdateManager.UpdateResult.NoUpdate -> {
                false // Pas de mise à jour
            }
            is UpdateManager.UpdateResult.Error -> {
                android.util.Log.w("SplashActivity", "❌ Erreur vérification: ${result.message}")
                // A failed check is only logged and returns false, so startup continues as if no
                // update existed.
                false // Erreur: on continue quand même
            }
        }
    }

    /**
     * Affiche un dialog de mise à jour
     */
    private fun showUpdateDialog(update: UpdateCheckResponse, onLater: () -> Unit, onDownload: () -> Unit) {
        AlertDialog.Builder(this).apply {
            setTitle("🎉 Mise à jour disponible")
            setMessage(
                "Version ${update.latestVersion} disponible\n" +
                "Taille: ${update.fileSize}\n\n" +
                "Nouveautés:\n${update.changelog}"
            )
            // A forced update cannot be dismissed with back or an outside tap, and it also gets no
            // "Plus tard" button below.
            setCancelable(!update.forceUpdate)
            
            setPositiveButton("Télécharger") { _, _ -> onDownload() }
            
            if (!update.forceUpdate) {
                setNegativeButton("Plus tard") { _, _ -> onLater() }
                setOnCancelListener { onLater() }
            }
        }.show()
    }
}
