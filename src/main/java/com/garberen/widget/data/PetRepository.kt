package com.garberen.widget.data

/**
 * Maps each FeedResult case to the short text shown to the user; the when is exhaustive over these
 * four cases.
 */
fun FeedResult.toUserMessage() = when (this) {
    is FeedResult.Success -> "✅ +${this.hungerGain}% faim"
    is FeedResult.AnimationOnly -> "✨ Animation seule (attends ${this.cooldownRemaining}s pour les gains)"
    is FeedResult.NoFood -> "❌ Plus de nourriture!"
    is FeedResult.Error -> "❌ Erreur"
}
