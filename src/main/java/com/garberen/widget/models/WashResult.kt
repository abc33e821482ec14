package com.garberen.widget.models

/**
 * Result of washing the pet
 */
data class WashResult(
    val success: Boolean,
    val message: String,
    val cleanlinessGain: Int = 0,
    val happinessChange: Int = 0,
    val coinsEarned: Int = 0,
    val newCleanliness: Int = 0,
    val newHappiness: Int = 0
)
