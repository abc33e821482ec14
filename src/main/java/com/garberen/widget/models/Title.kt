/*
 * Defines a fixed catalogue of pet titles. Each title pairs a stable string id, a label, a
 * description and a TitleRequirement threshold. fromId maps a stored id back to its entry.
 * checkUnlocked tests every entry against a PetState snapshot. Each requirement variant is
 * compared with one PetState field using >=, so reaching the threshold exactly unlocks the title.
 */
package com.garberen.widget.models

/**
 * Système de titres/succès pour le pet
 * 17 titres avec requirements différents selon sealed class
 */
enum class Title(
    val id: String,
    val displayName: String,
    val description: String,
    val requirement: TitleRequirement
) {
    /**
     * Several entries share a requirement type with different thresholds, such as Intelligence 75
     * and 100. Each one is checked on its own, so a pet with intelligence 100 unlocks both GENIUS
     * and SCHOLAR.
     */
    CUDDLE_MASTER("cuddle_master", "🤗 Maître des câlins", "Donner 100 caresses", TitleRequirement.Pets(100)),
    CHEF_COOK("chef_cook", "👨‍🍳 Chef cuistot", "Donner 500 repas", TitleRequirement.Meals(500)),
    CLEANLINESS_KING("cleanliness_king", "✨ Roi de la propreté", "Ne jamais descendre sous 50% de propreté", TitleRequirement.MinCleanliness(50)),
    VETERAN("veteran", "🎖️ Vétéran", "Pet âgé de 30 jours", TitleRequirement.DaysAlive(30)),
    MILLIONAIRE("millionaire", "💰 Millionnaire", "Posséder 1000 pièces", TitleRequirement.Coins(1000)),
    WASHING_EXPERT("washing_expert", "🛁 Expert du lavage", "Laver 100 fois", TitleRequirement.Washes(100)),
    GENIUS("genius", "🎓 Génie", "Atteindre 100% d'intelligence", TitleRequirement.Intelligence(100)),
    SCHOLAR("scholar", "📚 Érudit", "Atteindre 75% d'intelligence", TitleRequirement.Intelligence(75)),
    BEST_FRIEND("best_friend", "💝 Meilleur ami", "Atteindre 100% d'affection", TitleRequirement.Affection(100)),
    BELOVED("beloved", "💕 Bien-aimé", "Atteindre 80% d'affection", TitleRequirement.Affection(80)),
    WEALTHY_PET("wealthy_pet", "💎 Pet fortuné", "Posséder 500 pièces", TitleRequirement.Coins(500)),
    PLAYER("player", "🎪 Joueur", "Jouer 200 fois", TitleRequirement.TimesPlayed(200)),
    GLUTTON("glutton", "🍔 Glouton", "Manger 200 fois", TitleRequirement.TimesFed(200)),
    ELDER("elder", "👴 Ancien", "Pet âgé de 100 jours", TitleRequirement.DaysAlive(100)),
    LEGENDARY("legendary", "🌟 Légendaire", "Pet âgé de 365 jours (1 an)", TitleRequirement.DaysAlive(365)),
    CLEANLINESS_MANIAC("cleanliness_maniac", "✨ Maniaque de la propreté", "Maintenir 70% de propreté minimum", TitleRequirement.MinCleanliness(70)),
    SUPER_CLEAN("super_clean", "💫 Super propre", "Laver 200 fois", TitleRequirement.Washes(200));

    companion object {
        /**
         * Scans the entries one by one and matches ids exactly, case included. Returns null when
         * no entry has the given id.
         */
        fun fromId(id: String): Title? = values().find { it.id == id }

        /** Vérifie les titres débloqués par un pet */
        fun checkUnlocked(pet: PetState): List<Title> {
            // The when covers every subclass of the sealed TitleRequirement, so adding a variant
            // breaks compilation until a branch is added here. Results keep declaration order, not
            // unlock order. Titles that are already unlocked appear again on every call.
            return values().filter { title ->
                when (val req = title.requirement) {
                    is TitleRequirement.Pets -> pet.totalPets >= req.count
                    is TitleRequirement.Meals -> pet.totalMeals >= req.count
                    is TitleRequirement.MinCleanliness -> pet.minCleanlinessEver >= req.minValue
                    is TitleRequirement.DaysAlive -> pet.daysAlive >= req.days
                    is TitleRequirement.Coins -> pet.coins >= req.amount
                    is TitleRequirement.Washes -> pet.totalWashes >= req.count
                    is TitleRequirement.Intelligence -> pet.intelligence >= req.minValue
                    is TitleRequirement.Affection -> pet.affectionLevel >= req.minValue
                    is TitleRequirement.TimesFed -> pet.timesFed >= req.count
                    is TitleRequirement.TimesPlayed -> pet.timesPlayed >= req.count
                }
            }
        }
    }
}
