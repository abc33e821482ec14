/*
 * Stores a picked hour and minute as the activity's wake-up time, then refreshes its label.
 */
package com.garberen.widget.ui

class WakeupTimeListener(
    private val activity: SettingsActivity
) : (Int, Int) -> Unit {
    override fun invoke(hour: Int, minute: Int) {
        activity.wakeupHour = hour
        activity.wakeupMinute = minute
        activity.updateWakeupLabel()
    }
}
