/*
 * Holds one pet's full state as a Gson model, with each property bound to a snake_case JSON key
 * through @SerializedName so the Kotlin names can differ from the wire names. Only the name, type,
 * hunger, happiness and energy must be passed when building an instance in Kotlin, and every other
 * field has a default. Most counters, inventory maps and per-game scores are nullable, so a
 * payload can leave them out. Because it is a data class with only val properties, an instance
 * can't be changed in place, and copy() yields a modified one.
 */
package com.garberen.widget.api.models

import com.google.gson.annotations.SerializedName

/**
 * Gson builds this class without running its constructor, because not every parameter has a
 * default and so there is no no-argument constructor. The Kotlin defaults, such as cleanliness 100
 * and level 1, therefore apply only to instances built in code. A JSON payload that lacks a key
 * leaves that field at 0 or null, even for the non-null petName. When written with Gson's default
 * settings, null fields are left out of the output. Numbers inside customData read back as Double,
 * because its values are typed Any.
 */
data class PetData(
    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("pet_name")
    val petName: String,

    @SerializedName("pet_type")
    val petType: String,

    @SerializedName("hunger")
    val hunger: Int,

    @SerializedName("happiness")
    val happiness: Int,

    @SerializedName("energy")
    val energy: Int,

    @SerializedName("intelligence")
    val intelligence: Int = 0,

    @SerializedName("cleanliness")
    val cleanliness: Int = 100,

    @SerializedName("level")
    val level: Int = 1,

    @SerializedName("experience")
    val experience: Int = 0,

    @SerializedName("coins")
    val coins: Int = 0,

    @SerializedName("birth_date")
    val birthDate: Long? = null,

    @SerializedName("date_created")
    val dateCreated: String? = null,

    @SerializedName("date_last_update")
    val dateLastUpdate: String? = null,

    @SerializedName("last_interaction")
    val lastInteraction: String? = null,

    @SerializedName("sleep_time")
    val sleepTime: String? = null,

    @SerializedName("wake_time")
    val wakeTime: String? = null,

    @SerializedName("current_background")
    val currentBackground: String? = null,

    @SerializedName("unlocked_titles")
    val unlockedTitles: List<String>? = null,

    @SerializedName("active_title")
    val activeTitle: String? = null,

    @SerializedName("total_pets")
    val totalPets: Int? = null,

    @SerializedName("total_meals")
    val totalMeals: Int? = null,

    @SerializedName("total_washes")
    val totalWashes: Int? = null,

    @SerializedName("times_played")
    val timesPlayed: Int? = null,

    @SerializedName("min_cleanliness_ever")
    val minCleanlinessEver: Int? = null,

    @SerializedName("last_coin_collect")
    val lastCoinCollect: Long? = null,

    @SerializedName("inventory")
    val inventory: Map<String, Int>? = null,

    @SerializedName("unlocked_backgrounds")
    val unlockedBackgrounds: List<String>? = null,

    @SerializedName("active_boosts")
    val activeBoosts: Map<String, Long>? = null,

    @SerializedName("custom_data")
    val customData: Map<String, Any>? = null,

    // ========== Mini-games ==========
    @SerializedName("minigame_plays")
    val minigamePlays: Int? = null,

    // ========== Balloon ==========
    @SerializedName("balloons_popped_total")
    val balloonsPoppedTotal: Int? = null,

    @SerializedName("balloon_best_score")
    val balloonBestScore: Int? = null,

    @SerializedName("balloon_max_combo")
    val balloonMaxCombo: Int? = null,

    // ========== Quiz ==========
    @SerializedName("quiz_plays")
    val quizPlays: Int? = null,

    @SerializedName("quiz_best_score")
    val quizBestScore: Int? = null,

    @SerializedName("quiz_perfect_games")
    val quizPerfectGames: Int? = null,

    // ========== Candy ==========
    @SerializedName("candy_plays")
    val candyPlays: Int? = null,

    @SerializedName("candy_best_score")
    val candyBestScore: Int? = null,

    // ========== Mole ==========
    @SerializedName("mole_hits_total")
    val moleHitsTotal: Int? = null,

    @SerializedName("mole_best_score")
    val moleBestScore: Int? = null,

    // ========== Tiles ==========
    @SerializedName("tiles_plays")
    val tilesPlays: Int? = null,

    @SerializedName("tiles_perfect_games")
    val tilesPerfectGames: Int? = null,

    @SerializedName("tiles_max_combo")
    val tilesMaxCombo: Int? = null,

    // ========== Tic-Tac-Toe ==========
    @SerializedName("tictac_wins")
    val ticTacWins: Int? = null,

    @SerializedName("tictac_current_streak")
    val ticTacCurrentStreak: Int? = null,

    @SerializedName("tictac_best_streak")
    val ticTacBestStreak: Int? = null,

    // ========== Extra games ==========
    @SerializedName("jacques_best_score")
    val jacquesBestScore: Int? = null,

    @SerializedName("flappy_best_score")
    val flappyBestScore: Int? = null,

    @SerializedName("colortap_best_score")
    val colortapBestScore: Int? = null,

    @SerializedName("stack_best_score")
    val stackBestScore: Int? = null
)
