/*
 * Lists the selectable widget backgrounds, each pairing a string id, a French display label and a
 * drawable resource. Callers resolve a stored id through fromId, which falls back to GARDEN for
 * any id it does not know. Callers can also derive a background from the pet's mood through
 * forMood.
 */
package com.garberen.widget.models

import com.garberen.widget.R

enum class Background(
    val id: String,
    val displayName: String,
    val drawableRes: Int
) {
    GARDEN(
        id = "garden",
        displayName = "🌲 Forêt Luxuriante",
        drawableRes = R.drawable.bg_garden
    ),
    HOUSE(
        id = "house",
        displayName = "🏠 Maison Chaleureuse",
        drawableRes = R.drawable.bg_house
    ),
    BEACH(
        id = "beach",
        displayName = "🏖️ Plage Paradisiaque",
        drawableRes = R.drawable.bg_beach
    ),
    /**
     * From here on, ids carry a bg_ prefix, while the first three entries use bare names. fromId
     * matches the exact string, so stored ids must keep whichever form their entry declares.
     */
    MOUNTAIN_VILLAGE(
        id = "bg_mountain_village",
        displayName = "🏔️ Nuit étoilée en montagne",
        drawableRes = R.drawable.bg_mountain_village
    ),
    ARCTIC_GLACIER(
        id = "bg_arctic_glacier",
        displayName = "❄️ Aurores polaires",
        drawableRes = R.drawable.bg_arctic_glacier
    ),
    BLACK_BEACH(
        id = "bg_black_beach",
        displayName = "🌫️ Rivage mystérieux",
        drawableRes = R.drawable.bg_black_beach
    ),
    NYC_AVENUE(
        id = "bg_nyc_avenue",
        displayName = "🚕 Rivière de taxis",
        drawableRes = R.drawable.bg_nyc_avenue
    ),
    STARRY_STREET(
        id = "bg_starry_street",
        displayName = "🌃 Ruelle enchantée",
        drawableRes = R.drawable.bg_starry_street
    ),
    APPLE_PLANET(
        id = "bg_apple_planet",
        displayName = "🍎 Planète Pomme",
        drawableRes = R.drawable.bg_apple_planet
    ),
    AUTUMN_PROMENADE(
        id = "bg_autumn_promenade",
        displayName = "🍂 Promenade d'automne",
        drawableRes = R.drawable.bg_autumn_promenade
    ),
    DREAM_TREE(
        id = "bg_dream_tree",
        displayName = "🌸 Arbre des rêves",
        drawableRes = R.drawable.bg_dream_tree
    ),
    FANTASY_REALM(
        id = "bg_fantasy_realm",
        displayName = "🌈 Royaume des songes",
        drawableRes = R.drawable.bg_fantasy_realm
    ),
    DARK_SPIDER(
        id = "bg_dark_spider",
        displayName = "🕷️ Ombre arachnéenne",
        drawableRes = R.drawable.bg_dark_spider
    ),
    MISTY_PARK(
        id = "bg_misty_park",
        displayName = "🏮 Allée des lumières",
        drawableRes = R.drawable.bg_misty_park
    ),
    COSMIC_JELLYFISH(
        id = "bg_cosmic_jellyfish",
        displayName = "🪼 Méduse céleste",
        drawableRes = R.drawable.bg_cosmic_jellyfish
    ),
    FAIRYTALE_CASTLE(
        id = "bg_fairytale_castle",
        displayName = "🏰 Château enchanté",
        drawableRes = R.drawable.bg_fairytale_castle
    );

    companion object {
        /**
         * This is a linear search over all entries that never returns null: fromId("beach") gives
         * BEACH, but fromId("bg_beach") matches nothing and gives GARDEN.
         */
        fun fromId(id: String): Background {
            return values().find { it.id == id } ?: GARDEN
        }

        /**
         * Used as an expression, this when must cover every PetMood, so a new mood needs a case
         * here. Only GARDEN, BEACH and HOUSE are ever returned, and SLEEPY, HUNGRY and ANGRY all
         * map to HOUSE.
         */
        fun forMood(mood: PetMood): Background {
            return when (mood) {
                PetMood.HAPPY -> GARDEN
                PetMood.PLAYFUL -> BEACH
                PetMood.SLEEPY -> HOUSE
                PetMood.HUNGRY -> HOUSE
                PetMood.ANGRY -> HOUSE
                PetMood.NORMAL -> GARDEN
            }
        }
    }
}
