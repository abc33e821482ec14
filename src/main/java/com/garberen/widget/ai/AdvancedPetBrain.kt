package com.garberen.widget.ai

import com.garberen.widget.models.PetState

/**
 * Advanced AI Brain pour GarbeRen
 * Fournit des réponses émotionnelles et prédictives basées sur l'état du pet
 *
 * Cette classe prédit les besoins du pet à partir de ses statistiques et
 * l'action probable de l'utilisateur à partir de l'historique des interactions.
 */
class AdvancedPetBrain {

    // Les états émotionnels possibles
    enum class EmotionalState {
        VERY_HAPPY,
        HAPPY,
        NEUTRAL,
        SAD,
        VERY_SAD
    }

    // Les types d'actions possibles
    enum class ActionType {
        FEED,
        PLAY,
        WASH,
        REST,
        PET
    }

    // Les besoins possibles du pet
    enum class NeedType {
        HUNGER,
        HAPPINESS,
        ENERGY,
        CLEANLINESS
    }

    // Historique des interactions pour l'apprentissage
    private val interactionHistory = mutableListOf<Interaction>()
    /**
     * History is capped at 100 entries; the oldest entry is dropped first.
     */
    private val maxHistorySize = 100

    data class Interaction(
        val timestamp: Long,
        val actionType: ActionType,
        val petStateBefore: PetState,
        val petStateAfter: PetState
    )

    data class PetNeed(
        val type: NeedType,
        val urgency: Int,
        val suggestedAction: String,
        val reason: String
    )

    /**
     * Génère une réponse émotionnelle basée sur l'état actuel du pet
     */
    fun generateEmotionalResponse(petState: PetState): EmotionalState {
        /**
         * Thresholds use the weighted score, e.g. 70 in every stat gives 70, which maps to HAPPY.
         */
        val happiness = calculateOverallHappiness(petState)

        return when {
            happiness >= 80 -> EmotionalState.VERY_HAPPY
            happiness >= 60 -> EmotionalState.HAPPY
            happiness >= 40 -> EmotionalState.NEUTRAL
            happiness >= 20 -> EmotionalState.SAD
            else -> EmotionalState.VERY_SAD
        }
    }

    /**
     * Calcule le bonheur global du pet basé sur tous ses stats
     */
    fun calculateOverallHappiness(petState: PetState): Int {
        // Weights sum to 1.0, so stats in 0..100 give a score in 0..100; happiness weighs most.
        val weights = mapOf(
            "hunger" to 0.25,
            "happiness" to 0.35,
            "energy" to 0.2,
            "cleanliness" to 0.2
        )

        // toInt truncates: hunger 50, happiness 50, energy 51, cleanliness 51 gives 50.4, which
        // becomes 50.
        return (
            petState.hungerLevel * weights["hunger"]!! +
            petState.happiness * weights["happiness"]!! +
            petState.energyLevel * weights["energy"]!! +
            petState.cleanlinessLevel * weights["cleanliness"]!!
        ).toInt()
    }

    /**
     * Prédit les besoins du pet avec une urgence calculée
     */
    fun predictNeeds(petState: PetState): List<PetNeed> {
        val needs = mutableListOf<PetNeed>()

        // Besoin de nourriture
        if (petState.hungerLevel < 30) {
            needs.add(PetNeed(
                type = NeedType.HUNGER,
                urgency = calculateUrgency(petState.hungerLevel),
                suggestedAction = "Nourrir votre animal",
                reason = "Le niveau de faim est bas (${petState.hungerLevel}%)"
            ))
        }

        // Besoin de jeu/attention
        if (petState.happiness < 40) {
            needs.add(PetNeed(
                type = NeedType.HAPPINESS,
                urgency = calculateUrgency(petState.happiness),
                suggestedAction = "Jouer avec votre animal",
                reason = "Le niveau de bonheur est bas (${petState.happiness}%)"
            ))
        }

        // Besoin de repos
        if (petState.energyLevel < 25) {
            needs.add(PetNeed(
                type = NeedType.ENERGY,
                urgency = calculateUrgency(petState.energyLevel),
                suggestedAction = "Laisser votre animal se reposer",
                reason = "Le niveau d'\u00e9nergie est bas (${petState.energyLevel}%)"
            ))
        }

        // Besoin de grooming
        if (petState.cleanlinessLevel < 35) {
            needs.add(PetNeed(
                type = NeedType.CLEANLINESS,
                urgency = calculateUrgency(petState.cleanlinessLevel),
                suggestedAction = "Laver votre animal",
                reason = "Le niveau de propreté est bas (${petState.cleanlinessLevel}%)"
            ))
        }

        // Lowest stat comes first; for needs with equal urgency, the sort keeps the order they
        // were added in.
        return needs.sortedByDescending { it.urgency }
    }

    /**
     * Calcule l'urgence d'un besoin (100 = critique, 0 = pas urgent)
     */
    private fun calculateUrgency(statValue: Int): Int {
        // With stats below 100, urgency is 100 minus the stat, e.g. a stat of 20 gives 80; a
        // negative stat gives over 100.
        return maxOf(0, 100 - statValue) // Plus la valeur est basse, plus l'urgence est haute
    }

    /**
     * Prédit la prochaine action probable de l'utilisateur basée sur l'historique
     */
    fun predictNextUserAction(): ActionType? {
        if (interactionHistory.isEmpty()) return null

        // Analyser les patterns récents
        val recentActions = interactionHistory.takeLast(10).map { it.actionType }
        val actionCounts = recentActions.groupingBy { it }.eachCount()

        return actionCounts.maxByOrNull { it.value }?.key
    }

    /**
     * Enregistre une nouvelle interaction pour l'apprentissage
     */
    fun recordInteraction(interaction: Interaction) {
        interactionHistory.add(interaction)

        if (interactionHistory.size > maxHistorySize) {
            // At most one entry is added per call, so removing one keeps the size at the cap.
            interactionHistory.removeAt(0)
        }
    }

    /**
     * Fournit une recommandation basée sur l'état actuel
     */
    fun suggestBestAction(petState: PetState): String? {
        val needs = predictNeeds(petState)
        // Returns null when no stat is under its threshold.
        return needs.firstOrNull()?.suggestedAction
    }
}
