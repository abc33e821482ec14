package com.garberen.widget.models

// Progression per niveau
data class LevelProgress(
    val levelId: Int,
    val stars: Int,
    val bestScore: Int,
    val completed: Boolean
)
