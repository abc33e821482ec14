/*
 * Holds only nested model types. The outer class has no state or methods, so each type is written
 * as MultiplayerManager.GameRoom and so on.
 */
package com.garberen.widget.minigames

/**
 * Types of the multiplayer rooms that FunZoneApi exchanges with the server.
 */
class MultiplayerManager {
    // --- MODELOS ---

    enum class GameType {
        STACK_TOWER,
        MEMORY_MATCH,
        PET_RACE,
        BALL_CATCH
    }

    enum class RoomStatus {
        WAITING,      // Esperando jugadores
        STARTING,     // Iniciando juego
        IN_PROGRESS,  // Juego en curso
        FINISHED      // Juego terminado
    }

    data class Player(
        val userId: Int,
        val username: String,
        val petName: String,
        val petLevel: Int,
        val isReady: Boolean,
        val isHost: Boolean,
        val avatarUrl: String?
    )

    /**
     * data is an untyped map, so each value must be cast by whoever reads it.
     */
    data class PlayerState(
        val userId: Int,
        val score: Int,
        val position: Int,
        val data: Map<String, Any>
    )

    /**
     * gameType is a plain string rather than a GameType, while status uses RoomStatus. Nothing
     * here keeps currentPlayers within maxPlayers.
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

    /**
     * status is a string here, unlike GameRoom.status, and gameData is an untyped map like
     * PlayerState.data.
     */
    data class GameState(
        val roomId: Int,
        val currentTurn: Int,
        val players: List<PlayerState>,
        val gameData: Map<String, Any>,
        val status: String
    )

    data class GameAction(
        val type: String,
        val data: Map<String, Any>
    )
}
