/*
 * Reports a play action's outcome, and every numeric field defaults to zero.
 */
package com.garberen.widget.models

data class PlayResult(
    val success: Boolean,
    val message: String,
    val happinessGain: Int = 0,
    val energyLoss: Int = 0,
    val coinsEarned: Int = 0,
    val newHappiness: Int = 0,
    val newEnergy: Int = 0
)
