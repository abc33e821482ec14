/*
 * Checks that the API answers, then saves the current pet to the cloud and reports the outcome to
 * the user. It reads repository.petState once, so the pet sent is the one present at the start;
 * checkUpdate is called only to test the connection, and its failure is logged rather than thrown.
 * Each SyncResult case gets its own feedback: a toast on success, a dialog on error or missing
 * connection. Being suspend, it must be called from a coroutine.
 */
package com.garberen.widget.ui

/**
 * Test : diagnostic du compte puis synchronisation cloud du pet
 */
internal suspend fun MainActivity.testCloudSync() {
    // Vérifier token
    val tokenManager = com.garberen.widget.api.ApiClient.tokenManager
    val currentPet = repository.petState.value

    // Diagnostic complet
    val sharedPrefs = tokenManager.prefs
    // A missing token falls back to a placeholder string, so the take(100) below always has text.
    val rawToken = sharedPrefs.getString("jwt_token", null) ?: "AUCUN"

    val message = buildString {
        appendLine("\ud83d\udd0d DIAGNOSTIC:")
        appendLine("Token existe: ${tokenManager.isLoggedIn()}")
        appendLine("User ID: ${tokenManager.getUserId()}")
        appendLine("Pseudo: ${sharedPrefs.getString("pseudo", null)}")
        appendLine("Pet existe: ${currentPet != null}")
        if (currentPet != null) {
            appendLine("Pet nom: ${currentPet.name}")
            appendLine("Pet type: ${currentPet.type}")
        }
        appendLine("\n\ud83d\udccb TOKEN (pour test):")
        // Only the first 100 characters are kept, with dots added even when the token is shorter.
        appendLine("${rawToken.take(100)}...")
    }

    // Test API
    try {
        // Tester appel API simple
        com.garberen.widget.api.ApiClient
            .apiService
            .checkUpdate("1.0.0")
    } catch (e: Exception) {
        android.util.Log.e("MainActivity", "API erreur: ${e.message}")
    }

    // Without a pet nothing is sent; the API check above has already run.
    if (currentPet == null) {
        android.util.Log.w("MainActivity", "\u26a0\ufe0f Aucun pet à synchroniser")
        return
    }

    val syncRepo = com.garberen.widget.api.PetSyncRepository.getInstance(this)

    when (val result = syncRepo.savePetToCloud(currentPet)) {
        is com.garberen.widget.api.PetSyncRepository.SyncResult.Success -> {
            android.widget.Toast.makeText(this, "\u2705 Pet synchronisé sur le cloud!", android.widget.Toast.LENGTH_LONG).show()
        }
        is com.garberen.widget.api.PetSyncRepository.SyncResult.Error -> {
            android.util.Log.e("MainActivity", "\u274c Erreur sync: ${result.message}")

            // Messages utilisateur conviviaux (sans détails techniques)
            val userMessage = when {
                result.message.contains("Token manquant", true) ||
                result.message.contains("Non autorisé", true) ->
                    "Tu n'es plus connecté.\n\nReconnecte-toi pour synchroniser ton pet."

                result.message.contains("connexion", true) ||
                result.message.contains("network", true) ||
                result.message.contains("timeout", true) ->
                    "Pas de connexion Internet.\n\nVérifie ta connexion et réessaye."

                else ->
                    "Impossible de synchroniser.\n\nVérifie ta connexion Internet et réessaye.\n\nSi le problème persiste, contacte-nous:\nhttps://support.example/contact.php"
            }

            android.app.AlertDialog.Builder(this)
                .setTitle("\u274c Synchronisation impossible")
                .setMessage(userMessage)
                .setPositiveButton("OK", null)
                .show()
        }
        is com.garberen.widget.api.PetSyncRepository.SyncResult.NoConnection -> {
            android.util.Log.w("MainActivity", "\u26a0\ufe0f Pas de connexion Internet")

            android.app.AlertDialog.Builder(this)
                .setTitle("\u26a0\ufe0f Pas de connexion")
                .setMessage("Pas de connexion Internet.\n\nVérifie ta connexion et réessaye.")
                .setPositiveButton("OK", null)
                .show()
        }
    }
}
