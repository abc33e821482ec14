/*
 * Kinds of boost an ActiveBoost can carry.
 */
package com.garberen.widget.models

enum class BoostType {
    HAPPINESS,
    INTELLIGENCE,
    ENERGY,
    COINS,
    MINI_GAMES
}
