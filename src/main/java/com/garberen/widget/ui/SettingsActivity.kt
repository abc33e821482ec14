/*
 * Settings screen that loads the saved sleep hours, language style and volumes into its public
 * fields and shows them in the form. Each control is handed to a small listener class that writes
 * back into those same fields. The listeners and SleepScheduleSaver read and change these fields
 * directly. Labels don't refresh themselves, so after a time field changes, updateWakeupLabel or
 * updateBedtimeLabel must be called.
 */
package com.garberen.widget.ui

import android.os.Bundle
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import binding.FormBinding
import com.garberen.widget.data.PetRepository
import com.garberen.widget.models.LanguageStyle

class SettingsActivity : AppCompatActivity() {

    lateinit var binding: FormBinding

    /**
     * These are only starting values. onCreate replaces the hours from preferences and resets the
     * minutes to zero.
     */
    var wakeupHour = 7
    var wakeupMinute = 0
    var bedtimeHour = 22
    var bedtimeMinute = 0

    var languageStyle: LanguageStyle = LanguageStyle.COOL

    var musicVolume = 70
    var soundVolume = 70

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Called only for its side effect; the returned instance is not kept.
        PetRepository.getInstance(this)

        // Each view gets its own listener instance, told apart by the integer passed with it.
        binding.clearButton.setOnClickListener(SettingsClickListener(this, 3))
        binding.labelB.setOnClickListener(SettingsClickListener(this, 0))
        binding.nextButton.setOnClickListener(SettingsClickListener(this, 1))
        binding.okButton.setOnClickListener(SettingsClickListener(this, 2))
        binding.labelA.setOnClickListener(SettingsClickListener(this, 4))
        binding.cancelButton.setOnClickListener(SettingsClickListener(this, 5))


        // All listeners are attached before the saved values are applied below. Restoring the
        // sliders therefore still runs the volume listeners, which then only copy the value into
        // this activity.
        binding.groupRadio.setOnCheckedChangeListener(SettingsLanguageChangeListener(this))

        // Listeners pour les sliders de volume
        (binding.seekBarA as SeekBar).setOnSeekBarChangeListener(MusicVolumeListener(this))
        (binding.seekBarB as SeekBar).setOnSeekBarChangeListener(SoundVolumeListener(this))

        val sleepPrefs = getSharedPreferences(
            "sleep_schedule",
            MODE_PRIVATE
        )

        wakeupHour = sleepPrefs.getInt("wakeup_hour", 6)
        bedtimeHour = sleepPrefs.getInt("bedtime_hour", 22)
        // Only hours are stored under sleep_schedule, so a reopened screen always shows whole
        // hours, such as 06:00.
        wakeupMinute = 0
        bedtimeMinute = 0

        val prefs = getSharedPreferences("pet_settings", MODE_PRIVATE)

        // Charge le style de langage
        val languageStyleString = prefs.getString(
            "language_style",
            "COOL"
        ) ?: "COOL"

        languageStyle = LanguageStyle.fromString(languageStyleString)

        val soundPrefs = getSharedPreferences("sound_settings", MODE_PRIVATE)
        musicVolume = soundPrefs.getInt("music_volume", 70)
        soundVolume = soundPrefs.getInt("sound_volume", 70)

        // sliders avec valeurs chargées
        (binding.seekBarA as SeekBar).progress = musicVolume
        (binding.seekBarB as SeekBar).progress = soundVolume

        updateWakeupLabel()
        updateBedtimeLabel()

        // The radio buttons don't follow enum order: COOL checks radioA, CUTE checks radioB and
        // NORMAL checks radioC.
        when (languageStyle) {
            LanguageStyle.NORMAL -> binding.radioC.isChecked = true
            LanguageStyle.COOL -> binding.radioA.isChecked = true
            LanguageStyle.CUTE -> binding.radioB.isChecked = true
        }

    }

    /**
     * labelB shows the wake-up time, zero-padded, so hour 7 and minute 5 give 07:05.
     */
    fun updateWakeupLabel() {
        binding.labelB.text =
            String.format("%02d:%02d", wakeupHour, wakeupMinute)
    }

    /**
     * The bedtime is shown as nextButton's text, in the same HH:MM form.
     */
    fun updateBedtimeLabel() {
        binding.nextButton.text =
            String.format("%02d:%02d", bedtimeHour, bedtimeMinute)
    }

    /** Sends the sleep times to the server. */
    suspend fun saveSettings() = SleepScheduleSaver(this).save()

    /** Opens the game's website, as the dialogs' website button does. */
    fun openWebsite() = DialogClickListener(this, 2).onClick(null, 0)
}
