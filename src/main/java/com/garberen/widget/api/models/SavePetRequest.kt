/*
 * Describes a pet's full state as one payload for Gson. Each Kotlin property is bound to a
 * snake_case JSON key through @SerializedName. The payload holds needs, progression, coins,
 * cosmetics, counters, per-minigame records and Long time values in one flat object. The JSON key
 * strings alone set the wire format, so renaming a property leaves the output unchanged, but
 * editing a key string changes what is sent.
 */
package com.garberen.widget.api.models

import com.google.gson.annotations.SerializedName

/**
 * Only petName, petType, hunger, happiness, energy and birthDate must be passed. Every other field
 * has a Kotlin default, so callers can build a minimal request and override just what changed. The
 * defaults set cleanliness and minCleanlinessEver to 100, level to 1, and currentBackground to
 * "garden", which is also in the default unlockedBackgrounds of garden, house and beach. The
 * nullable fields (activeTitle, customData and the four timestamps) default to null, which Gson's
 * default settings omit from the JSON rather than writing as null. customData values are typed
 * Any, so Gson serializes each one by its runtime type.
 */
data class SavePetRequest(
    @SerializedName("pet_name") val petName: String,
    @SerializedName("pet_type") val petType: String,
    @SerializedName("hunger") val hunger: Int,
    @SerializedName("happiness") val happiness: Int,
    @SerializedName("energy") val energy: Int,
    @SerializedName("intelligence") val intelligence: Int = 0,
    @SerializedName("cleanliness") val cleanliness: Int = 100,
    @SerializedName("level") val level: Int = 1,
    @SerializedName("experience") val experience: Int = 0,
    @SerializedName("coins") val coins: Int = 0,
    @SerializedName("birth_date") val birthDate: Long,
    @SerializedName("current_background") val currentBackground: String = "garden",
    @SerializedName("unlocked_titles") val unlockedTitles: List<String> = emptyList(),
    @SerializedName("active_title") val activeTitle: String? = null,

    // Stats
    @SerializedName("total_pets") val totalPets: Int = 0,
    @SerializedName("total_meals") val totalMeals: Int = 0,
    @SerializedName("total_washes") val totalWashes: Int = 0,
    @SerializedName("times_played") val timesPlayed: Int = 0,
    @SerializedName("min_cleanliness_ever") val minCleanlinessEver: Int = 100,
    @SerializedName("last_coin_collect") val lastCoinCollect: Long = 0L,
    
    // Collections
    @SerializedName("inventory") val inventory: Map<String, Int> = emptyMap(),
    @SerializedName("unlocked_backgrounds") val unlockedBackgrounds: List<String> = listOf("garden", "house", "beach"),
    @SerializedName("active_boosts") val activeBoosts: Map<String, Long> = emptyMap(),
    @SerializedName("custom_data") val customData: Map<String, Any>? = null,

    // Minigame stats
    @SerializedName("minigame_plays") val minigamePlays: Int = 0,
    @SerializedName("balloons_popped_total") val balloonsPoppedTotal: Int = 0,
    @SerializedName("balloon_best_score") val balloonBestScore: Int = 0,
    @SerializedName("balloon_max_combo") val balloonMaxCombo: Int = 0,
    
    @SerializedName("quiz_plays") val quizPlays: Int = 0,
    @SerializedName("quiz_best_score") val quizBestScore: Int = 0,
    @SerializedName("quiz_perfect_games") val quizPerfectGames: Int = 0,
    
    @SerializedName("candy_plays") val candyPlays: Int = 0,
    @SerializedName("candy_best_score") val candyBestScore: Int = 0,
    
    @SerializedName("mole_hits_total") val moleHitsTotal: Int = 0,
    @SerializedName("mole_best_score") val moleBestScore: Int = 0,
    
    @SerializedName("tiles_plays") val tilesPlays: Int = 0,
    @SerializedName("tiles_perfect_games") val tilesPerfectGames: Int = 0,
    @SerializedName("tiles_max_combo") val tilesMaxCombo: Int = 0,
    
    @SerializedName("tictac_wins") val ticTacWins: Int = 0,
    @SerializedName("tictac_current_streak") val ticTacCurrentStreak: Int = 0,
    @SerializedName("tictac_best_streak") val ticTacBestStreak: Int = 0,
    
    @SerializedName("jacques_best_score") val jacquesBestScore: Int = 0,
    @SerializedName("flappy_best_score") val flappyBestScore: Int = 0,
    @SerializedName("colortap_best_score") val colortapBestScore: Int = 0,
    @SerializedName("stack_best_score") val stackBestScore: Int = 0,

    // Timestamps
    @SerializedName("last_stats_update_timestamp") val lastStatsUpdateTimestamp: Long? = null,
    @SerializedName("last_fed_timestamp") val lastFedTimestamp: Long? = null,
    @SerializedName("last_interaction_timestamp") val lastInteractionTimestamp: Long? = null,
    @SerializedName("last_washed_timestamp") val lastWashedTimestamp: Long? = null
)
