/*
 * Outcome of feeding: a success with its gains, no food, an animation with remaining cooldown, or
 * an error.
 */
package com.garberen.widget.data

sealed class FeedResult {
    data class Success(val hungerGain: Int, val totalTimesFed: Int, val foodName: String = "") : FeedResult()
    object NoFood : FeedResult()
    data class AnimationOnly(val cooldownRemaining: Int) : FeedResult()
    object Error : FeedResult()
}
