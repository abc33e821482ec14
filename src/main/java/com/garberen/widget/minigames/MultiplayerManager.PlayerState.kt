package com.garberen.widget.minigames

/**
 * Data class, so equality and hashCode include the data map's entries.
 */
data class PlayerState(
    val userId: Int,
    val score: Int,
    val position: Int,
    val data: Map<String, Any>
)
