package com.garberen.widget.minigames

/**
 * The players list and gameData map are read-only views, so updates come through copy() with new
 * collections.
 */
data class GameState(
    val roomId: Int,
    val currentTurn: Int,
    val players: List<PlayerState>,
    val gameData: Map<String, Any>,
    val status: String
)
