package com.garberen.widget.minigames

/**
 * Data class, so avatarUrl counts toward equality and null avatars compare equal.
 */
data class Player(
    val userId: Int,
    val username: String,
    val petName: String,
    val petLevel: Int,
    val isReady: Boolean,
    val isHost: Boolean,
    val avatarUrl: String?
)
