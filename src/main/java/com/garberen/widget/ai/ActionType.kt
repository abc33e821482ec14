package com.garberen.widget.ai

/**
 * Types d'actions de l'utilisateur
 */
enum class ActionType {
    /**
     * App-wide action set, distinct from the nested ActionType inside AdvancedPetBrain.
     */
    FEED, PLAY, WASH, MINI_GAME, PLAY_GAME, OPEN_APP
}
