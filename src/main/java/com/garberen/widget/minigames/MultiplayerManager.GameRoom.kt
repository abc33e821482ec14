package com.garberen.widget.minigames

/**
 * Data class, so equality covers every field, createdAt included; copy() is the way to change a
 * field.
 */
data class GameRoom(
    val id: Int,
    val name: String,
    val hostUserId: Int,
    val gameType: String,
    val currentPlayers: Int,
    val maxPlayers: Int,
    val isPrivate: Boolean,
    val status: RoomStatus,
    val createdAt: Long
)
