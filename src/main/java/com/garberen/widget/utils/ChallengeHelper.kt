/*
 * Submits a challenge score for the signed-in user and reacts to the result on the main thread.
 * One coroutine calls the API. If the reply body reports success, it shows a centred toast, plays
 * a short double vibration, fades the activity's window out and finishes the activity. Any other
 * reply, or a thrown exception, shows a short toast and passes a message to onError. onSuccess
 * runs only after the fade ends and finish() has been called, so the activity is already finishing
 * when it runs.
 */
package com.garberen.widget.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.Gravity
import android.widget.Toast

import com.garberen.widget.api.ApiClient
import com.garberen.widget.network.RetrofitClient

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ChallengeHelper {
    fun submitChallengeScore(
        activity: Activity,
        challengeId: Int,
        score: Int,
        onError: (String) -> Unit = {},
        onSuccess: () -> Unit = {}
    ) {
        // The Main dispatcher keeps the toasts, the vibration and the view animation on the UI
        // thread.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // The signed-in user's id, as login stored it (-1 without a session).
                val userId = ApiClient.tokenManager.getUserId()
                
                val response = RetrofitClient.api.submitChallengeScore(challengeId, userId, score)
                val data = response.body()
                
                // A null body, which Retrofit gives for a non-2xx reply, and a success flag that
                // is false or null both go to the else branch.
                if (data?.success == true) {
                    // Succès
                    Toast.makeText(activity, "✅ SCORE SOUMIS\n\n⭐ $score points ⭐\n\nEn attente de l'adversaire...", Toast.LENGTH_LONG).apply {
                        setGravity(Gravity.CENTER, 0, 0)
                    }.show()
                    
                    // Vibration de confirmation
                    try {
                        // From Android 12 (S) the vibrator comes through VibratorManager, and
                        // older versions use the deprecated service. A failed cast leaves null, so
                        // the vibrate calls are skipped. Any exception while vibrating is
                        // swallowed, so the fade and finish still run.
                        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            val vibratorManager = activity.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
                            vibratorManager?.defaultVibrator
                        } else {
                            @Suppress("DEPRECATION")
                            activity.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
                        }
                        
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // The waveform is no delay, 50 ms on at amplitude 100, 50 ms off, then
                            // 50 ms on at amplitude 150. Repeat index -1 plays it once.
                            val timings = longArrayOf(0, 50, 50, 50)
                            val amplitudes = intArrayOf(0, 100, 0, 150)
                            vibrator?.vibrate(VibrationEffect.createWaveform(timings, amplitudes, -1))
                        } else {
                            // Before Android 8 (O) there is no amplitude control, so the same
                            // timings play at default strength.
                            @Suppress("DEPRECATION")
                            vibrator?.vibrate(longArrayOf(0, 50, 50, 50), -1)
                        }
                    } catch (e: Exception) {
                        // Ignore
                    }
                    
                    // Fermer l'activité avec animation
                    activity.window.decorView.animate()
                        .alpha(0f)
                        .setDuration(300)
                        .withEndAction {
                            activity.finish()
                            onSuccess()
                        }
                        .start()
                } else {
                    // The server's message is used when present, otherwise a fixed fallback, and
                    // the same text goes to both the toast and onError.
                    val message = data?.message ?: "Erreur inconnue"
                    Toast.makeText(activity, "❌ Erreur : $message", Toast.LENGTH_SHORT).show()
                    onError(message)
                }
            } catch (e: Exception) {
                // Any exception from the user id lookup or the API call lands here. onError gets a
                // fallback text when the exception has no message.
                Toast.makeText(activity, "❌ Erreur réseau : ${e.message}", Toast.LENGTH_SHORT).show()
                onError(e.message ?: "Erreur réseau")
            }
        }
    }
}
