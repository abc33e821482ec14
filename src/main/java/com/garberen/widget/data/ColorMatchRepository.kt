/*
 * Keeps the color-match game's progress in one private SharedPreferences file: the stats, unlocked
 * achievements, level progress and the current daily challenge are stored as Gson JSON strings,
 * and per-day power-up counts are stored as plain ints. Every operation reads prefs fresh and
 * writes back with apply(), which updates the in-memory map at once, so a read right after a write
 * in the same process sees the new value. Stats sit at the centre: updateStats, unlockAchievement,
 * saveLevelProgress and markDailyChallengeCompleted all load the stats, change one part through
 * copy() and save the whole object again. Callers share one instance through getInstance.
 */
package com.garberen.widget.data

import android.content.Context
import android.content.SharedPreferences
import com.garberen.widget.models.ColorMatchAchievement
import com.garberen.widget.models.ColorMatchLevel
import com.garberen.widget.models.ColorMatchStats
import com.garberen.widget.models.DailyChallenge
import com.garberen.widget.models.LevelProgress
import com.garberen.widget.models.Objective
import com.garberen.widget.models.ObjectiveType
import com.google.gson.Gson

class ColorMatchRepository(private val context: Context) {
    
    /**
     * The file name and the keys "stats", "level_<id>", "daily_challenge" and
     * "powerup_<type>_<date>" are the whole storage layout, so renaming any of them orphans data
     * already saved on a device.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("colormatch_data", Context.MODE_PRIVATE)
    private val gson = Gson()
    
    // =============================================
    // STATISTIQUES
    // =============================================
    
    fun getStats(): ColorMatchStats {
        // A player who has never saved stats gets a default ColorMatchStats instead of null, so
        // callers never need a null check.
        val json = prefs.getString("stats", null) ?: return ColorMatchStats()
        return gson.fromJson(json, ColorMatchStats::class.java)
    }
    
    fun saveStats(stats: ColorMatchStats) {
        prefs.edit().putString("stats", gson.toJson(stats)).apply()
    }
    
    /**
     * Each call counts as exactly one finished game, since gamesPlayed always goes up by one.
     * Candies, specials and power-ups are summed, while score and combo only replace the stored
     * best when they are higher. For example, stored bestScore 800 with a call of score 650 keeps
     * 800.
     */
    fun updateStats(score: Int = 0, candies: Int = 0, combo: Int = 0, specials: Int = 0, powerUps: Int = 0) {
        val stats = getStats()
        // The stats are read, copied and written back without locking, so two overlapping calls
        // can each start from the same stored value.
        val updatedStats = stats.copy(
            gamesPlayed = stats.gamesPlayed + 1,
            candiesDestroyed = stats.candiesDestroyed + candies,
            bestScore = maxOf(stats.bestScore, score),
            biggestCombo = maxOf(stats.biggestCombo, combo),
            specialsCreated = stats.specialsCreated + specials,
            powerUpsUsed = stats.powerUpsUsed + powerUps
        )
        saveStats(updatedStats)
    }
    
    /**
     * Each rule is tested against the stats passed in, but unlockAchievement reloads the stored
     * stats, so an unlock made earlier in this loop is not seen by the "all_achievements" size
     * check until the next call.
     */
    fun checkAchievements(stats: ColorMatchStats) {
        val allAchievements = getAllAchievements()
        allAchievements.forEach { achievement ->
            if (isAchievementUnlocked(stats, achievement)) {
                unlockAchievement(achievement.id)
            }
        }
    }
    
    fun unlockAchievement(achievementId: String) {
        val stats = getStats()
        // Duplicate ids are ignored, so calling this again for an achievement the player already
        // has writes nothing.
        if (!stats.achievementsUnlocked.contains(achievementId)) {
            val updatedStats = stats.copy(
                achievementsUnlocked = stats.achievementsUnlocked + achievementId
            )
            saveStats(updatedStats)
        }
    }
    
    // Only achievements listed here can be unlocked from the stats; the others never are.
    private fun isAchievementUnlocked(stats: ColorMatchStats, achievement: ColorMatchAchievement): Boolean {
        // Every threshold is inclusive. For example, a bestScore of 5200 passes "score_1k" and
        // "score_5k" but not "score_10k".
        return when (achievement.id) {
            // Achievements de base
            "first_match" -> stats.gamesPlayed >= 1
            "combo_5" -> stats.biggestCombo >= 5
            "combo_10" -> stats.biggestCombo >= 10
            "combo_15" -> stats.biggestCombo >= 15
            "combo_20" -> stats.biggestCombo >= 20
            "score_1k" -> stats.bestScore >= 1000
            "score_5k" -> stats.bestScore >= 5000
            "score_10k" -> stats.bestScore >= 10000
            "score_25k" -> stats.bestScore >= 25000
            
            // Achievements de tactique
            "adventure_hero" -> stats.levelsCompleted >= 15
            "daily_starter" -> stats.dailyChallengesCompleted >= 7
            "daily_champion" -> stats.dailyChallengesCompleted >= 30
            "daily_legend" -> stats.dailyChallengesCompleted >= 100
            
            // Achievements de destruction
            "destroy_1k" -> stats.candiesDestroyed >= 1000
            "destroy_10k" -> stats.candiesDestroyed >= 10000
            "destroy_100k" -> stats.candiesDestroyed >= 100000
            
            // Achievements de power-ups
            "powerup_10" -> stats.powerUpsUsed >= 10
            "powerup_50" -> stats.powerUpsUsed >= 50
            "powerup_100" -> stats.powerUpsUsed >= 100
            
            // Achievements de dédication
            "games_100" -> stats.gamesPlayed >= 100
            "games_500" -> stats.gamesPlayed >= 500
            "games_1000" -> stats.gamesPlayed >= 1000
            
            // Achievements de spéciaux
            "special_100" -> stats.specialsCreated >= 100
            "special_500" -> stats.specialsCreated >= 500
            "special_1000" -> stats.specialsCreated >= 1000
            
            // Achievement ultime
            "all_achievements" -> stats.achievementsUnlocked.size >= 35
            
            else -> false
        }
    }
    
    /**
     * A new list is built on every call. Its fourth argument matches the threshold used in
     * isAchievementUnlocked for the ids checked there, such as 10 for "combo_10". The 35 given for
     * "all_achievements" equals the number of other entries in the list.
     */
    fun getAllAchievements(): List<ColorMatchAchievement> {
        return listOf(
            // Achievements de base
            ColorMatchAchievement("first_match", "Premier Match", "Jouer ta premi\u00e8re partie", 1, 50, "\ud83c\udfae"),
            ColorMatchAchievement("first_combo", "Premier Combo", "Faire un combo x3", 3, 100, "\ud83d\udd25"),
            ColorMatchAchievement("first_special", "Premier Sp\u00e9cial", "Cr\u00e9er un bonbon sp\u00e9cial", 1, 100, "\u2b50"),
            ColorMatchAchievement("combo_5", "Combo Master", "Combo x5", 5, 150, "\ud83d\udca5"),
            ColorMatchAchievement("combo_10", "Combo Legend", "Combo x10", 10, 300, "\ud83c\udf1f"),
            ColorMatchAchievement("combo_15", "Combo God", "Combo x15", 15, 500, "\ud83d\udc51"),
            ColorMatchAchievement("combo_20", "Combo Titan", "Combo x20", 20, 1000, "\ud83c\udfc6"),
            ColorMatchAchievement("score_1k", "1K Points", "Score de 1000", 1000, 200, "\ud83c\udfaf"),
            ColorMatchAchievement("score_5k", "5K Points", "Score de 5000", 5000, 500, "\ud83c\udf96\ufe0f"),
            ColorMatchAchievement("score_10k", "10K Points", "Score de 10000", 10000, 1000, "\ud83d\udc8e"),
            ColorMatchAchievement("score_25k", "25K Points", "Score de 25000", 25000, 2000, "\ud83d\udc51"),
            
            // Achievements de tactique
            ColorMatchAchievement("perfect_level", "Perfectionniste", "3 \u00e9toiles sur un niveau", 1, 300, "\u2b50"),
            ColorMatchAchievement("world_complete", "Ma\u00eetre du Monde", "Compl\u00e9ter un monde", 1, 500, "\ud83c\udf0d"),
            ColorMatchAchievement("all_stars", "Collectionneur d'\u00c9toiles", "75 \u00e9toiles (toutes)", 75, 2000, "\ud83c\udf1f"),
            ColorMatchAchievement("classic_10", "Classique x10", "10 parties classiques", 10, 200, "\ud83c\udfae"),
            ColorMatchAchievement("zen_master", "Ma\u00eetre Zen", "Compl\u00e9ter 5 parties Zen", 5, 300, "\ud83e\uddd8"),
            ColorMatchAchievement("blitz_speed", "Vitesse \u00c9clair", "Score 500+ en Blitz", 500, 400, "\u26a1"),
            ColorMatchAchievement("adventure_hero", "H\u00e9ros de l'Aventure", "Compl\u00e9ter 15 niveaux", 15, 800, "\ud83d\udde1\ufe0f"),
            ColorMatchAchievement("daily_streak", "S\u00e9rie Quotidienne", "7 d\u00e9fis quotidiens d'affil\u00e9e", 7, 1000, "\ud83d\udcc5"),
            ColorMatchAchievement("daily_starter", "D\u00e9butant Quotidien", "7 d\u00e9fis quotidiens", 7, 300, "\ud83c\udf05"),
            ColorMatchAchievement("daily_champion", "Champion Quotidien", "30 d\u00e9fis quotidiens", 30, 1000, "\ud83c\udfc5"),
            ColorMatchAchievement("daily_legend", "L\u00e9gende Quotidienne", "100 d\u00e9fis quotidiens", 100, 3000, "\ud83d\udc51"),
            
            // Achievements de destruction
            ColorMatchAchievement("destroy_1k", "Destructeur", "D\u00e9truire 1000 bonbons", 1000, 200, "\ud83d\udca5"),
            ColorMatchAchievement("destroy_10k", "Annihilateur", "D\u00e9truire 10000 bonbons", 10000, 800, "\ud83d\udd25"),
            ColorMatchAchievement("destroy_100k", "Apocalypse", "D\u00e9truire 100000 bonbons", 100000, 3000, "\u2604\ufe0f"),
            
            // Achievements de power-ups
            ColorMatchAchievement("powerup_10", "Utilisateur de Power-ups", "Utiliser 10 power-ups", 10, 200, "\ud83d\udd28"),
            ColorMatchAchievement("powerup_50", "Ma\u00eetre des Power-ups", "Utiliser 50 power-ups", 50, 500, "\u26a1"),
            ColorMatchAchievement("powerup_100", "Expert Power-ups", "Utiliser 100 power-ups", 100, 1000, "\ud83d\udc8e"),
            ColorMatchAchievement("no_powerup", "Puriste", "Compl\u00e9ter un niveau sans power-up", 1, 500, "\ud83c\udfc5"),
            
            // Achievements de dédication
            ColorMatchAchievement("games_100", "Joueur R\u00e9gulier", "100 parties jou\u00e9es", 100, 500, "\ud83c\udfae"),
            ColorMatchAchievement("games_500", "Joueur Assidu", "500 parties jou\u00e9es", 500, 1500, "\ud83c\udfaf"),
            ColorMatchAchievement("games_1000", "Joueur L\u00e9gendaire", "1000 parties jou\u00e9es", 1000, 3000, "\ud83d\udc51"),
            
            // Achievements de spéciaux
            ColorMatchAchievement("special_100", "Cr\u00e9ateur de Sp\u00e9ciaux", "Cr\u00e9er 100 sp\u00e9ciaux", 100, 500, "\u2b50"),
            ColorMatchAchievement("special_500", "Ma\u00eetre des Sp\u00e9ciaux", "Cr\u00e9er 500 sp\u00e9ciaux", 500, 1500, "\ud83c\udf1f"),
            ColorMatchAchievement("special_1000", "L\u00e9gende des Sp\u00e9ciaux", "Cr\u00e9er 1000 sp\u00e9ciaux", 1000, 3000, "\ud83d\udcab"),
            
            // Achievement ultime
            ColorMatchAchievement("all_achievements", "Champion du Monde", "D\u00e9bloquer tous les achievements", 35, 5000, "\ud83c\udfc6")
        )
    }
    
    // =============================================
    // POWER-UPS
    // =============================================
    
    fun canUsePowerUp(powerUpType: String): Boolean {
        // The day key comes from the device's default locale and clock, so counts reset when the
        // formatted date changes, and counts from earlier days stay in prefs under their old keys.
        val today = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
            .format(java.util.Date())
        val usageKey = "powerup_${powerUpType}_$today"
        val used = prefs.getInt(usageKey, 0)
        
        // An unknown type gets a limit of 0, so it can never be used. For example, with "shuffle"
        // already used 3 times today, 3 < 3 is false and the power-up is refused.
        val limits = mapOf("hammer" to 5, "shuffle" to 3, "time" to 5, "hint" to 10, "color_blast" to 2)
        val limit = limits[powerUpType] ?: 0
        return used < limit
    }
    
    /**
     * The counter goes up without checking the limit, so the cap holds only if callers ask
     * canUsePowerUp before calling this.
     */
    fun usePowerUp(powerUpType: String) {
        val today = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
            .format(java.util.Date())
        val usageKey = "powerup_${powerUpType}_$today"
        val used = prefs.getInt(usageKey, 0)
        // The date and key are rebuilt the same way as in canUsePowerUp, and both must stay
        // identical or the counts and the limit would read different keys.
        prefs.edit().putInt(usageKey, used + 1).apply()
    }
    
    // =============================================
    // NIVEAUX
    // =============================================
    
    fun getLevelProgress(levelId: Int): LevelProgress? {
        // Returns null when the level has never been saved, which is how callers tell "not
        // attempted" apart from a saved but incomplete level.
        val json = prefs.getString("level_$levelId", null) ?: return null
        return gson.fromJson(json, LevelProgress::class.java)
    }
    
    /**
     * Only ids from getAllLevels are looked up, so levels with no saved progress are left out of
     * the map entirely rather than given an empty entry.
     */
    fun getAllLevelProgress(): Map<Int, LevelProgress> {
        val levelProgressMap = mutableMapOf<Int, LevelProgress>()
        val allLevels = getAllLevels()
        
        allLevels.forEach { level ->
            val progress = getLevelProgress(level.id)
            if (progress != null) {
                levelProgressMap[level.id] = progress
            }
        }
        
        return levelProgressMap
    }
    
    fun saveLevelProgress(progress: LevelProgress) {
        // The progress has to be written before the recount below, so that the level being saved
        // is included in it.
        prefs.edit().putString("level_${progress.levelId}", gson.toJson(progress)).apply()
        val stats = getStats()
        // levelsCompleted is recounted from every level rather than increased, so saving the same
        // completed level twice does not count it twice. This value is what "adventure_hero"
        // compares against 15.
        val completedLevels = getAllLevels().count { getLevelProgress(it.id)?.completed == true }
        saveStats(stats.copy(levelsCompleted = completedLevels))
    }
    
    /**
     * Each call returns 25 levels, five per world numbered 1 to 5, and the fifth level of each
     * world has more than one objective. The ids here are the ones used in the "level_<id>" keys,
     * so changing an id detaches its saved progress.
     */
    fun getAllLevels(): List<ColorMatchLevel> {
        return listOf(
            // MONDE 1 - FORÊT
            ColorMatchLevel(1, "\ud83c\udf31 Premiers Pas", 1, listOf(Objective(ObjectiveType.SCORE_TARGET, 100, "Score: 100")), 100),
            ColorMatchLevel(2, "\ud83c\udf38 Fleurs Sucr\u00e9es", 1, listOf(Objective(ObjectiveType.COMBO_TARGET, 3, "3 combos")), 150),
            ColorMatchLevel(3, "\ud83c\udf43 Feuilles Color\u00e9es", 1, listOf(Objective(ObjectiveType.CREATE_SPECIALS, 2, "2 sp\u00e9ciaux")), 200),
            ColorMatchLevel(4, "\ud83c\udf3b Jardin Fleuri", 1, listOf(Objective(ObjectiveType.CLEAR_CANDIES, 15, "15 bonbons verts")), 250),
            ColorMatchLevel(5, "\ud83c\udf33 Boss: Arbre G\u00e9ant", 1, listOf(Objective(ObjectiveType.SCORE_TARGET, 300, "Score: 300"), Objective(ObjectiveType.COMBO_TARGET, 5, "5 combos")), 300),
            
            // MONDE 2 - ANTARCTIQUE
            ColorMatchLevel(6, "\u2744\ufe0f Cristaux Gel\u00e9s", 2, listOf(Objective(ObjectiveType.SCORE_TARGET, 350, "Score: 350")), 350, obstacles = listOf("ice")),
            ColorMatchLevel(7, "\ud83e\uddca Blocs de Glace", 2, listOf(Objective(ObjectiveType.COMBO_TARGET, 6, "6 combos")), 400, obstacles = listOf("ice")),
            ColorMatchLevel(8, "\u26c4 Bonhomme de Neige", 2, listOf(Objective(ObjectiveType.CREATE_SPECIALS, 4, "4 sp\u00e9ciaux")), 450, obstacles = listOf("ice")),
            ColorMatchLevel(9, "\ud83c\udf28\ufe0f Temp\u00eate Glac\u00e9e", 2, listOf(Objective(ObjectiveType.CLEAR_CANDIES, 20, "20 bonbons bleus")), 500, obstacles = listOf("ice")),
            ColorMatchLevel(10, "\ud83d\udc51 Boss: Reine des Glaces", 2, listOf(Objective(ObjectiveType.SCORE_TARGET, 600, "Score: 600"), Objective(ObjectiveType.CREATE_SPECIALS, 6, "6 sp\u00e9ciaux")), 600, obstacles = listOf("ice")),
            
            // MONDE 3 - USINE
            ColorMatchLevel(11, "\ud83c\udf6b Rivi\u00e8re de Chocolat", 3, listOf(Objective(ObjectiveType.SCORE_TARGET, 700, "Score: 700")), 700, obstacles = listOf("chocolate")),
            ColorMatchLevel(12, "\ud83c\udf6c Bonbons Fondants", 3, listOf(Objective(ObjectiveType.COMBO_TARGET, 8, "8 combos")), 800, obstacles = listOf("chocolate")),
            ColorMatchLevel(13, "\ud83c\udf82 G\u00e2teau Magique", 3, listOf(Objective(ObjectiveType.CREATE_SPECIALS, 8, "8 sp\u00e9ciaux")), 900, obstacles = listOf("chocolate")),
            ColorMatchLevel(14, "\ud83e\uddc1 Cupcakes G\u00e9ants", 3, listOf(Objective(ObjectiveType.CLEAR_CANDIES, 25, "25 bonbons roses")), 1000, obstacles = listOf("chocolate")),
            ColorMatchLevel(15, "\ud83c\udfed Boss: Usine Folle", 3, listOf(Objective(ObjectiveType.SCORE_TARGET, 1200, "Score: 1200"), Objective(ObjectiveType.COMBO_TARGET, 10, "10 combos")), 1200, obstacles = listOf("chocolate")),
            
            // MONDE 4 - VOLCAN
            ColorMatchLevel(16, "\ud83c\udf0b Lave Sucr\u00e9e", 4, listOf(Objective(ObjectiveType.SCORE_TARGET, 1400, "Score: 1400")), 1400, obstacles = listOf("ice", "chocolate")),
            ColorMatchLevel(17, "\ud83d\udd25 Flammes Color\u00e9es", 4, listOf(Objective(ObjectiveType.COMBO_TARGET, 12, "12 combos")), 1600, obstacles = listOf("ice", "chocolate")),
            ColorMatchLevel(18, "\ud83d\udca5 Explosion Candy", 4, listOf(Objective(ObjectiveType.CREATE_SPECIALS, 12, "12 sp\u00e9ciaux")), 1800, obstacles = listOf("ice", "chocolate")),
            ColorMatchLevel(19, "\ud83c\udf21\ufe0f Chaleur Intense", 4, listOf(Objective(ObjectiveType.CLEAR_CANDIES, 30, "30 bonbons rouges")), 2000, obstacles = listOf("ice", "chocolate")),
            ColorMatchLevel(20, "\ud83d\udd25 Boss: Dragon Candy", 4, listOf(Objective(ObjectiveType.SCORE_TARGET, 2500, "Score: 2500"), Objective(ObjectiveType.CREATE_SPECIALS, 15, "15 sp\u00e9ciaux")), 2500, obstacles = listOf("ice", "chocolate")),
            
            // MONDE 5 - ESPACE
            ColorMatchLevel(21, "\ud83c\udf0c N\u00e9buleuse Sucr\u00e9e", 5, listOf(Objective(ObjectiveType.SCORE_TARGET, 3000, "Score: 3000")), 3000, obstacles = listOf("ice", "chocolate")),
            ColorMatchLevel(22, "\u2b50 \u00c9toiles Candy", 5, listOf(Objective(ObjectiveType.COMBO_TARGET, 15, "15 combos")), 3500, obstacles = listOf("ice", "chocolate")),
            ColorMatchLevel(23, "\ud83e\ude90 Plan\u00e8te Bonbon", 5, listOf(Objective(ObjectiveType.CREATE_SPECIALS, 20, "20 sp\u00e9ciaux")), 4000, obstacles = listOf("ice", "chocolate")),
            ColorMatchLevel(24, "\ud83d\ude80 Voyage Spatial", 5, listOf(Objective(ObjectiveType.CLEAR_CANDIES, 40, "40 bonbons violets")), 4500, obstacles = listOf("ice", "chocolate")),
            ColorMatchLevel(25, "\ud83d\udc7d Boss: Alien Supr\u00eame", 5, listOf(Objective(ObjectiveType.SCORE_TARGET, 5000, "Score: 5000"), Objective(ObjectiveType.COMBO_TARGET, 20, "20 combos"), Objective(ObjectiveType.CREATE_SPECIALS, 25, "25 sp\u00e9ciaux")), 5000, obstacles = listOf("ice", "chocolate"))
        )
    }
    
    // =============================================
    // DÉFIS QUOTIDIENS
    // =============================================
    
    fun getDailyChallenge(): DailyChallenge {
        val dateFormat = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
        val today = dateFormat.format(java.util.Date())
        
        // A challenge saved for today is returned as saved, including its completed flag. A
        // challenge from any other day is replaced.
        val savedJson = prefs.getString("daily_challenge", null)
        if (savedJson != null) {
            val saved = gson.fromJson(savedJson, DailyChallenge::class.java)
            if (saved.date == today) return saved
        }
        
        // Générer un nouveau défi basé sur la date
        val seed = today.hashCode()
        // kotlin.random.Random with a fixed seed gives the same sequence every time, so the same
        // date string always yields the same challenge, even if the saved one is lost and rebuilt.
        val random = kotlin.random.Random(seed)
        
        val types = ObjectiveType.values()
        // The type is picked by position in values(), so reordering or adding ObjectiveType
        // constants changes which challenge a given date produces. This when must also cover every
        // constant to compile.
        val type = types[random.nextInt(types.size)]
        val (target, description) = when (type) {
            ObjectiveType.SCORE_TARGET -> {
                // The upper bound of nextInt is exclusive, so score targets run from 400 to 599,
                // combos from 4 to 6, specials from 3 to 5 and candies from 15 to 24.
                val target = random.nextInt(400, 600)
                target to "Score: $target"
            }
            ObjectiveType.COMBO_TARGET -> {
                val target = random.nextInt(4, 7)
                target to "$target combos"
            }
            ObjectiveType.CREATE_SPECIALS -> {
                val target = random.nextInt(3, 6)
                target to "$target sp\u00e9ciaux"
            }
            ObjectiveType.CLEAR_CANDIES -> {
                val target = random.nextInt(15, 25)
                target to "$target bonbons"
            }
        }
        
        // The new challenge overwrites the previous day's entry, so only one daily challenge is
        // ever stored.
        val challenge = DailyChallenge(today, Objective(type, target, description), 100)
        prefs.edit().putString("daily_challenge", gson.toJson(challenge)).apply()
        return challenge
    }
    
    fun markDailyChallengeCompleted() {
        // Calling getDailyChallenge first also creates and saves today's challenge if none exists
        // yet, so completion always applies to the current date.
        val today = getDailyChallenge()
        // A challenge already completed today is counted once only.
        if (today.completed) return
        val challenge = today.copy(completed = true)
        // The completed flag is saved before the counter goes up, so a repeat call stops at the
        // check above, and dailyChallengesCompleted rises by at most one per date.
        prefs.edit().putString("daily_challenge", gson.toJson(challenge)).apply()
        val stats = getStats()
        saveStats(stats.copy(dailyChallengesCompleted = stats.dailyChallengesCompleted + 1))
    }
    
    // =============================================
    // UTILITAIRES
    // =============================================
    
    fun calculateStars(score: Int, targetScore: Int): Int {
        // The branches are checked from the highest first. With targetScore 300, a score of 600
        // gives 3 stars, 450 gives 2, 300 gives 1 and 299 gives 0. The 1.5 factor makes that
        // comparison run in Double, and a targetScore of 0 gives 3 stars for any score of 0 or
        // more.
        return when {
            score >= targetScore * 2 -> 3
            score >= targetScore * 1.5 -> 2
            score >= targetScore -> 1
            else -> 0
        }
    }
    
    companion object {
        @Volatile
        private var instance: ColorMatchRepository? = null
        
        fun getInstance(context: Context): ColorMatchRepository {
            return instance ?: synchronized(this) {
                // The null check is repeated inside the lock so that two threads racing past the
                // first check still build only one repository. The application context is stored
                // so the singleton never keeps the caller's own context.
                instance ?: ColorMatchRepository(context.applicationContext).also { instance = it }
            }
        }
    }
}
