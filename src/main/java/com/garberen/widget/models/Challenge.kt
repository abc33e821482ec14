/*
 * Holds one challenge between two players; the scores and isChallenger are stored relative to the
 * viewing player.
 */
package com.garberen.widget.models

data class Challenge(
    val id: Int,
    val challengerId: Int,
    val challengedId: Int,
    val opponentName: String,  // Le nom de l'autre joueur
    val gameType: String,
    val status: String,
    val myScore: Int,
    val opponentScore: Int,
    val isChallenger: Boolean,
    val createdAt: String,
    val updatedAt: String
)
