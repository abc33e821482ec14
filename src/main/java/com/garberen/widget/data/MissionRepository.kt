/*
 * Tracks three daily care missions as counters and claim flags in a private preferences file, and
 * pays mission rewards into the pet's coins. Each reading or writing method first runs
 * checkAndResetDaily, directly or through getDailyMissions, so counters and claim flags from an
 * earlier date are zeroed before use. updateProgress raises a counter, and getDailyMissions
 * rebuilds the missions from the counters on every call. claimMission checks that list before
 * crediting coins through the shared PetRepository instance.
 */
package com.garberen.widget.data

import android.content.Context
import android.content.SharedPreferences

import com.garberen.widget.models.MissionType
import com.garberen.widget.models.PetState

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MissionRepository(private val context: Context) {

    companion object {
        @Volatile
        private var INSTANCE: MissionRepository? = null
        
        /**
         * The volatile field lets callers skip the lock once it is set. The second null check
         * inside synchronized stops two threads from each creating an instance. Only the
         * application context is kept by the singleton.
         */
        fun getInstance(context: Context): MissionRepository {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: MissionRepository(context.applicationContext).also { INSTANCE = it }
            }
        }
    }

    private val prefs: SharedPreferences = context.getSharedPreferences("missions_prefs", Context.MODE_PRIVATE)

    data class Mission(
        val id: String,
        val title: String,
        val description: String,
        val progress: Int,
        val target: Int,
        val reward: Int,
        val completed: Boolean,
        val claimed: Boolean = false
    )

    private fun getTodayDate(): String {
        // The date uses the device's default time zone, so the day rolls over at local midnight,
        // and a time-zone change can shift when the reset happens.
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
    }

    private fun checkAndResetDaily() {
        val today = getTodayDate()
        val lastDate = prefs.getString("last_mission_date", null)
        
        // A missing stored date also differs from today, so the first call initialises every
        // counter and flag. The bonus_ entries written by checkMissionProgress are not reset here.
        if (lastDate != today) {
            prefs.edit()
                .putString("last_mission_date", today)
                .putInt("times_fed", 0)
                .putInt("times_played", 0)
                .putInt("times_washed", 0)
                .putBoolean("feed_3_claimed", false)
                .putBoolean("play_5_claimed", false)
                .putBoolean("wash_2_claimed", false)
                .apply()
        }
    }

    fun getDailyMissions(): List<Mission> {
        checkAndResetDaily()
        return listOf(
            Mission(
                id = "feed_3",
                title = "Nourrir",
                description = "Nourris ton pet 3 fois aujourd'hui",
                progress = prefs.getInt("times_fed", 0),
                target = 3,
                reward = 20,
                completed = prefs.getInt("times_fed", 0) >= 3,
                claimed = prefs.getBoolean("feed_3_claimed", false)
            ),
            Mission(
                id = "play_5",
                title = "Jouer",
                description = "Joue avec ton pet 5 fois",
                progress = prefs.getInt("times_played", 0),
                target = 5,
                reward = 30,
                completed = prefs.getInt("times_played", 0) >= 5,
                claimed = prefs.getBoolean("play_5_claimed", false)
            ),
            Mission(
                id = "wash_2",
                title = "Laver",
                description = "Lave ton pet 2 fois",
                progress = prefs.getInt("times_washed", 0),
                target = 2,
                reward = 15,
                completed = prefs.getInt("times_washed", 0) >= 2,
                claimed = prefs.getBoolean("wash_2_claimed", false)
            )
        )
    }

    fun updateProgress(type: MissionType) {
        checkAndResetDaily()
        when (type) {
            MissionType.FEED -> {
                val current = prefs.getInt("times_fed", 0)
                // Counters keep growing past the target. For example, a sixth play makes
                // times_played 6, and the mission simply stays completed.
                prefs.edit().putInt("times_fed", current + 1).apply()
            }
            MissionType.PLAY -> {
                val current = prefs.getInt("times_played", 0)
                prefs.edit().putInt("times_played", current + 1).apply()
            }
            MissionType.WASH -> {
                val current = prefs.getInt("times_washed", 0)
                prefs.edit().putInt("times_washed", current + 1).apply()
            }
            else -> {}
        }
    }

    fun claimMission(missionId: String): Boolean {
        val missions = getDailyMissions()
        val mission = missions.find { it.id == missionId }
        
        if (mission != null && mission.completed && !mission.claimed) {
            val repo = PetRepository.getInstance(context)
            val currentPet = repo.petState.value
            // With no pet loaded, nothing is marked and false is returned: the reward stays to
            // claim.
            if (currentPet != null) {
                // The key is built from the id, so claiming feed_3 writes feed_3_claimed, the same
                // flag that getDailyMissions reads and the daily reset clears.
                prefs.edit().putBoolean("${missionId}_claimed", true).apply()
                
                // Example: a pet with 40 coins that claims play_5 (reward 30) is saved with 70
                // coins.
                val updatedPet = currentPet.copy(coins = currentPet.coins + mission.reward)
                repo.savePet(updatedPet)
                return true
            }
        }
        return false
    }

    fun checkMissionProgress(petState: PetState) {
        checkAndResetDaily()
        // Bonus tracking based on the pet's current state
        if (petState.hungerLevel >= 50 && petState.happiness >= 50 && petState.energyLevel >= 50 && petState.cleanlinessLevel >= 50) {
            val balancedCount = prefs.getInt("bonus_balanced_count", 0)
            prefs.edit().putInt("bonus_balanced_count", balancedCount + 1).apply()
        }
        
        if (petState.intelligence >= 10) {
            prefs.edit().putBoolean("bonus_level10_unlocked", true).apply()
        }
        
        if (petState.coins >= 1000) {
            prefs.edit().putBoolean("bonus_rich_unlocked", true).apply()
        }
    }
    
    // Only resets the daily progress; missions are built on demand by getDailyMissions
    fun generateDailyMissions() {
        checkAndResetDaily()
    }
}
