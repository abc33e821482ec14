package com.garberen.widget.ui

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import com.garberen.widget.utils.SoundEffect

/** Each picot of the wheel passing the pointer: a click and a 15 ms vibration. */
class SpinWheelPicotListener(
    private val activity: LuckySpinActivity,
    private val vibrator: Vibrator?
) : Runnable {
    /**
     * Runs once per picot, so it can fire many times in one spin. It does only one sound and one
     * short pulse.
     */
    override fun run() {
        activity.soundManager.play(SoundEffect.CLICK)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A null vibrator only skips the pulse; the click still plays.
            vibrator?.vibrate(VibrationEffect.createOneShot(15, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            // Before API 26 only the deprecated duration overload exists, with the same 15 ms.
            @Suppress("DEPRECATION") vibrator?.vibrate(15)
        }
    }
}
