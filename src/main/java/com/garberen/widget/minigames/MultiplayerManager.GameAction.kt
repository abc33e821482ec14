package com.garberen.widget.minigames

/**
 * Data class, so two actions with the same type and an equal data map compare equal and hash
 * alike.
 */
data class GameAction(
    val type: String,
    val data: Map<String, Any>
)
