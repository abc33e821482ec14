/*
 * Defines six pet personalities, each with a display label, a short description and an emoji. A
 * companion parses a stored name or derives a personality from behavior numbers.
 */
package com.garberen.widget.models

enum class PetPersonality(
    val displayName: String,
    val description: String,
    val emoji: String
) {
    SHY("Timide 🥺", "Doux et réservé, parle doucement", "🥺"),
    ENERGETIC("Énergique 🔥", "Plein d'énergie et toujours enthousiaste", "🔥"),
    CHILL("Relax 😌", "Calme et posé, prend son temps", "😌"),
    FUNNY("Blagueur 😂", "Drôle et fait des blagues", "😂"),
    SMART("Intellectuel 🧠", "Curieux et aime apprendre", "🧠"),
    ROMANTIC("Romantique 💕", "Affectueux et plein d'amour", "💕");

    companion object {
        fun fromString(value: String): PetPersonality {
            // The match on the exact constant name is case-sensitive, and any unknown input falls
            // back to ENERGETIC.
            return values().find { it.name == value } ?: ENERGETIC
        }

        /**
         * Branches are tried from top to bottom and the first match wins. Play 25 with happiness
         * 95 gives ENERGETIC, not FUNNY. Play 12, feed 5 and happiness 95 give FUNNY. Play 5 with
         * happiness 50 gives SHY.
         */
        fun generateFromBehavior(playFrequency: Int, feedFrequency: Int, happinessAvg: Int): PetPersonality {
            return when {
                playFrequency > 20 && happinessAvg > 80 -> ENERGETIC
                feedFrequency > 15 && happinessAvg > 85 -> ROMANTIC
                playFrequency < 10 && happinessAvg > 70 -> CHILL
                happinessAvg > 90 -> FUNNY
                playFrequency > 15 -> SMART
                else -> SHY
            }
        }
    }
}
