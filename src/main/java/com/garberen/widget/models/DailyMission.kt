/*
 * Mission data whose progress percentage and completion state are both computed on each read from
 * currentProgress and targetCount.
 */
package com.garberen.widget.models

data class DailyMission(
    val id: String,
    val title: String,
    val description: String,
    val targetType: MissionType,
    val targetCount: Int,
    val currentProgress: Int = 0,
    val reward: MissionReward,
    val expiryDate: Long
) {
    /**
     * Divides as floats, so 3 of 4 gives 75; progress past the target clamps to 100.
     */
    val progressPercent: Int get() = ((currentProgress.toFloat() / targetCount) * 100).toInt().coerceIn(0, 100)
    val isCompleted: Boolean get() = currentProgress >= targetCount
}
