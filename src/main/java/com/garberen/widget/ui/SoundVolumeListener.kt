/*
 * Copies the effects slider into the activity's soundVolume. Only when the user drags it does it
 * also save the value in SoundManager's preferences. Unlike the music slider, it changes no player
 * volume here.
 */
package com.garberen.widget.ui

import android.widget.SeekBar
import com.garberen.widget.utils.SoundManager

class SoundVolumeListener(
    private val activity: SettingsActivity
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar,
                                   progress: Int,
                                   fromUser: Boolean) {

        activity.soundVolume = progress

        // Skips saving when onCreate restores the slider in code.
        if (fromUser) {
            val soundManager =
                SoundManager.getInstance(activity)

            soundManager.settings.edit()
                .putInt("sound_volume", (progress / 100f * 100).toInt().coerceIn(0, 100))
                .apply()
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
