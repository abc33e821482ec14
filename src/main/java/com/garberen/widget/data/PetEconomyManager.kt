/*
 * Applies the pet's economy rules as functions that take a PetState and return an updated copy, or
 * the same instance when nothing changes; buyItem instead wraps its result in a BuyResult. The
 * class keeps no mutable state, so callers must persist whatever it returns. In
 * PetRepository.checkAchievements, updateCleanlinessRecord runs before checkAndUnlockTitles, so
 * titles based on the lowest cleanliness see the newest low. The coin helpers add fixed amounts
 * taken from the companion constants.
 */
package com.garberen.widget.data

import android.content.Context
import android.util.Log
import com.garberen.widget.models.Background
import com.garberen.widget.models.PetMood
import com.garberen.widget.models.PetState
import com.garberen.widget.models.ShopItem
import com.garberen.widget.models.Title
import com.garberen.widget.models.TitleRequirement

/**
 * Gestionnaire économie du jeu (monnaie, achats, titres, achievements)
 */
class PetEconomyManager(private val context: Context) {
    
    /**
     * Coin amounts used by collectAutoCoins (one coin per HOURS_FOR_COIN hours), rewardAchievement
     * and rewardLevelUp.
     */
    companion object {
        private const val TAG = "PetEconomyManager"
        private const val COINS_PER_HOUR = 1
        private const val HOURS_FOR_COIN = 2
        private const val COINS_PER_ACHIEVEMENT = 3
        private const val COINS_PER_LEVEL = 5
    }
    
    /**
     * Ancienne vérification des titres basée sur Title.checkUnlocked
     */
    private fun checkAndUnlockTitlesOld(pet: PetState): PetState {
        // Replaces the list with every title currently satisfied, but only when at least one of
        // them is new; a title held earlier whose requirement is no longer met is dropped in that
        // case.
        val unlocked = Title.checkUnlocked(pet)
        val newTitles = unlocked.filter { it.id !in pet.unlockedTitles }
        
        if (newTitles.isNotEmpty()) {
            // Remplace la liste par tous les titres actuellement remplis
            return pet.copy(unlockedTitles = unlocked.map { it.id })
        }
        
        return pet
    }
    
    /**
     * Achète un item du shop avec les pièces du pet
     */
    fun buyItem(pet: PetState, item: ShopItem): BuyResult {
        // The test is strict, so a pet holding exactly the cost can buy the item and ends with 0
        // coins.
        if (pet.coins < item.cost) {
            Log.w(TAG, "❌ Pas assez de pièces: ${pet.coins}/${item.cost}")
            return BuyResult.NotEnoughCoins
        }
        
        // Capped at 100: hunger 90 plus a bonus of 25 stores 100.
        val newHunger = (pet.hungerLevel + item.hungerBonus).coerceAtMost(100)
        val newCoins = pet.coins - item.cost
        
        // Counts as a meal and resets lastFed, which feedPet's 30-second cooldown reads; the
        // inventory is not touched.
        val updatedPet = pet.copy(
            hungerLevel = newHunger,
            lastFed = System.currentTimeMillis(),
            coins = newCoins,
            totalMeals = pet.totalMeals + 1,
        )
        
        Log.d(TAG, "🍖 Achat: ${item.name} (-${item.cost} pièces, +${item.hungerBonus}% faim)")
        
        return BuyResult.Success(updatedPet, item)
    }
    
    /**
     * Vérifie si de nouveaux titres sont débloqués
     */
    fun checkAndUnlockTitles(pet: PetState): PetState {
        // Titles the pet already owns are skipped, so no id is appended twice. This when has no
        // else, so it must cover every TitleRequirement subtype, and adding a new subtype forces a
        // branch here.
        val unlockedTitles = mutableListOf<String>()
        
        // Vérifier chaque title disponible
        Title.values().forEach { title ->
            if (title.id in pet.unlockedTitles) return@forEach
            
            val shouldUnlock = when (val req = title.requirement) {
                is TitleRequirement.Pets -> pet.totalPets >= req.count
                is TitleRequirement.Meals -> pet.totalMeals >= req.count
                is TitleRequirement.MinCleanliness -> pet.minCleanlinessEver >= req.minValue
                is TitleRequirement.DaysAlive -> pet.daysAlive >= req.days
                is TitleRequirement.Coins -> pet.coins >= req.amount
                is TitleRequirement.Washes -> pet.totalWashes >= req.count
                is TitleRequirement.Intelligence -> pet.intelligence >= req.minValue
                is TitleRequirement.Affection -> pet.affectionLevel >= req.minValue
                is TitleRequirement.TimesFed -> pet.timesFed >= req.count
                is TitleRequirement.TimesPlayed -> pet.timesPlayed >= req.count
            }
            
            // Coins compares the current balance, so spending later does not remove a title,
            // because titles are only ever appended.
            if (shouldUnlock) {
                unlockedTitles.add(title.id)
                Log.d(TAG, "🏆 Titre débloqué: ${title.displayName}")
            }
        }
        
        // New ids are appended to the existing list, so earlier unlocks are never removed here.
        return if (unlockedTitles.isNotEmpty()) {
            pet.copy(unlockedTitles = pet.unlockedTitles + unlockedTitles)
        } else {
            pet
        }
    }
    
    /**
     * Collecte automatique des pièces
     */
    fun collectAutoCoins(pet: PetState): PetState {
        // Whole hours only, through integer division: 5 h 50 min gives hoursPassed 5.
        val now = System.currentTimeMillis()
        val timeSinceCollect = now - pet.lastCoinCollect
        val hoursPassed = timeSinceCollect / (1000 * 60 * 60)
        
        // Si 2+ heures passées depuis dernière collecte
        if (hoursPassed >= HOURS_FOR_COIN) {
            // 5 hours give 5 / 2 = 2 coins. lastCoinCollect becomes now, so the leftover hour does
            // not carry over to the next collection.
            val coinsToAdd = (hoursPassed / HOURS_FOR_COIN).toInt()
            
            return pet.copy(
                coins = pet.coins + coinsToAdd,
                lastCoinCollect = now,
            )
            
        }
        
        return pet
    }
    
    /**
     * Récompense pour achievement débloqué
     */
    fun rewardAchievement(pet: PetState): PetState {
        // Adds a flat COINS_PER_ACHIEVEMENT with no cap.
        return pet.copy(
            coins = pet.coins + COINS_PER_ACHIEVEMENT,
        )
        
    }
    
    /**
     * Récompense pour level up
     */
    fun rewardLevelUp(pet: PetState): PetState {
        return pet.copy(
            coins = pet.coins + COINS_PER_LEVEL
        )
    }
    
    /**
     * Mise à jour du titre actif
     */
    fun setActiveTitle(pet: PetState, titleId: String?): PetState {
        // A null titleId clears the active title without any check.
        if (titleId == null) {
            return pet.copy(activeTitle = null)
        }
        
        // Vérifier que le titre est débloqué
        if (titleId !in pet.unlockedTitles) {
            Log.w(TAG, "❌ Titre non débloqué: $titleId")
            return pet
        }
        
        // Title.fromId may return null; that value only affects the log, and the id is stored
        // anyway once it is in unlockedTitles.
        val title = Title.fromId(titleId)
        Log.d(TAG, "🏷️ Titre actif changé: ${title?.displayName}")
        
        return pet.copy(activeTitle = titleId)
    }
    
    /**
     * Mise à jour du background actuel
     */
    fun updateBackground(pet: PetState): PetState {
        // The background is derived from the current mood and is replaced only when its id
        // differs, which keeps the same instance when nothing changes.
        val bestBackground = Background.forMood(pet.getMood())
        
        if (bestBackground.id != pet.currentBackground) {
            Log.d(TAG, "🎨 Background changé: ${pet.currentBackground} → ${bestBackground.id}")
            return pet.copy(currentBackground = bestBackground.id)
        }
        
        return pet
    }
    
    /**
     * Mise à jour du record de clean minimum
     */
    fun updateCleanlinessRecord(pet: PetState): PetState {
        // The record only ever moves down: at 40 with a record of 55 it becomes 40, and at 70 it
        // stays 55.
        if (pet.cleanlinessLevel < pet.minCleanlinessEver) {
            Log.d(TAG, "🧹 Nouveau record Propreté: ${pet.minCleanlinessEver}% → ${pet.cleanlinessLevel}%")
            return pet.copy(minCleanlinessEver = pet.cleanlinessLevel)
        }
        return pet
    }
}
