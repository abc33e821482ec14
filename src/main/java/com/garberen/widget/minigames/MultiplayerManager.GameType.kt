package com.garberen.widget.minigames

// --- MODELOS ---

enum class GameType {
    /**
     * Declaration order sets each constant's ordinal, so reordering changes ordinal values and
     * compareTo.
     */
    STACK_TOWER,
    MEMORY_MATCH,
    PET_RACE,
    BALL_CATCH
}
