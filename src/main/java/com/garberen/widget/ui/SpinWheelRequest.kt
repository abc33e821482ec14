package com.garberen.widget.ui

import android.util.Log
import android.widget.Toast
import com.garberen.widget.api.ApiClient
import com.garberen.widget.api.DailySpinApi
import com.garberen.widget.utils.SoundEffect
import retrofit2.Response

/**
 * The claim of today's spin, sent while the wheel turns; its outcome shows once the wheel has
 * stopped: the coins of the segment under the pointer go to the pet, or the error closes the screen.
 */
class SpinWheelRequest(private val activity: LuckySpinActivity) {

    /**
     * The claim sends an empty map. The 4000 ms delays below start once the response or exception
     * arrives, so the result shows after the request time plus 4 s.
     */
    suspend fun spinWheelRequest() {
        try {
            val response = ApiClient.retrofit
                .create(DailySpinApi::class.java)
                .claimDailySpin(emptyMap())

            // The wheel turns for 4 s from the tap, so the outcome waits that long.
            activity.binding.root.postDelayed({
                if (response.isSuccessful && response.body() != null) {
                    // The reward comes from the wheel segment under the pointer when the result
                    // shows, not from the response body, which only has to be non-null.
                    val reward = activity.rewardValues[activity.binding.wheel.segmentAtPointer()]
                    activity.repository.addCoins(reward)
                    activity.soundManager.play(SoundEffect.VICTORY)
                    Toast.makeText(activity, "🎉 Tu as gagné $reward pièces !", Toast.LENGTH_LONG).show()
                } else {
                    showServerError(response)
                }
            }, 4000)
        } catch (e: Exception) {
            // A network failure also waits 4 s, so its message appears after the wheel stops.
            activity.binding.root.postDelayed({ showNetworkError(e) }, 4000)
        }
    }

    /** 409: today's gift was already used; 401: the session expired. Every error closes the screen. */
    fun showServerError(response: Response<*>) {
        val message = when (response.code()) {
            409 -> "⚠️ Tu as déjà utilisé ton cadeau aujourd'hui!"
            401 -> "⚠️ Session expirée. Reconnectez-vous."
            else -> "⚠️ Erreur serveur (${response.code()})."
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        activity.finish()
    }

    fun showNetworkError(e: Exception) {
        Log.e("LuckySpin", "❌ Exception: ${e.message}", e)
        Toast.makeText(activity, "⚠️ Erreur réseau: ${e.message}", Toast.LENGTH_LONG).show()
        activity.finish()
    }
}
