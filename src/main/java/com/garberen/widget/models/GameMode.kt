/*
 * Enumerates the five game modes as a fixed set of constants.
 */
package com.garberen.widget.models

enum class GameMode {
    CLASSIC,
    ADVENTURE,
    ZEN,
    BLITZ,
    DAILY
}
