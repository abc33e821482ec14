/*
 * Timed boost: its end is start plus duration, and remaining time against the system clock never
 * drops below zero.
 */
package com.garberen.widget.models

data class ActiveBoost(
    val type: BoostType,
    val startTime: Long,
    val duration: Long
) {
    val endTime: Long get() = startTime + duration

    fun getRemainingTime(): Long {
        val remaining = endTime - System.currentTimeMillis()
        return if (remaining > 0) remaining else 0
    }

    fun isActive(): Boolean = System.currentTimeMillis() < endTime
}
