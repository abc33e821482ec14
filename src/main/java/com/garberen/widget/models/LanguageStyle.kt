/*
 * Defines the selectable language styles, each with a label and a description, and parses a stored
 * name back into a style.
 */
package com.garberen.widget.models

enum class LanguageStyle(val displayName: String, val description: String) {
    COOL("Cool \uD83D\uDD25", "Langage moderne et hype (frr, azy, oklm...)"),
    NORMAL("Normal \uD83D\uDE0A", "Langage classique et amical"),
    CUTE("Mignon \uD83E\uDD70", "Langage adorable et kawaii");

    companion object {
        fun fromString(value: String): LanguageStyle {
            // Matches the exact constant name, so case matters; an unknown value such as "cute"
            // falls back to COOL.
            return values().find { it.name == value } ?: COOL
        }
    }
}
