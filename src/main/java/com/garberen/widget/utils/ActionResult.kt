/*
 * Three outcomes: allowed, cooldown with milliseconds left, or daily count at its maximum.
 */
package com.garberen.widget.utils

sealed class ActionResult {
    object Allowed : ActionResult()
    data class OnCooldown(val remainingMs: Long) : ActionResult()
    data class DailyLimitReached(val current: Int, val max: Int) : ActionResult()
}
