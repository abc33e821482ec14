package com.garberen.widget.api

import android.content.Context
import android.util.Log

import com.garberen.widget.api.models.PetData
import com.garberen.widget.api.models.UpdateStatsRequest

/**
 * Repository pour synchroniser le pet avec le cloud
 */
class PetSyncRepository private constructor(context: Context) {

    companion object {
        @Volatile
        private var instance: PetSyncRepository? = null
        
        fun getInstance(context: Context): PetSyncRepository {
            // Double-checked locking: the volatile read skips the lock once set, and the second
            // check inside synchronized prevents two instances racing.
            return instance ?: synchronized(this) {
                // Storing applicationContext avoids holding an Activity beyond its lifecycle.
                instance ?: PetSyncRepository(context.applicationContext).also { instance = it }
            }
        }
    }
    
    private val petApi = RetrofitClient.petApi
    private val session = SessionManager.getInstance(context)
    private val context = context.applicationContext

    sealed class SyncResult {
        data class Success(val pet: PetData) : SyncResult()
        data class Error(val message: String) : SyncResult()
        object NoConnection : SyncResult()
    }

    /**
     * Met a jour les stats du pet sur le serveur
     */
    suspend fun updateStatsToCloud(
        hunger: Int,
        happiness: Int,
        health: Int
    ): SyncResult {
        // Without a session the request is never sent, and NoConnection is returned rather than
        // Error.
        if (!session.isConnected()) {
            return SyncResult.NoConnection
        }
        
        return try {
            val response = petApi.updateStats(
                UpdateStatsRequest(
                    hunger = hunger,
                    happiness = happiness,
                    health = health
                )
            )
            
            // Both the HTTP status and the body's success flag must hold; a 200 with success false
            // or a null body is an Error.
            if (response.isSuccessful && response.body()?.success == true) {
                // The blank string fields are placeholders; only the three stats sent are echoed
                // back.
                SyncResult.Success(PetData("", "", "", hunger, happiness, health))
            } else {
                SyncResult.Error(response.body()?.message ?: "Erreur de mise à jour")
            }
        } catch (e: Exception) {
            // Every exception, including parse failures, is reported as a network error.
            Log.e("PetSyncRepository", "Exception mise à jour: ${e.message}")
            SyncResult.Error("Erreur réseau: ${e.message}")
        }
    }
}
