/*
 * Holds one level's settings: its world, objectives and target score, with a default time limit of
 * 60 and no obstacles.
 */
package com.garberen.widget.models

data class ColorMatchLevel(
    val id: Int,
    val name: String,
    val world: Int,
    val objectives: List<Objective>,
    val targetScore: Int,
    val timeLimit: Int = 60,
    val obstacles: List<String> = emptyList()
)
