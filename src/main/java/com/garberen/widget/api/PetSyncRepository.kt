/*
 * Keeps the locally stored pet and the server copy in step, through one process-wide instance.
 * Loading fetches the cloud pet and merges it into PetRepository through applyCloudData, keeping
 * the local achievements. It also writes the sleep hours, the language style and the PetBrain AI
 * data into preferences. Saving runs the other way: it checks the account status first, then packs
 * PetState, the boosts, the language style and the exported AI data into one request. autoSync
 * joins the two: it loads first, and on any load error it uploads the local pet instead. Every
 * network method returns NoConnection without a request when no token is stored.
 */
package com.garberen.widget.api

import android.content.Context
import android.util.Log
import androidx.core.content.edit
import com.garberen.widget.ai.PetBrain
import com.garberen.widget.api.models.PetData
import com.garberen.widget.api.models.SavePetRequest
import com.garberen.widget.api.models.UpdateStatsRequest
import com.garberen.widget.data.PetRepository
import com.garberen.widget.models.ActiveBoost
import com.garberen.widget.models.BoostType
import com.garberen.widget.models.PetState
import com.garberen.widget.models.PetType
import com.garberen.widget.network.RetrofitClient

/**
 * Repository pour synchroniser le pet avec le cloud
 */
class PetSyncRepository private constructor(context: Context) {

    /**
     * Only the application context is kept, so the process-wide singleton never holds on to an
     * Activity.
     */
    private val context = context.applicationContext

    private val petApi = ApiClient.apiService
    private val session = ApiClient.tokenManager
    /**
     * Local pet store: applyCloudData writes the merged state into it, and autoSync reads its
     * current petState to upload.
     */
    private val repository = PetRepository.getInstance(context)

    /**
     * NoConnection means only that no session token is stored; real network failures come back as
     * Error with the exception message.
     */
    sealed class SyncResult {
        data class Success(val data: PetData) : SyncResult()
        data class Error(val message: String) : SyncResult()
        object NoConnection : SyncResult()
    }

    suspend fun loadPetFromCloud(): SyncResult {
        // Returning NoConnection here skips the request entirely, so callers can tell a logged-out
        // user from a server failure.
        if (!session.isLoggedIn()) {
            Log.w("PetSyncRepository", "❌ loadPetFromCloud: Non connecté, token manquant")
            return SyncResult.NoConnection
        }

        return try {
            val response = petApi.loadPet()
            Log.d("PetSyncRepository", "📡 Réponse API: code=${response.code()}, body.success=${response.body()?.success}")

            // The pet is written into local storage before Success is returned, so the local state
            // is already replaced when the caller gets the result.
            if (response.isSuccessful && response.body()?.success == true) {
                val body = response.body()!!
                val petData = body.data!!.pet

                Log.d("PetSyncRepository", "✅ Pet trouvé dans la réponse: ${petData.petName}")
                Log.d("PetSyncRepository", "📥 Chargement Cloud:")
                Log.d("PetSyncRepository", "   - Inventaire cloud: ${petData.inventory}")
                Log.d("PetSyncRepository", "   - Coins cloud: ${petData.coins}")
                applyCloudData(petData)
                SyncResult.Success(petData)
            } else {
                // 404 means the account has no saved pet yet. It is returned as a plain Error,
                // which makes autoSync upload the local pet to create one.
                if (response.code() == 404) {
                    Log.d("PetSyncRepository", "ℹ️ 404: Aucun pet sauvegardé")
                    return SyncResult.Error("Aucun pet sauvegardé")
                }
                val message = response.body()?.message ?: "Erreur inconnue"
                Log.e("PetSyncRepository", "❌ Erreur API: code=${response.code()}, message=$message")
                // Retrofit keeps non-2xx payloads in errorBody, not in body(), so the raw payload
                // is logged from there.
                Log.e("PetSyncRepository", "   Body complet: ${response.errorBody()?.string()}")
                SyncResult.Error(message)
            }
        } catch (e: Exception) {
            Log.e("PetSyncRepository", "❌ Exception chargement: ${e.javaClass.simpleName}: ${e.message}")
            e.printStackTrace()
            SyncResult.Error("Erreur réseau: ${e.message}")
        }
    }

    suspend fun savePetToCloud(state: PetState): SyncResult {
        if (!session.isLoggedIn()) {
            return SyncResult.NoConnection
        }

        // Vérifier d'abord si on est autorisé à synchroniser
        val userId = session.getUserId()
        // getUserId returns -1 when no id was stored, so the status check is skipped and the save
        // goes straight on.
        if (userId > 0) {
            try {
                val apiService = RetrofitClient.api
                // The account check goes through RetrofitClient, a separate client from the petApi
                // used for the save itself.
                val checkResponse = apiService.getUserProfile(userId)
                if (checkResponse.isSuccessful) {
                    val body = checkResponse.body()

                    val profile = body?.profile as? Map<*, *>

                    // Only a Boolean true blocks the save; a missing key, a non-Map profile or any
                    // other value lets it go on.
                    if (profile?.get("banned") == true) {
                        Log.e("PetSyncRepository", "❌ Utilisateur banni, sync refusée")
                        return SyncResult.Error("Compte banni")
                    }

                    // While an admin action is pending, the save is refused with Error and nothing
                    // is sent, so it must be retried later.
                    if (profile?.get("admin_action_pending") == true) {
                        Log.w("PetSyncRepository", "⚠️ Action admin en cours, sync différée")
                        return SyncResult.Error("Action admin en cours, réessayez dans quelques secondes")
                    }
                }
            } catch (e: Exception) {
                // A failed status check does not block the save: it is only logged, and the upload
                // below goes ahead.
                Log.w("PetSyncRepository", "⚠️ Impossible de vérifier le statut: ${e.message}")
            }
        }

        return try {
            // 1. Exporter les données IA sous forme de Map
            val aiDataMap = PetBrain(context, session.getUserId()).exportAIData()

            // The language style travels inside customData next to the AI data; "COOL" is used
            // when the setting was never written.
            val langPrefs = context.getSharedPreferences("pet_settings", Context.MODE_PRIVATE)
            val languageStyle = langPrefs.getString("language_style", "COOL") ?: "COOL"

            // 3. Préparer les données custom (avec language_style ET ai_data)
            val customData = mapOf(
                "ai_data" to aiDataMap,        // On envoie la Map directement
                "language_style" to languageStyle
            )

            // The object is rebuilt from the current PetState field by field, so any new PetState
            // field must be added here to reach the server.
            val request = SavePetRequest(
                petName = state.name,
                petType = state.type.name.lowercase(),

                // Stats de base
                hunger = state.hungerLevel,
                happiness = state.happiness,
                energy = state.energyLevel,
                intelligence = state.intelligence,
                cleanliness = state.cleanlinessLevel,
                level = 1,
                experience = 0,

                // Économie & Progression
                coins = state.coins,
                birthDate = state.birthDate,
                currentBackground = state.currentBackground,
                unlockedTitles = state.unlockedTitles,
                activeTitle = state.activeTitle,

                // Statistiques
                totalPets = state.totalPets,
                totalMeals = state.totalMeals,
                totalWashes = state.totalWashes,
                timesPlayed = state.timesPlayed,
                minCleanlinessEver = state.minCleanlinessEver,

                // Temps
                lastCoinCollect = state.lastCoinCollect,

                // Inventaire
                inventory = state.inventory,
                unlockedBackgrounds = state.unlockedBackgrounds,

                // Boosts (Convertis en Map<String, Long>)
                activeBoosts = state.activeBoosts.associate {
                    // Boosts are sent as absolute expiry times keyed by lowercase type name. For
                    // example, a boost started at 1000 with a duration of 500 is sent as 1500.
                    // associate keeps only the last boost when two share a type.
                    it.type.name.lowercase() to (it.startTime + it.duration)
                },

                // Données personnalisées
                customData = customData,

                // Statistiques Minigames
                minigamePlays = state.minigamePlays,
                balloonsPoppedTotal = state.balloonsPoppedTotal,
                balloonBestScore = state.balloonBestScore,
                balloonMaxCombo = state.balloonMaxCombo,
                quizPlays = state.quizPlays,
                quizBestScore = state.quizBestScore,
                quizPerfectGames = state.quizPerfectGames,
                candyPlays = state.candyPlays,
                candyBestScore = state.candyBestScore,

                // Statistiques Whack-A-Mole
                moleHitsTotal = state.moleHitsTotal,
                moleBestScore = state.moleBestScore,

                // Statistiques Memory Tiles
                tilesPlays = state.tilesPlays,
                tilesPerfectGames = state.tilesPerfectGames,
                tilesMaxCombo = state.tilesMaxCombo,

                // Statistiques Tic Tac Toe
                ticTacWins = state.ticTacWins,
                ticTacCurrentStreak = state.ticTacCurrentStreak,
                ticTacBestStreak = state.ticTacBestStreak,

                jacquesBestScore = state.jacquesBestScore,
                flappyBestScore = state.flappyBestScore,
                colortapBestScore = state.colortapBestScore,
                stackBestScore = state.stackBestScore,

                lastStatsUpdateTimestamp = state.lastStatsUpdate,
                lastFedTimestamp = state.lastFed,
                lastInteractionTimestamp = state.lastInteraction,
                lastWashedTimestamp = state.lastWashed

            )

            Log.d("PetSyncRepository", "💾 Sauvegarde Cloud:")
            Log.d("PetSyncRepository", "   - Inventaire local: ${state.inventory}")
            Log.d("PetSyncRepository", "   - Coins locaux: ${state.coins}")

            // Sent through petApi with the stored session, unlike the status check above.
            val response = petApi.savePet(request)

            if (response.isSuccessful && response.body()?.success == true) {
                // Returns the pet as echoed by the server; nothing is written locally after a
                // save.
                SyncResult.Success(response.body()!!.data!!.pet)
            } else {
                val message = response.body()?.message ?: "Erreur de sauvegarde"
                Log.e("PetSyncRepository", "Erreur sauvegarde: $message")
                SyncResult.Error(message)
            }
        } catch (e: Exception) {
            Log.e("PetSyncRepository", "Exception sauvegarde: ${e.message}")
            SyncResult.Error("Erreur réseau: ${e.message}")
        }
    }

    /**
     * Builds a whole new PetState from the cloud data rather than patching the current one.
     * Missing cloud fields therefore fall back to the defaults below instead of keeping local
     * values; only the achievements are copied from local state.
     */
    private fun applyCloudData(data: PetData) {
        val now = System.currentTimeMillis()

        // 1. Conversion du Type String -> Enum
        val petType = when (data.petType.lowercase()) {
            "cat" -> PetType.CAT
            "dog" -> PetType.DOG
            "cow" -> PetType.COW
            "parrot" -> PetType.PARROT
            else -> {
                // An unknown type string is not an error: the pet is restored as a CAT.
                Log.w("PetSyncRepository", "⚠️ Type de pet inconnu: ${data.petType}, utilisation de CAT par défaut")
                PetType.CAT
            }
        }

        // Conversion "22:00" -> 22
        val targetSleepHour = data.sleepTime?.split(":")?.get(0)?.toIntOrNull() ?: 22
        // Only the hour is kept, for example "22:00" gives 22 and "07:30" gives 7. A null time or
        // a non-numeric first part falls back to 22 for sleep and 6 for wake.
        val targetWakeHour = data.wakeTime?.split(":")?.get(0)?.toIntOrNull() ?: 6

        Log.d("PetSyncRepository", "✅ applyCloudData:")
        Log.d("PetSyncRepository", "   - Nom: ${data.petName}")
        Log.d("PetSyncRepository", "   - Type: ${data.petType}")
        Log.d("PetSyncRepository", "   - Inventaire: ${data.inventory ?: emptyMap()}")
        Log.d("PetSyncRepository", "   - Coins: ${data.coins}")

        // The achievement diary is never taken from the cloud; the current local list is carried
        // over, or an empty one if no local pet is loaded.
        val localDiary = repository.petState.value?.unlockedAchievements ?: emptyList()

        // In the state built below, lastFed, lastInteraction, lastStatsUpdate and lastWashed are
        // all set to now, so stat decay restarts at load time.
        Log.d("PetSyncRepository", "📔 Journal préservé: ${localDiary.size} pages")

        // 2. Fusion en gardant les achievements locaux
        val updatedState = PetState(
            type = petType,
            name = data.petName,
            hungerLevel = data.hunger,
            happiness = data.happiness,
            energyLevel = data.energy,
            intelligence = data.intelligence,
            cleanlinessLevel = data.cleanliness,
            lastFed = now,
            lastInteraction = now,
            lastStatsUpdate = now,
            lastWashed = now,
            birthDate = data.birthDate ?: now,
            timesPlayed = data.timesPlayed ?: 0,

            sleepHour = targetSleepHour,
            wakeHour = targetWakeHour,

            // Données persistantes du cloud
            coins = data.coins,
            currentBackground = data.currentBackground ?: "garden",
            unlockedTitles = data.unlockedTitles ?: emptyList(),
            activeTitle = data.activeTitle,
            totalPets = data.totalPets ?: 0,
            totalMeals = data.totalMeals ?: 0,
            totalWashes = data.totalWashes ?: 0,
            minCleanlinessEver = data.minCleanlinessEver ?: 100,
            lastCoinCollect = data.lastCoinCollect ?: 0L,
            inventory = data.inventory ?: emptyMap(),

            // Statistiques minigames
            minigamePlays = data.minigamePlays ?: 0,
            balloonsPoppedTotal = data.balloonsPoppedTotal ?: 0,
            balloonBestScore = data.balloonBestScore ?: 0,
            balloonMaxCombo = data.balloonMaxCombo ?: 0,
            quizPlays = data.quizPlays ?: 0,
            quizBestScore = data.quizBestScore ?: 0,
            quizPerfectGames = data.quizPerfectGames ?: 0,
            candyPlays = data.candyPlays ?: 0,
            candyBestScore = data.candyBestScore ?: 0,
            moleHitsTotal = data.moleHitsTotal ?: 0,
            moleBestScore = data.moleBestScore ?: 0,
            tilesPlays = data.tilesPlays ?: 0,
            tilesPerfectGames = data.tilesPerfectGames ?: 0,
            tilesMaxCombo = data.tilesMaxCombo ?: 0,
            ticTacWins = data.ticTacWins ?: 0,
            ticTacCurrentStreak = data.ticTacCurrentStreak ?: 0,
            ticTacBestStreak = data.ticTacBestStreak ?: 0,
            jacquesBestScore = data.jacquesBestScore ?: 0,
            flappyBestScore = data.flappyBestScore ?: 0,
            colortapBestScore  = data.colortapBestScore  ?: 0,
            stackBestScore     = data.stackBestScore     ?: 0,

            // Fond et titres
            unlockedBackgrounds = data.unlockedBackgrounds ?: listOf("garden", "house", "beach"),

            // Boosts actifs
            activeBoosts = (data.activeBoosts ?: emptyMap()).mapNotNull { (type, timestamp) ->
                try {
                    // Cloud keys are lowercase, so they are uppercased to match the enum names. An
                    // unknown name throws, and the catch drops that boost.
                    val boostType = BoostType.valueOf(type.uppercase())
                    // Turns the absolute expiry back into a fresh boost that starts now. For
                    // example, expiry 1500 at now 1200 gives a 300 ms boost, and expiry 1000 gives
                    // nothing.
                    val remainingTime = timestamp - now
                    if (remainingTime > 0) {
                        ActiveBoost(boostType, now, remainingTime)
                    } else null
                } catch (e: Exception) {
                    // Reached only for names that are not BoostType values; expired boosts are
                    // dropped silently by the null branch above.
                    Log.w("PetSyncRepository", "Boost inconnu ou expiré: $type")
                    null
                }
            },

            // Achievements locaux
            unlockedAchievements = localDiary
        )

        Log.d("PetSyncRepository", "📱 APRÈS fusion (petState mis à jour):")
        Log.d("PetSyncRepository", "   - Inventaire: ${updatedState.inventory}")
        Log.d("PetSyncRepository", "   - Coins: ${updatedState.coins}")
        Log.d("PetSyncRepository", "   - Faim: ${updatedState.hungerLevel}")
        Log.d("PetSyncRepository", "   - Bonheur: ${updatedState.happiness}")

        // 3. Sauvegarde dans le moteur local
        repository.savePet(updatedState)

        // The cloud-restore time goes into "pet_prefs", a different file from the "pet_settings"
        // used below.
        val prefs = context.getSharedPreferences("pet_prefs", Context.MODE_PRIVATE)
        prefs.edit().putLong("last_cloud_save", System.currentTimeMillis()).apply()


        // 4. Sauvegarde des réglages horaires et restauration AI
        try {
            // Written in a separate try after the local save, so a failure here cannot undo the
            // pet that was already stored.
            val ps = context.getSharedPreferences("pet_settings", Context.MODE_PRIVATE)
            ps.edit {
                // On prépare les heures pour l'éditeur de réglages
                putInt("wake_hour", targetWakeHour)
                // Minutes are always reset to 0, because only the hour part of the cloud times was
                // kept.
                putInt("wake_minute", 0)
                putInt("sleep_hour", targetSleepHour)
                putInt("sleep_minute", 0)
            }

            // Without customData, the language style and AI data keep their local values.
            if (data.customData != null) {
                try {
                    // Has its own try, so a bad customData payload loses only the language and AI
                    // restore, not the hours written just above.
                    val settings = ps.edit()

                    // 1. Restaurer le style de langage
                    val langStyle = data.customData["language_style"] as? String ?: "COOL"
                    settings.putString("language_style", langStyle)
                    settings.apply()

                    val aiDataRaw = data.customData["ai_data"]

                    // The cast checks only that the value is a Map; its key and value types are
                    // not checked at runtime.
                    val aiDataMap = aiDataRaw as? Map<String, Any>

                    if (aiDataMap != null) {
                        Log.d("PetSyncRepository", "📦 ai_data reçu, clés: ${aiDataMap.keys}")
                        // The AI data is imported for the stored user id, the same id used when it
                        // was exported in savePetToCloud.
                        PetBrain(context, session.getUserId()).importAIData(aiDataMap)
                    } else {
                        Log.w("PetSyncRepository", "⚠️ ai_data est null ou pas une Map")
                    }
                } catch (e: Exception) {
                    Log.e("PetSyncRepository", "Erreur restauration custom_data: ${e.message}")
                }
            }
        } catch (e: Exception) {
            // Failures here are only logged, and the method still completes normally.
            Log.e("PetSyncRepository", "Erreur restauration paramètres: ${e.message}")
        }

        Log.d("PetSyncRepository", "📥 ✅ Restauration complète terminée:")
        Log.d("PetSyncRepository", "   - Nom: ${data.petName}")
        Log.d("PetSyncRepository", "   - Faim: ${data.hunger}, Bonheur: ${data.happiness}, Énergie: ${data.energy}")
        Log.d("PetSyncRepository", "   - Intelligence: ${data.intelligence}, Propreté: ${data.cleanliness}")
        Log.d("PetSyncRepository", "   - Coins: ${data.coins}, Titres: ${data.unlockedTitles?.size ?: 0}")
    }

    /**
     * Met a jour les stats du pet sur le serveur
     */
    suspend fun updateStatsToCloud(
        hunger: Int,
        happiness: Int,
        energy: Int
    ): SyncResult {
        // The stats are sent as given; nothing is read from or written to local storage.
        if (!session.isLoggedIn()) {
            return SyncResult.NoConnection
        }
        
        return try {
            val response = petApi.updateStats(
                UpdateStatsRequest(
                    hunger = hunger,
                    happiness = happiness,
                    energy = energy
                )
            )
            
            if (response.isSuccessful && response.body()?.success == true) {
                // The server reply is not parsed: Success wraps a stub holding only the three
                // values that were sent.
                SyncResult.Success(PetData(null, "", "", hunger, happiness, energy))
            } else {
                SyncResult.Error(response.body()?.message ?: "Erreur de mise à jour")
            }
        } catch (e: Exception) {
            Log.e("PetSyncRepository", "Exception mise à jour: ${e.message}")
            SyncResult.Error("Erreur réseau: ${e.message}")
        }
    }

    suspend fun updateSleepSchedule(wakeTime: String, sleepTime: String): SyncResult {
        if (!session.isLoggedIn()) {
            return SyncResult.NoConnection
        }

        return try {
            val body = mapOf("wake_time" to wakeTime, "sleep_time" to sleepTime)
            val response = petApi.updateSleepSchedule(body)
            if (response.isSuccessful && response.body()?.success == true) {
                // The stub in Success holds empty or zero stats, so callers should use only its
                // type, not its fields.
                SyncResult.Success(PetData(null, petName = "", petType = "", hunger = 0, happiness = 0, energy = 0))
            } else {
                val message = response.body()?.message ?: "Erreur de mise à jour des horaires"
                SyncResult.Error(message)
            }
        } catch (e: Exception) {
            Log.e("PetSyncRepository", "Exception update sleep schedule: ${e.message}")
            SyncResult.Error("Erreur réseau: ${e.message}")
        }
    }


    /**
     * Fire-and-forget: it returns nothing, silently does nothing when logged out, and only logs
     * server or network failures.
     */
    suspend fun addJournalEntry(eventType: String, description: String) {
        if (!session.isLoggedIn()) return

        try {
            val body = mapOf(
                "event_type" to eventType,
                "event_description" to description
            )
            val response = petApi.saveJournal(body)
            if (response.isSuccessful && response.body()?.success == true) {
                // Cloud mis à jour
            } else {
                Log.w("PetSyncRepository", "⚠️ Journal failed: ${response.body()?.message}")
            }
        } catch (e: Exception) {
            Log.e("PetSyncRepository", "❌ Journal exception: ${e.message}")
        }
    }


    /**
     * Returns true only when the cloud pet was loaded, or when the fallback upload succeeded.
     */
    suspend fun autoSync(): Boolean {
        if (!session.isLoggedIn()) return false
        return when (val result = loadPetFromCloud()) {
            is SyncResult.Success -> {
                true
            }
            is SyncResult.Error -> {
                Log.w("PetSyncRepository", "⚠️ AutoSync: Erreur lors du chargement - ${result.message}")

                // On any load error, including 404 and network failures, the local pet is
                // uploaded; with no local pet loaded the result is false.
                val localPet = repository.petState.value
                if (localPet != null) {
                    val saveResult = savePetToCloud(localPet)
                    saveResult is SyncResult.Success
                } else {
                    false
                }
            }
            is SyncResult.NoConnection -> {
                Log.w("PetSyncRepository", "⚠️ AutoSync: Pas de connexion")
                false
            }
        }
    }

    companion object {
        @Volatile
        private var instance: PetSyncRepository? = null

        fun getInstance(context: Context): PetSyncRepository {
            // Double-checked locking: the @Volatile read avoids taking the lock once the instance
            // exists, and the second check inside the lock stops two threads from creating two
            // instances.
            return instance ?: synchronized(this) {
                instance ?: PetSyncRepository(context.applicationContext).also {
                    instance = it
                }
            }
        }
    }
}
