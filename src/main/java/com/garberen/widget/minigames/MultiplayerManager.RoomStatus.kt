package com.garberen.widget.minigames

/**
 * Constants are declared in lifecycle order, so ordinal comparison follows that order.
 */
enum class RoomStatus {
    WAITING,      // Esperando jugadores
    STARTING,     // Iniciando juego
    IN_PROGRESS,  // Juego en curso
    FINISHED      // Juego terminado
}
