package com.garberen.widget.ui

import android.app.TimePickerDialog
import android.widget.TimePicker

/**
 * Adapts a `(hour, minute)` function to the [TimePickerDialog.OnTimeSetListener]
 * callback. The picker view argument is ignored.
 */
class TimeSetListenerAdapter(
    private val listener: (Int, Int) -> Unit
) : TimePickerDialog.OnTimeSetListener {

    override fun onTimeSet(picker: TimePicker, hourOfDay: Int, minute: Int) {
        // hourOfDay is in the 0..23 range, so callers need no AM/PM conversion.
        listener(hourOfDay, minute)
    }
}
