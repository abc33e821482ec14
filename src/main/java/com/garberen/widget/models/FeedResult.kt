/*
 * Models the possible outcomes of one feeding attempt as a closed set of cases.
 */
package com.garberen.widget.models

/**
 * Résultat d'une tentative de nourrissage
 */
sealed class FeedResult {
    data class Success(val hungerGain: Int, val totalTimesFed: Int, val foodName: String = "") : FeedResult()
    /**
     * Holds only the remaining cooldown, with no hunger gain or feed count.
     */
    data class AnimationOnly(val cooldownRemaining: Int) : FeedResult()
    object NoFood : FeedResult()
    object Error : FeedResult()
}
