/*
 * Shows the signed-in user's received gifts and lets the user collect one by tapping it.
 * Collecting first confirms with the server, then applies the gift's effect to the locally stored
 * pet from PetRepository, saves it, starts a cloud upload in the background and reloads the list.
 * The gifts list is shared by the adapter and both load paths, so every change to it is followed
 * by notifyDataSetChanged.
 */
package com.garberen.widget.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.FabListBinding
import com.garberen.widget.R
import com.garberen.widget.api.ApiClient
import com.garberen.widget.data.PetRepository
import com.garberen.widget.models.Gift
import com.garberen.widget.models.GiftType
import com.garberen.widget.network.RetrofitClient
import com.garberen.widget.social.SocialManager
import com.garberen.widget.ui.adapters.GiftsAdapter
import kotlinx.coroutines.launch

/**
 * Activité Cadeaux
 * Affiche les cadeaux reçus
 */
class GiftsActivity : AppCompatActivity() {

    private lateinit var binding: FabListBinding
    private lateinit var socialManager: SocialManager
    private lateinit var repository: PetRepository

    private val gifts = mutableListOf<Gift>()
    /**
     * The tap callback reads the user id when the tap happens, not when the activity is built, and
     * hands the tapped gift to collectGift.
     */
    private val adapter = GiftsAdapter(gifts) { gift -> collectGift(ApiClient.tokenManager.getUserId(), gift) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        binding = FabListBinding.inflate(layoutInflater, R.layout.activity_gifts)
        setContentView(binding.root)

        socialManager = SocialManager(RetrofitClient.api)
        repository = PetRepository.getInstance(this)

        // The binding's toolbar is cast so it can be installed as the action bar, which makes the
        // back arrow reach onSupportNavigateUp.
        setSupportActionBar(binding.toolbar as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "🎁 Cadeaux"

        // Setup RecyclerView
        (binding.recyclerView as RecyclerView).layoutManager = LinearLayoutManager(this)
        (binding.recyclerView as RecyclerView).adapter = adapter

        binding.fab.setOnClickListener {
            Toast.makeText(this, "Les cadeaux sont envoyés par d'autres utilisateurs !", Toast.LENGTH_LONG).show()
        }

        // The list loads once per creation and again after every successful collect.
        loadGifts()
    }

    fun loadGifts() {
        // Without a signed-in user the load stops without showing the loading indicator or any
        // message.
        val uid = ApiClient.tokenManager.getUserId().takeIf { it > 0 } ?: return
        
        // UID valide -> continuer normalement
        binding.loadingIndicator.visibility = View.VISIBLE

        // The request runs on lifecycleScope, so it is cancelled when the activity is destroyed.
        // The indicator is hidden before branching, so it disappears on both success and failure.
        lifecycleScope.launch {
            val result = socialManager.getGifts(uid)
            
            binding.loadingIndicator.visibility = View.GONE
            
            // The list is cleared and refilled in place, keeping the same instance that was given
            // to the adapter. An empty result swaps the list for the empty-state view.
            result.onSuccess { giftsList ->
                gifts.clear()
                gifts.addAll(giftsList)
                adapter.notifyDataSetChanged()
                
                if (gifts.isEmpty()) {
                    binding.emptyState.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                } else {
                    binding.emptyState.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                }
            }.onFailure { error ->
                Toast.makeText(this@GiftsActivity, "Erreur: ${error.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun collectGift(userId: Int, gift: Gift) {
        lifecycleScope.launch {
            val result = socialManager.collectGift(userId, gift.id)
            
            result.onSuccess {
                // Appliquer le cadeau au pet local
                val pet = repository.petState.value
                if (pet != null) {
                    val updatedPet = when (gift.giftType) {
                        GiftType.FOOD -> {
                            // Stats are capped at 100. For example, hunger 90 with a gift amount
                            // of 25 gives 115, which is stored as 100.
                            pet.copy(hungerLevel = (pet.hungerLevel + gift.amount).coerceAtMost(100))
                        }
                        GiftType.ENERGY -> {
                            // Augmenter l'énergie
                            pet.copy(energyLevel = (pet.energyLevel + gift.amount).coerceAtMost(100))
                        }
                        GiftType.VITAMIN -> {
                            // Chaque vitamine donne 20 points d'énergie
                            pet.copy(energyLevel = (pet.energyLevel + gift.amount * 20).coerceAtMost(100))
                        }
                        GiftType.HAPPINESS -> {
                            // Augmenter le bonheur
                            pet.copy(happiness = (pet.happiness + gift.amount).coerceAtMost(100))
                        }
                        GiftType.COINS -> {
                            // Ajouter des pièces
                            pet.copy(coins = pet.coins + gift.amount)
                        }
                        GiftType.BOOST -> {
                            // Pas d'effet direct
                            pet
                        }
                    }
                    
                    // Sauvegarder localement
                    repository.savePet(updatedPet)
                    
                    // Sync cloud (best effort)
                    lifecycleScope.launch {
                        // The upload runs in its own coroutine, so the toast and reload below do
                        // not wait for it. An exception is only logged, and the local save is
                        // kept.
                        try {
                            com.garberen.widget.api.PetSyncRepository.getInstance(this@GiftsActivity)
                                .savePetToCloud(updatedPet)
                        } catch (e: Exception) {
                            android.util.Log.e("GiftsActivity", "❌ Erreur sync cloud: ${e.message}")
                        }
                    }
                }
                
                // The gift is removed at once, so the row disappears before loadGifts replaces the
                // list with the server's copy.
                gifts.remove(gift)
                adapter.notifyDataSetChanged()
                loadGifts()
                Toast.makeText(this@GiftsActivity, "🎁 Cadeau collecté!", Toast.LENGTH_SHORT).show()
            }.onFailure { error ->
                Toast.makeText(this@GiftsActivity, "Erreur: ${error.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
