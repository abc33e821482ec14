package com.garberen.widget.models

// ===== STATISTIKEN =====

data class ColorMatchStats(
    val gamesPlayed: Int = 0,
    val candiesDestroyed: Int = 0,
    val bestScore: Int = 0,
    val biggestCombo: Int = 0,
    val specialsCreated: Int = 0,
    val powerUpsUsed: Int = 0,
    val levelsCompleted: Int = 0,
    val achievementsUnlocked: List<String> = emptyList(),
    val dailyChallengesCompleted: Int = 0
)
