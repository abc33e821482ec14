/*
 * Shows two hour pickers for the start and end of work, each limited to 0–23 and displayed as
 * whole hours, plus save and cancel buttons. onCreate binds the inflated layout, configures both
 * pickers, then gives each button its own UserProfilingClickListener built with a different
 * number.
 */
package com.garberen.widget.ui

import android.os.Bundle
import android.widget.NumberPicker
import androidx.appcompat.app.AppCompatActivity
import binding.UserProfilingBinding
import com.garberen.widget.R

/**
 * Lets the user pick work start and end hours as whole hours.
 */
class UserProfilingActivity : AppCompatActivity() {

    lateinit var binding: UserProfilingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_user_profiling, null, false)
        binding = UserProfilingBinding.bind(view)
        setContentView(binding.root)

        // Setup NumberPicker for work hours (0-23)
        binding.workStartPicker.apply {
            // Nothing here ties the end picker to the start picker, so an end hour earlier than
            // the start hour can be chosen.
            minValue = 0
            maxValue = 23
            value = 9  // 9 AM (default)
            setFormatter(object : NumberPicker.Formatter {
                override fun format(value: Int): String {
                    // Pads the hour to two digits with zero minutes, so 9 shows as "09:00" and 17
                    // as "17:00".
                    return String.format("%02d:00", value)
                }
            })
        }

        binding.workEndPicker.apply {
            minValue = 0
            maxValue = 23
            value = 17  // 5 PM (default)
            setFormatter(object : NumberPicker.Formatter {
                override fun format(value: Int): String {
                    return String.format("%02d:00", value)
                }
            })
        }

        // Save button
        binding.saveButton.setOnClickListener(UserProfilingClickListener(this, 1))

        // Cancel button
        binding.cancelButton.setOnClickListener(UserProfilingClickListener(this, 0))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
