/*
 * Restores the pet from the server through the shared sync repository and reacts to each result
 * kind. Success shows a confirmation toast. An error saying no pet exists, or a missing
 * connection, sends the user to pet selection, but only when no local pet is held. Other results
 * are ignored.
 */
package com.garberen.widget.ui

import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.garberen.widget.api.PetSyncRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 🌐 Charge le pet depuis le serveur
 */
internal suspend fun MainActivity.loadPetFromCloud() {
    val syncRepo = PetSyncRepository.getInstance(this)
    
    // The result is bound in the `when` so the Error branch can read its message.
    when (val result = syncRepo.loadPetFromCloud()) {
        is PetSyncRepository.SyncResult.Success -> {
            Toast.makeText(this, "✅ Pet restauré depuis le cloud!", Toast.LENGTH_SHORT).show()
        }
        is PetSyncRepository.SyncResult.Error -> {
            Log.w("MainActivity", "⚠️ Impossible de charger le pet: ${result.message}")
            // Only errors whose message contains "Aucun pet" can lead to a redirect; any other
            // error is only logged.
            if (result.message.contains("Aucun pet")) {
                // Vérifier si un pet local existe déjà
                if (repository.petState.value == null) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        Toast.makeText(this@loadPetFromCloud, 
                            "👋 Bienvenue ! Créez votre premier animal !", 
                            Toast.LENGTH_LONG).show()
                        val intent = Intent(this@loadPetFromCloud, PetSelectionActivity::class.java)
                        // NEW_TASK with CLEAR_TASK empties the back stack so Back cannot return
                        // here; the NoConnection branch starts the selection without these flags.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(intent)
                        // This activity closes once the selection screen has been started.
                        finish()
                    }
                }
            }
        }
        is PetSyncRepository.SyncResult.NoConnection -> {
            Log.w("MainActivity", "⚠️ Pas de connexion, utilisation du pet local")
            // With no connection, a local pet is used as is; only its absence forces the selection
            // screen.
            if (repository.petState.value == null) {
                lifecycleScope.launch(Dispatchers.Main) {
                    Toast.makeText(this@loadPetFromCloud,
                        "👋 Créez votre premier animal !",
                        Toast.LENGTH_LONG).show()
                    val intent = Intent(this@loadPetFromCloud, PetSelectionActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            }
        }
        else -> {}
    }
}
