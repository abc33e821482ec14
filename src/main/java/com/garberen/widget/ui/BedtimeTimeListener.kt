/*
 * Stores a picked hour and minute as the activity's bedtime, then refreshes the bedtime label.
 */
package com.garberen.widget.ui

class BedtimeTimeListener(
    private val activity: SettingsActivity
) : (Int, Int) -> Unit {
    override fun invoke(hour: Int, minute: Int) {
        activity.bedtimeHour = hour
        activity.bedtimeMinute = minute
        activity.updateBedtimeLabel()
    }
}
