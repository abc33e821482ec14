package com.garberen.widget.models

// Récompenses de mission
data class MissionReward(
    val coins: Int = 0,
    val xp: Int = 0,
    val special: String? = null
)
