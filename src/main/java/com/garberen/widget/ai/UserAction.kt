/*
 * Immutable record of one package-level ActionType and its timestamp.
 */
package com.garberen.widget.ai

data class UserAction(
    val type: ActionType,
    val timestamp: Long
)
