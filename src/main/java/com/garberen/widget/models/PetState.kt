package com.garberen.widget.models

data class PetState(
    val type: PetType,
    val name: String,
    val age: Int = 0, // days
    val hungerLevel: Int = 100, // 0-100 (0 = starving, 100 = full)
    val happiness: Int = 100, // 0-100
    val energyLevel: Int = 100, // 0-100 (0 = exhausted, 100 = energetic)
    val intelligence: Int = 0, // 0-100
    val cleanlinessLevel: Int = 100, // 0-100 (0 = dirty, 100 = clean)
    val lastFed: Long = 0L,
    val lastInteraction: Long = 0L,
    val lastStatsUpdate: Long = System.currentTimeMillis(),
    val lastWashed: Long = 0L, // timestamp of last wash
    val birthDate: Long = System.currentTimeMillis(),
    val currentAnimation: PetAnimation = PetAnimation.IDLE,
    val sleepHour: Int = 22, // 10 PM
    val wakeHour: Int = 6, // 6 AM
    val timesFed: Int = 0, // Feeds counter
    val timesPlayed: Int = 0, // Plays counter
    val timesWashed: Int = 0, // Washes counter
    val daysAlive: Int = 0, // Days alive
    val affectionLevel: Int = 0, // 0-100
    val unlockedAchievements: List<String> = emptyList(),
    val coins: Int = 0, // Virtual currency
    val lastCoinCollect: Long = System.currentTimeMillis(),
    val currentBackground: String = "garden", // Background room/theme
    val unlockedBackgrounds: List<String> = listOf("garden", "house", "beach"), // Unlocked rooms
    val activeBoosts: List<ActiveBoost> = emptyList(), // Active temporary boosts
    val unlockedTitles: List<String> = emptyList(), // Unlocked titles
    val activeTitle: String? = null, // Currently equipped title
    val totalPets: Int = 0, // Total number of times pet was petted
    val totalMeals: Int = 0, // Total number of meals given
    val totalWashes: Int = 0, // Total number of washes given
    val minCleanlinessEver: Int = 100, // Lowest cleanliness ever reached
    val personality: PetPersonality = PetPersonality.ENERGETIC, // Pet personality type
    val totalActionsCount: Int = 0, // Total combined actions
    val inventory: Map<String, Int> = emptyMap(), // Item inventory: itemId → quantity owned
    val lastDailySpin: Long = 0L, // Timestamp of last daily bonus spin

    // ============================================================
    // MINIGAME STATS
    // ============================================================

    val minigamePlays: Int = 0, // Total minigame plays (all games combined)

    // Balloon Pop stats
    val balloonsPoppedTotal: Int = 0,       // Total balloons popped across all games
    val balloonBestScore: Int = 0,          // Best single-round score
    val balloonMaxCombo: Int = 0,           // Highest combo streak

    // Quiz Time stats
    val quizPlays: Int = 0,                 // Games completed
    val quizBestScore: Int = 0,             // Best quiz score
    val quizPerfectGames: Int = 0,          // Games with 100% correct answers

    // Candy Match stats
    val candyPlays: Int = 0,                // Games completed
    val candyBestScore: Int = 0,            // Best Candy Match score

    // Mole Repellent stats
    val moleHitsTotal: Int = 0,             // Total moles hit across all games
    val moleBestScore: Int = 0,             // Best mole game score

    // Color Tiles stats
    val tilesPlays: Int = 0,                // Games completed
    val tilesPerfectGames: Int = 0,         // Games with 100% accuracy
    val tilesMaxCombo: Int = 0,             // Highest combo

    // Tic-Tac-Toe stats
    val ticTacWins: Int = 0,                // Total wins
    val ticTacCurrentStreak: Int = 0,       // Current consecutive wins
    val ticTacBestStreak: Int = 0,          // Best streak ever

    // New Game stats
    val jacquesBestScore: Int = 0,          // Jacques game best score
    val flappyBestScore: Int = 0,           // Flappy game best score
    val colortapBestScore: Int = 0,         // Color Tap best score
    val stackBestScore: Int = 0,            // Stack Tower best score
) {
    // Order decides ties. Hunger wins over sleepiness, and both win over happiness. A pet at
    // hunger 20 and happiness 90 reads HUNGRY, not HAPPY.
    fun getMood(): PetMood {
        return when {
            hungerLevel < 30 -> PetMood.HUNGRY
            energyLevel < 30 -> PetMood.SLEEPY
            happiness > 80 -> PetMood.HAPPY
            // Reached only when happiness is 80 or less, so PLAYFUL covers happiness 61 to 80 with
            // energy above 60.
            happiness > 60 && energyLevel > 60 -> PetMood.PLAYFUL
            else -> PetMood.NORMAL
        }
    }

    // Its thresholds are lower than isHungry/isDirty/isSleepy (40). A pet at hunger 35 is hungry
    // but does not yet need attention. Energy uses 20 here, not 30 as in getMood.
    val needsAttention: Boolean
        get() {
            return hungerLevel < 30 ||
                   happiness < 30 ||
                   energyLevel < 20 ||
                   cleanlinessLevel < 30
        }

    fun isDirty(): Boolean {
        return cleanlinessLevel < 40
    }

    fun isHungry(): Boolean {
        return hungerLevel < 40
    }

    fun isSleepy(): Boolean {
        return energyLevel < 40
    }

    // When a Context is given, hours come from the "sleep_schedule" preferences (default 22 and 6)
    // and the stored sleepHour/wakeHour are ignored. The hour is read from the device's default
    // time zone, so the result can change between two calls a moment apart.
    fun shouldBeAsleep(context: android.content.Context? = null): Boolean {
        // If context is provided, use adjusted sleep schedule
        if (context != null) {
            val currentHour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY)
            val prefs = context.getSharedPreferences("sleep_schedule", android.content.Context.MODE_PRIVATE)
            val adjustedSleepHour = prefs.getInt("bedtime_hour", 22)
            val adjustedWakeHour = prefs.getInt("wakeup_hour", 6)

            // Equal hours fall into the midnight-crossing branch, so the pet sleeps all day (hour
            // >= h or hour < h is always true). The fallback below treats equal hours with its
            // same-day branch, where nothing matches, so the pet never sleeps. The two paths
            // disagree on this case.
            val shouldSleep = if (adjustedSleepHour < adjustedWakeHour) {
                // Sleep time same day (e.g., 20 -> 22)
                currentHour >= adjustedSleepHour && currentHour < adjustedWakeHour
            } else {
                // Sleep crosses midnight (e.g., 22 -> 6)
                currentHour >= adjustedSleepHour || currentHour < adjustedWakeHour
            }
            return shouldSleep
        }

        // Fallback to stored hours
        val currentHour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY)
        // The fallback tests sleepHour > wakeHour, while the preference path tests sleep < wake.
        // Both send unequal hours the same way. Example: 22 and 6 gives asleep for hours 22, 23
        // and 0 through 5.
        return if (sleepHour > wakeHour) {
            // Sleep crosses midnight (e.g., 22 -> 6)
            currentHour >= sleepHour || currentHour < wakeHour
        } else {
            // Sleep time same day (e.g., 20 -> 22)
            currentHour >= sleepHour && currentHour < wakeHour
        }
    }

    fun shouldBeHungry(): Boolean {
        val currentHour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY)

        // Meal times: 7-9 (breakfast), 12-14 (lunch), 18-20 (dinner)
        val isMealTime = (currentHour in 7..9) || (currentHour in 12..14) || (currentHour in 18..20)

        // The 70 cutoff is looser than isHungry's 40, so at meal times a fairly full pet still
        // counts as hungry.
        return isMealTime && hungerLevel < 70
    }

    companion object {
        /**
         * Builds the pet from a single timestamp so that birthDate, lastStatsUpdate and
         * lastCoinCollect match exactly. Defaults would each call currentTimeMillis separately.
         * Affection starts at 50 here, against 0 in the constructor default.
         */
        fun newPet(type: PetType, name: String): PetState {
            val now = System.currentTimeMillis()
            return PetState(
                type = type,
                name = name,
                lastStatsUpdate = now,
                lastInteraction = now,
                birthDate = now,
                timesFed = 0,
                timesPlayed = 0,
                daysAlive = 0,
                affectionLevel = 50, // Starts at 50
                unlockedAchievements = emptyList(),
                coins = 0, // Starts with 0 coins
                lastCoinCollect = now,
                currentBackground = "garden", // Starts with garden
                unlockedBackgrounds = listOf("garden", "house", "beach"), // Starts with 3 backgrounds
                unlockedTitles = emptyList(), // Starts with no titles
                activeTitle = null,
                totalPets = 0,
                totalMeals = 0,
                totalWashes = 0,
                minCleanlinessEver = 100
            )
        }
    }
}
