/*
 * Holds one goal: its kind, a numeric target and display text.
 */
package com.garberen.widget.models

data class Objective(
    val type: ObjectiveType,
    val target: Int,
    val description: String
)
