/*
 * Immutable snapshot of learning progress: level, days, actions and pattern labels.
 */
package com.garberen.widget.ai

data class LearningStats(
    val aiLevel: Int,
    val daysLearning: Int,
    val totalActions: Int,
    val learnedPatterns: List<String>
)
