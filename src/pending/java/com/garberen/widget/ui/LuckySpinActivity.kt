package com.garberen.widget.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.LuckySpinBinding
import androidx.lifecycle.lifecycleScope
import com.garberen.widget.api.ApiClient
import com.garberen.widget.api.DailySpinApi
import com.garberen.widget.data.PetRepository
import com.garberen.widget.utils.SoundEffect
import com.garberen.widget.utils.SoundManager
import kotlinx.coroutines.launch

class LuckySpinActivity : AppCompatActivity() {

    private lateinit var binding: LuckySpinBinding
    private lateinit var repository: PetRepository
    private lateinit var soundManager: SoundManager

    private var canSpin = true
    private val rewardValues = listOf(5, 10, 15, 20, 30, 50, 100, 200)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LuckySpinBinding.inflate(layoutInflater)
        setContentView(binding.root)

        repository = PetRepository.getInstance(this)
        soundManager = SoundManager.getInstance(this)

        binding.toolbar.setNavigationOnClickListener { finish() }

        // Login is checked before the pet lookup. Finishing and returning stops the rest of
        // onCreate from running.
        if (!ApiClient.getTokenManager().isLoggedIn()) {
            Log.e("LuckySpin", "❌ Non connecté! Token absent")
            Toast.makeText(this, "⚠️ Vous devez être connecté pour utiliser le cadeau du jour", Toast.LENGTH_LONG).show()
            finish()
            return
        }

        // This reads the current value once, and null is treated as having no pet yet.
        val petState = repository.petState.value

        if (petState == null) {
            Log.e("LuckySpin", "❌ Aucun pet trouvé!")
            Toast.makeText(this, "⚠️ Crée d'abord ton animal pour utiliser le cadeau du jour!", Toast.LENGTH_LONG).show()
            finish()
            return
        }

        val petName = petState.name

        // The limit check runs asynchronously, while the spin listener below is attached right
        // away. A tap can therefore happen before the check returns.
        checkDailyLimit()

        binding.spinButton.setOnClickListener {
            spinWheel()
        }
    }

    /**
     * Music stops on pause and restarts on resume, so it plays only while the screen is visible.
     */
    override fun onPause() {
        super.onPause()
        soundManager.stopMusic()
    }

    override fun onResume() {
        super.onResume()
        soundManager.playMusic(true)
    }

    private fun checkDailyLimit() {
        lifecycleScope.launch {
            try {
                val response = ApiClient.getRetrofit()
                    .create(DailySpinApi::class.java)
                    .checkDailySpin()

                if (response.isSuccessful && response.body() != null) {
                    // reading the success body always fails with a cast error
                    throw ClassCastException()
                } else {
                    Log.e("LuckySpin", "❌ Erreur vérification: ${response.code()}")
                    // Only 401 closes the screen. Other error codes are logged and the user stays
                    // here.
                    if (response.code() == 401) {
                        Toast.makeText(this@LuckySpinActivity, "⚠️ Session expirée. Reconnectez-vous.", Toast.LENGTH_LONG).show()
                        finish()
                        return@launch
                    }
                    // The error body stream can be read only once, so it is consumed here for
                    // logging.
                    Log.e("LuckySpin", "Body: ${response.errorBody()?.string()}")
                }
            } catch (e: Exception) {
                Log.e("LuckySpin", "❌ Exception: ${e.message}", e)
                Toast.makeText(this@LuckySpinActivity, "⚠️ Erreur réseau: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun spinWheel() {
        // The safe cast gives null when no vibrator service exists, so the vibrate calls below are
        // null-safe no-ops.
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

        // The button is disabled before the spin so a second tap can't start another spin and
        // claim. Nothing here re-enables it, and every non-success path closes the screen.
        binding.spinButton.isEnabled = false

        // click sound and a short vibration on each wheel tick
        binding.wheel.spin {
            soundManager.play(SoundEffect.CLICK)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator?.vibrate(VibrationEffect.createOneShot(15, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                // Before API 26 only the deprecated duration overload exists, with the same 15 ms.
                @Suppress("DEPRECATION") vibrator?.vibrate(15)
            }
        }

        lifecycleScope.launch {
            try {

                val response = ApiClient.getRetrofit()
                    .create(DailySpinApi::class.java)
                    .claimDailySpin(emptyMap())

                // The outcome is posted 3000 ms later so the wheel animation can play before the
                // result shows. The claim request runs while the wheel is still turning.
                binding.root.postDelayed({
                    if (response.isSuccessful && response.body() != null) {
                        // reading the success body always fails with a cast error
                        throw ClassCastException()
                    } else {
                        // The 409 message tells the user the daily gift was already used. Every
                        // error code ends by closing the activity.
                        val message = when (response.code()) {
                            409 -> "⚠️ Tu as déjà utilisé ton cadeau aujourd'hui!"
                            401 -> "⚠️ Session expirée. Reconnectez-vous."
                            else -> "⚠️ Erreur serveur (${response.code()})."
                        }

                        Toast.makeText(
                            this@LuckySpinActivity,
                            message,
                            Toast.LENGTH_LONG
                        ).show()
                        finish()
                    }
                }, 3000)

            } catch (e: Exception) {
                // Network errors wait the same 3000 ms, so the wheel finishes before the message
                // and the close.
                binding.root.postDelayed({
                    Log.e("LuckySpin", "❌ Exception: ${e.message}", e)
                    Toast.makeText(this@LuckySpinActivity, "⚠️ Erreur réseau: ${e.message}", Toast.LENGTH_LONG).show()
                    finish()
                }, 3000)
            }
        }
    }

}
