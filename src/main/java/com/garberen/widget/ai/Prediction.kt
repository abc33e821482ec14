package com.garberen.widget.ai

/**
 * Its actionType is the package-level ActionType, not the enum nested in AdvancedPetBrain.
 */
data class Prediction(
    val actionType: ActionType,
    val probability: Float,
    val message: String,
    val timeUntilMs: Long
)
