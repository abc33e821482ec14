/*
 * Copies the music slider into the activity's musicVolume. Only when the user drags it does it
 * also save the value in SoundManager's preferences and apply it to the playing music at once.
 */
package com.garberen.widget.ui

import android.widget.SeekBar
import com.garberen.widget.utils.SoundManager

class MusicVolumeListener(
    private val activity: SettingsActivity
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar,
                                   progress: Int,
                                   fromUser: Boolean) {

        activity.musicVolume = progress

        // Changes made in code, such as the restore in onCreate, skip saving, so loading the
        // screen doesn't rewrite the stored values.
        if (fromUser) {
            val soundManager =
                SoundManager.getInstance(activity)

            // Maps the 0–100 slider range to the player's 0.0–1.0 scale, so 70 becomes 0.7f.
            val volume = progress / 100f

            // Convertir en entier et garantir que c'est entre 0-100
            val valueToSave = (volume * 100).toInt().coerceIn(0, 100)
            soundManager.settings.edit().putInt("music_volume", valueToSave).apply()

            soundManager.musicPlayer?.setVolume(volume, volume)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
