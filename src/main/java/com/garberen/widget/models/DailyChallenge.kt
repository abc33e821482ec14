package com.garberen.widget.models

// ===== TÄGLICHE CHALLENGES =====

data class DailyChallenge(
    val date: String,
    val objective: Objective,
    val reward: Int,
    val completed: Boolean = false
)
