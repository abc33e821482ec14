/*
 * Builds HH:MM:SS strings from the activity's current sleep times, with seconds always 00 (hour 22
 * and minute 30 give 22:30:00). It passes them to PetSyncRepository's updateSleepSchedule and must
 * run in a coroutine.
 */
package com.garberen.widget.ui

import com.garberen.widget.api.PetSyncRepository

class SleepScheduleSaver(private val activity: SettingsActivity) {
    suspend fun save() {
        val sync = PetSyncRepository.getInstance(activity)
        val wake = String.format("%02d:%02d:00", activity.wakeupHour, activity.wakeupMinute)
        val bed = String.format("%02d:%02d:00", activity.bedtimeHour, activity.bedtimeMinute)
        sync.updateSleepSchedule(wake, bed)
    }
}
