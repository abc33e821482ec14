package com.garberen.widget.models

// Achievement
data class ColorMatchAchievement(
    val id: String,
    val name: String,
    val description: String,
    val requirement: Int,
    val reward: Int,
    val emoji: String
)
