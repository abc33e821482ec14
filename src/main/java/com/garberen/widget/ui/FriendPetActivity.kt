/*
 * Shows another user's pet, fetched from the server by friend id, and lets the user feed it, with
 * the feed button enabled only if 24 hours have passed since the last feed recorded on this
 * device. onCreate reads the friend id and name from the intent, sets up both buttons and starts
 * loadFriendPet, which fills the pet texts and then refreshes the button. feedFriendPet calls the
 * feed endpoint and, on success, stores the feed time in the "friend_feed" preferences under a
 * per-friend key, refreshes the button and reloads the pet. The cooldown lives only in those
 * preferences, and canFeed mirrors it.
 */
package com.garberen.widget.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.garberen.widget.api.PetSyncRepository
import com.garberen.widget.data.PetRepository
import com.garberen.widget.databinding.FriendPetBinding
import com.garberen.widget.network.RetrofitClient
import kotlinx.coroutines.launch

class FriendPetActivity : AppCompatActivity() {

    private lateinit var binding: FriendPetBinding
    private var friendId: Int = 0
    private var friendName: String = ""
    /**
     * Starts true and is recomputed by updateFeedButton from the stored feed time.
     */
    var canFeed = true

    companion object {
        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 ms.
         */
        private const val COOLDOWN_MS = 24 * 60 * 60 * 1000L // 24 heures

        /**
         * Reads binding, so it must run after onCreate has inflated it. A missing key gives 0, so
         * a friend never fed here is always allowed. The test is strict: fed at time T, the button
         * is still disabled at T + 86,400,000 and enabled at T + 86,400,001.
         */
        private fun updateFeedButton(activity: FriendPetActivity) {
            val lastFeedPref = activity.getSharedPreferences("friend_feed", Context.MODE_PRIVATE)
            val lastFeed = lastFeedPref.getLong("last_feed_${activity.friendId}", 0)
            val now = System.currentTimeMillis()

            activity.canFeed = (now - lastFeed) > COOLDOWN_MS

            activity.binding.feedButton.isEnabled = activity.canFeed
            activity.binding.feedButton.text = if (activity.canFeed) {
                "🍎 Nourrir (1x/jour)"
            } else {
                "⏰ Déjà nourri aujourd'hui"
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FriendPetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Without the extra, id 0 is used for both the API calls and the preference key.
        friendId = intent.getIntExtra("friend_id", 0)
        friendName = intent.getStringExtra("friend_name") ?: "Ami"

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Pet de $friendName"

        binding.feedButton.setOnClickListener(FriendPetClickListener(this, 0))
        binding.actionButton.setOnClickListener(FriendPetClickListener(this, 1))

        loadFriendPet()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun loadFriendPet() {
        // Afficher le loader
        binding.progressBar.visibility = View.VISIBLE

        // The coroutine is tied to the activity lifecycle and is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            try {
                val response = RetrofitClient.api.getPetData(friendId)
                // The loader is hidden before any checks, so every branch below leaves it hidden.
                binding.progressBar.visibility = View.GONE

                if (response.isSuccessful) {
                    response.body()?.let { result ->
                        if (result.success) {
                            val pet = result.data
                            binding.apply {
                                // pet is a loosely typed map: missing keys or values of another
                                // type fall back to the defaults shown, so a hunger of 42.0
                                // displays as "Faim: 42%".
                                nameText.text = pet?.get("name") as? String ?: "Pet"
                                // Gson reads JSON numbers into the map as doubles: shown whole.
                                levelText.text = "Niveau ${(pet?.get("level") as? Number)?.toInt() ?: 1}"
                                hungerText.text = "Faim: ${(pet?.get("hunger") as? Number)?.toInt() ?: 0}%"
                                happinessText.text = "Bonheur: ${(pet?.get("happiness") as? Number)?.toInt() ?: 0}%"
                            }

                            // The button state is refreshed only after a successful load.
                            updateFeedButton(this@FriendPetActivity)
                        } else {
                            Toast.makeText(this@FriendPetActivity, "Erreur de chargement", Toast.LENGTH_SHORT).show()
                        }
                    } ?: run {
                        // A successful HTTP response with an empty body is treated as a load
                        // failure.
                        Toast.makeText(this@FriendPetActivity, "Erreur de chargement", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this@FriendPetActivity, "Erreur de chargement", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                binding.progressBar.visibility = View.GONE
                Toast.makeText(this@FriendPetActivity, "Erreur: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Records the feed time only when the HTTP call succeeds and the body's success flag is true.
     * Any failure leaves the stored time unchanged, so the button stays as it was.
     */
    fun feedFriendPet() {
        lifecycleScope.launch {
            try {
                val response = RetrofitClient.api.feedFriendPet(friendId)

                if (response.isSuccessful && response.body()?.success == true) {
                    // Sauvegarder le cooldown
                    getSharedPreferences("friend_feed", Context.MODE_PRIVATE).edit()
                        .putLong("last_feed_$friendId", System.currentTimeMillis())
                        .apply()

                    canFeed = false
                    // Recomputes canFeed from the time just saved, where 0 ms have elapsed, so the
                    // button stays disabled.
                    updateFeedButton(this@FriendPetActivity)

                    Toast.makeText(
                        this@FriendPetActivity,
                        "✅ Pet nourri! +5 coins pour toi!",
                        Toast.LENGTH_SHORT
                    ).show()

                    // Synchro cloud + recharger depuis le local (statut à jour immédiatement)
                    if (PetRepository.getInstance(this@FriendPetActivity).petState.value != null) {
                        // The cloud reload runs only when a local pet state is already loaded.
                        PetSyncRepository.getInstance(this@FriendPetActivity).loadPetFromCloud()
                    }
                    // Fetches the friend's pet again so the shown stats reflect the feed.
                    loadFriendPet()
                } else {
                    // Shows the server's message when the body has one, otherwise "Erreur".
                    Toast.makeText(
                        this@FriendPetActivity,
                        response.body()?.message ?: "Erreur",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@FriendPetActivity, "Erreur: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
