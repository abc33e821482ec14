/*
 * Shows a coin reward wheel and lets the player open it only when a login token exists and the
 * repository already holds a pet; otherwise it shows a toast and closes. After those local checks
 * pass, it asks the server about today's spin in the background and gives button taps to
 * LuckySpinClickHandler. Background music plays only while the screen is in the foreground.
 */
package com.garberen.widget.ui

import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import binding.LuckySpinBinding
import com.garberen.widget.api.ApiClient
import com.garberen.widget.api.DailySpinApi
import com.garberen.widget.data.PetRepository
import com.garberen.widget.utils.SoundManager
import kotlinx.coroutines.launch

class LuckySpinActivity : AppCompatActivity() {

    lateinit var binding: LuckySpinBinding
    lateinit var repository: PetRepository
    lateinit var soundManager: SoundManager

    var canSpin = true
    // One segment of the wheel each: the coins won where it stops
    val rewardValues = listOf(5, 10, 15, 20, 30, 50, 100, 200)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LuckySpinBinding.inflate(layoutInflater)
        setContentView(binding.root)

        repository = PetRepository.getInstance(this)
        soundManager = SoundManager.getInstance(this)

        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.wheel.values = rewardValues

        // The login check runs first, and finish() plus return ends onCreate early, so no pet
        // lookup, network call or click listener is set up without a token.
        if (!ApiClient.tokenManager.isLoggedIn()) {
            Log.e("LuckySpin", "❌ Non connecté! Token absent")
            Toast.makeText(this, "⚠️ Vous devez être connecté pour utiliser le cadeau du jour", Toast.LENGTH_LONG).show()
            finish()
            return
        }

        // This reads the pet state once and does not observe it, so a pet created while this
        // screen is open does not change the result.
        val petState = repository.petState.value

        if (petState == null) {
            Log.e("LuckySpin", "❌ Aucun pet trouvé!")
            Toast.makeText(this, "⚠️ Crée d'abord ton animal pour utiliser le cadeau du jour!", Toast.LENGTH_LONG).show()
            finish()
            return
        }

        // The check runs in a coroutine, so the spin button below is wired right away and can be
        // tapped before the server answers.
        checkDailyLimit()

        binding.spinButton.setOnClickListener(LuckySpinClickHandler(this, 0))
    }

    /**
     * Music stops when the screen leaves the foreground and restarts on every resume, the first
     * display included.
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
        // lifecycleScope cancels this request when the activity is destroyed, so the toasts and
        // finish() below do not run after that.
        lifecycleScope.launch {
            try {
                val response = ApiClient.retrofit
                    .create(DailySpinApi::class.java)
                    .checkDailySpin()

                if (response.isSuccessful && response.body() != null) {
                    // Today's spin is still free (409 when it was used)
                    Log.d("LuckySpin", "✅ Vérification: ${response.body()}")
                } else {
                    Log.e("LuckySpin", "❌ Erreur vérification: ${response.code()}")
                    // Only 401 closes the screen; any other error code is just logged, and the
                    // user stays on it.
                    if (response.code() == 401) {
                        Toast.makeText(this@LuckySpinActivity, "⚠️ Session expirée. Reconnectez-vous.", Toast.LENGTH_LONG).show()
                        finish()
                        return@launch
                    }
                    Log.e("LuckySpin", "Body: ${response.errorBody()?.string()}")
                }
            } catch (e: Exception) {
                // Network and parsing failures leave the screen open and show only a short toast.
                Log.e("LuckySpin", "❌ Exception: ${e.message}", e)
                Toast.makeText(this@LuckySpinActivity, "⚠️ Erreur réseau: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
