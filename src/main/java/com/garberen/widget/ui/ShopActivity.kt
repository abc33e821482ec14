/*
 * Shows the shop list and turns a tapped item into a coin purchase applied to the pet's state. The
 * click handler reads the current state from the repository's petState and rejects the tap when
 * coins fall short. It then branches on category: backgrounds are unlocked and applied, vitamins
 * raise energy, boosts go through BoostManager, and any other item is added to the inventory. Each
 * branch saves the new state locally, launches a cloud save whose failure is only logged, adds a
 * journal event and shows a toast. A collector on petState keeps the coin label and the adapter's
 * coins, owned backgrounds and inventory in step with each emitted state.
 */
package com.garberen.widget.ui

import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.garberen.widget.api.PetSyncRepository
import com.garberen.widget.data.BoostManager
import com.garberen.widget.data.PetEconomyManager
import com.garberen.widget.data.PetRepository
import com.garberen.widget.databinding.ActivityShopBinding
import com.garberen.widget.models.EventType
import com.garberen.widget.models.JournalEvent
import com.garberen.widget.models.ShopCategory
import com.garberen.widget.models.ShopItem
import kotlinx.coroutines.launch

class ShopActivity : AppCompatActivity() {

    private lateinit var binding: ActivityShopBinding
    /**
     * Shared repository instance; its petState is read on every tap and also collected to refresh
     * the list.
     */
    private lateinit var repository: PetRepository
    /**
     * Holds the boost timers; after activation its active boost list is copied into the saved
     * state.
     */
    private lateinit var boostManager: BoostManager
    private lateinit var adapter: ShopAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShopBinding.inflate(layoutInflater)
        setContentView(binding.root)

        repository = PetRepository.getInstance(this)
        PetEconomyManager(this)
        boostManager = BoostManager(this)

        binding.toolbar.setNavigationOnClickListener { finish() }

        // Taps are ignored while petState has no value yet, so nothing is bought before the state
        // is loaded.
        adapter = ShopAdapter { item ->
            val state = repository.petState.value ?: return@ShopAdapter
            
            // Checked before any category logic, so no branch spends coins it lacks. For example,
            // with 40 coins and a cost of 50, the toast shows 40/50 and the state is untouched.
            if (state.coins < item.cost) {
                Toast.makeText(this, "❌ Pas assez de pièces! (${state.coins}/${item.cost})", Toast.LENGTH_SHORT).show()
                return@ShopAdapter
            }
            
            when (item.category) {
                ShopCategory.BACKGROUND -> {
                    // Without this guard a repeat purchase would take the coins again and add the
                    // id twice to the unlocked list.
                    if (item.id in state.unlockedBackgrounds) {
                        Toast.makeText(this, "⚠️ Background déjà déverrouillé!", Toast.LENGTH_SHORT).show()
                        return@ShopAdapter
                    }
                    val newUnlockedBackgrounds = state.unlockedBackgrounds.toMutableList().apply { add(item.id) }
                    // The purchase also sets currentBackground, so a newly bought background is
                    // applied at once.
                    val newState = state.copy(
                        coins = state.coins - item.cost,
                        currentBackground = item.id,
                        unlockedBackgrounds = newUnlockedBackgrounds
                    )
                    // The local save happens synchronously before the coroutine starts, so a
                    // failed cloud save leaves the local purchase in place.
                    repository.savePet(newState)
                    lifecycleScope.launch {
                        try {
                            PetSyncRepository.getInstance(this@ShopActivity).savePetToCloud(newState)
                        } catch (e: Exception) { Log.e("ShopActivity", "❌ Erreur sauvegarde cloud: ${e.message}") }
                    }
                    // Every purchase category logs its journal entry with EventType.PURCHASE.
                    repository.addJournalEvent(JournalEvent(userId = 0, petId = 0, eventType = EventType.PURCHASE,
                        description = "${item.emoji} Background ${item.name} acheté et appliqué! (-${item.cost} 💰)"))
                    Toast.makeText(this, "✅ Background ${item.name} appliqué!", Toast.LENGTH_SHORT).show()
                }

                ShopCategory.VITAMIN -> {
                    // Vitamines donnent de l'énergie, plafonnée à 100%
                    val energyGain = when(item.id) {
                        "vitamin_c"       -> 20
                        "vitamin_b"       -> 30
                        "super_vitamin"   -> 50
                        else -> { Toast.makeText(this, "❌ Vitamine inconnue!", Toast.LENGTH_SHORT).show(); return@ShopAdapter }
                    }
                    // Cap à 100% max
                    val newEnergyLevel = (state.energyLevel + energyGain).coerceAtMost(100)
                    // Example: energy 85 plus vitamin_b's 30 gives 115, which is capped to 100.
                    // The journal and toast still report +30.
                    val newState = state.copy(
                        coins = state.coins - item.cost,
                        energyLevel = newEnergyLevel
                    )
                    repository.savePet(newState)
                    lifecycleScope.launch {
                        try {
                            PetSyncRepository.getInstance(this@ShopActivity).savePetToCloud(newState)
                        } catch (e: Exception) { Log.e("ShopActivity", "❌ Erreur sauvegarde cloud: ${e.message}") }
                    }
                    repository.addJournalEvent(JournalEvent(userId = 0, petId = 0, eventType = EventType.PURCHASE,
                        description = "${item.emoji} ${item.name} utilisée! +${energyGain}% énergie (-${item.cost} 💰)"))
                    Toast.makeText(this, "✅ +${energyGain}% énergie! ⚡", Toast.LENGTH_SHORT).show()
                }

                ShopCategory.BOOST -> {
                    val boostType = when(item.id) {
                        "boost_happiness"    -> com.garberen.widget.models.BoostType.HAPPINESS
                        "boost_energy"       -> com.garberen.widget.models.BoostType.ENERGY
                        "boost_intelligence" -> com.garberen.widget.models.BoostType.INTELLIGENCE
                        "boost_coins"        -> com.garberen.widget.models.BoostType.COINS
                        "boost_minigames"    -> com.garberen.widget.models.BoostType.MINI_GAMES
                        else -> { Toast.makeText(this, "❌ Boost inconnu!", Toast.LENGTH_SHORT).show(); return@ShopAdapter }
                    }
                    // The boost is activated before getActiveBoosts is read, so the stored list
                    // already contains the new boost.
                    boostManager.activateBoost(boostType)
                    val newState = state.copy(
                        coins = state.coins - item.cost,
                        activeBoosts = boostManager.getActiveBoosts()
                    )
                    repository.savePet(newState)
                    lifecycleScope.launch {
                        try {
                            PetSyncRepository.getInstance(this@ShopActivity).savePetToCloud(newState)
                        } catch (e: Exception) { Log.e("ShopActivity", "❌ Erreur sauvegarde cloud: ${e.message}") }
                    }
                    repository.addJournalEvent(JournalEvent(userId = 0, petId = 0, eventType = EventType.PURCHASE,
                        description = "${item.emoji} Boost ${item.name} activé! (1h) (-${item.cost} 💰)"))
                    Toast.makeText(this, "✅ Boost ${item.name} actif pendant 1h!", Toast.LENGTH_LONG).show()
                }

                else -> {
                    // Items normaux → ajoutés à l'inventaire (pas consommés directement)
                    val newInventory = state.inventory.toMutableMap()
                    // A missing id counts as 0, so the first purchase stores 1 and a later one
                    // raises 2 to 3.
                    val current = newInventory[item.id] ?: 0
                    newInventory[item.id] = current + 1  // Ajouter 1 unité à la quantité!
                    
                    val newState = state.copy(
                        coins = state.coins - item.cost,
                        inventory = newInventory
                    )
                    repository.savePet(newState)
                    lifecycleScope.launch {
                        try {
                            PetSyncRepository.getInstance(this@ShopActivity).savePetToCloud(newState)
                        } catch (e: Exception) { Log.e("ShopActivity", "❌ Erreur sauvegarde cloud: ${e.message}") }
                    }
                    repository.addJournalEvent(JournalEvent(userId = 0, petId = 0, eventType = EventType.PURCHASE,
                        description = "${item.emoji} Acheté ${item.name} (-${item.cost} 💰) → Inventaire"))
                    Toast.makeText(this, "✅ ${item.name} ajouté à l'inventaire! 🎒", Toast.LENGTH_SHORT).show()
                }
            }
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // The item list is set once. Only coins, owned backgrounds and inventory change
        // afterwards, through the collector below.
        adapter.items = ShopItem.ALL_ITEMS

        lifecycleScope.launch {
            // Collection runs in lifecycleScope, so it stops when the activity is destroyed. Null
            // states are skipped by the let below.
            repository.petState.collect { state ->
                state?.let {
                    binding.coinsText.text = "${it.coins}"
                    adapter.coins = it.coins
                    // Passe la liste des backgrounds débloqués à l'adapter
                    adapter.owned = it.unlockedBackgrounds
                    adapter.inventory = it.inventory
                    // Every row is redrawn because a change in coins, ownership or inventory can
                    // affect any item in the list.
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
