/*
 * Outcome of a vitamin use; energy fields default to zero.
 */
package com.garberen.widget.models

data class VitaminResult(
    val success: Boolean,
    val message: String,
    val energyGain: Int = 0,
    val newEnergy: Int = 0
)
