/*
 * Checks the signed-in user's account: it fetches the profile and, if the account is banned, stops
 * with a logout dialog. Otherwise it pulls the pet state from the cloud, redraws the pet, and
 * looks for unread admin notifications. The profile and sync calls run in the caller's coroutine,
 * while the notification request runs in a separate lifecycleScope coroutine that checkUserStatus
 * does not wait for. Failures are logged and never stop the activity.
 */
package com.garberen.widget.ui

import android.util.Log
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

private const val TAG = "MainActivity"

internal suspend fun MainActivity.checkUserStatus() {
    try {
        val repository = com.garberen.widget.api.AuthRepository()
        // Only Success and Error are handled; any other result of getProfile is ignored.
        when (val result = repository.getProfile()) {
            is com.garberen.widget.api.AuthRepository.AuthResult.Success -> {
                // banned is compared with 1, so any other value counts as not banned.
                val user = result.user
                
                // Vérifier si l'utilisateur est banni
                if (user.banned == 1) {
                    Log.w(TAG, "🚫 UTILISATEUR BANNI!")
                    
                    // Afficher un message et déconnecter
                    android.app.AlertDialog.Builder(this@checkUserStatus)
                        .setTitle("🚫 Compte Suspendu")
                        .setMessage("Votre compte a été suspendu par les modérateurs.\n\n" +
                                "Pour plus d'informations, contactez le support sur petsupport.example")
                        .setPositiveButton("Déconnexion") { _, _ ->
                            MainActivity.performLogout(this@checkUserStatus)
                        }
                        .setCancelable(false)
                        .show()
                    
                    // Returning here skips the cloud sync and the notification check, so a banned
                    // user sees only the dialog.
                    return  // STOPPER l'exécution si banni
                }
                
                // Sync le pet_state depuis le cloud
                val syncRepository = com.garberen.widget.api.PetSyncRepository.getInstance(this@checkUserStatus)
                when (val syncResult = syncRepository.loadPetFromCloud()) {
                    is com.garberen.widget.api.PetSyncRepository.SyncResult.Success -> {
                        // Rafraîchir l'affichage du pet avec les nouvelles données
                        val petState = this.repository.petState.value
                        // this.repository is the activity's pet repository, since the plain name
                        // repository would mean the local AuthRepository above. A null state
                        // leaves the view as it was.
                        if (petState != null) {
                            refreshPetView(petState)
                        }
                    }
                    else -> {
                        Log.w(TAG, "⚠️ Sync pet échoué, continuer quand même")
                        // Ne pas bloquer l'app si sync échoue
                    }
                }
                
                // Vérifier les notifications admin
                lifecycleScope.launch {
                    // The launched coroutine follows the activity's lifecycle and is cancelled
                    // when the activity is destroyed. The outer try does not cover it, so its
                    // exceptions are caught here.
                    try {
                        val api = com.garberen.widget.api.ApiClient.retrofit.create(com.garberen.widget.api.NotificationApi::class.java)
                        val response = api.getNotifications()
                        if (response.isSuccessful) {
                            val notifResponse = response.body()
                            
                            // A null body makes this safe call false, so it is logged the same way
                            // as success=false.
                            if (notifResponse?.success == true) {
                                // Afficher la première notification non lue
                                if (notifResponse.unreadCount > 0) {
                                    // Only the first unread entry is shown, even when unreadCount
                                    // is larger. If unreadCount is above zero but the list is
                                    // empty, nothing is shown.
                                    val oldest = notifResponse.unread.firstOrNull()
                                    
                                    if (oldest != null) {
                                        showAdminNotification(this@checkUserStatus, oldest)
                                    }
                                }
                            } else {
                                Log.w(TAG, "⚠️ Success=false dans body")
                            }
                        } else {
                            val errorBody = response.errorBody()?.string()
                            Log.w(TAG, "⚠️ Erreur HTTP ${response.code()}: $errorBody")
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "❌ Erreur notifications: ${e.message}", e)
                        e.printStackTrace()
                    }
                }
            }
            is com.garberen.widget.api.AuthRepository.AuthResult.Error -> {
                Log.w(TAG, "⚠️ Erreur vérification statut: ${result.message}")
            }
            else -> {}
        }
    } catch (e: Exception) {
        // Exceptions from getProfile, loadPetFromCloud or the ban dialog are logged here instead
        // of reaching the caller.
        Log.e(TAG, "❌ Erreur checkUserStatus: ${e.message}", e)
    }
}
