/*
 * Lists gift kinds, each with an emoji and a display label, and formats an amount for each kind.
 */
package com.garberen.widget.models

enum class GiftType(val emoji: String, val displayName: String) {
    COINS("\uD83D\uDCB0", "Pièces"),
    FOOD("\uD83C\uDF4E", "Nourriture"),
    ENERGY("\u26A1", "Énergie"),
    HAPPINESS("\uD83D\uDE0A", "Bonheur"),
    BOOST("\uD83D\uDE80", "Boost"),
    VITAMIN("\uD83D\uDC8A", "Vitamine");

    /**
     * The when covers all six constants, so a new gift kind needs its own branch; for example,
     * FOOD with 20 gives "+20% faim".
     */
    fun getDescription(amount: Int): String = when (this) {
        COINS -> "$amount pièces"
        FOOD -> "+$amount% faim"
        ENERGY -> "+$amount% énergie"
        HAPPINESS -> "+$amount% bonheur"
        BOOST -> "Boost $amount min"
        VITAMIN -> "$amount vitamine(s)"
    }
}
