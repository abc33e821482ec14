/*
 * Claims a special event's coin bonus on the server and reports the outcome on screen. On success
 * claim() reloads the pet from the cloud, records the claim time in the event_bonuses preferences
 * under the event name, and shows effects plus a toast with event.coinBonus.
 */
package com.garberen.widget.ui

import android.content.Context
import android.widget.Toast
import com.garberen.widget.api.PetSyncRepository
import com.garberen.widget.network.RetrofitClient
import com.garberen.widget.utils.EventManager
import com.garberen.widget.utils.SoundEffect

class EventBonusClaim(
    private val userId: Int,
    private val event: EventManager.SpecialEvent,
    private val activity: MainActivity
) {
    suspend fun claim() {
        try {
            val response = RetrofitClient.api.claimEventBonus(
                userId,
                event.name
            )

            // Success needs both an HTTP success and a body whose success is true.
            if (response.isSuccessful && response.body()?.success == true) {
                // The reload runs before the timestamp is saved, so if it throws, the catch shows
                // the error and no claim time is recorded.
                PetSyncRepository.getInstance(activity).loadPetFromCloud()
                val prefs = activity.getSharedPreferences("event_bonuses", Context.MODE_PRIVATE)
                prefs.edit()
                    .putLong(
                        "${event.name}_last_claim",
                        System.currentTimeMillis()
                    )
                    .apply()

                activity.playEffect("stars")
                activity.soundManager.play(SoundEffect.SUCCESS)
                Toast.makeText(
                    activity,
                    "✅ +${event.coinBonus} coins reçus!",
                    Toast.LENGTH_LONG
                ).show()
            } else {
                val error = response.body()?.message ?: "Erreur"
                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            Toast.makeText(
                activity,
                "Erreur: ${e.message}",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
