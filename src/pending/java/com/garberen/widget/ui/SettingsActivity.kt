package com.garberen.widget.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import binding.FormBinding
import com.garberen.widget.data.PetRepository
import com.garberen.widget.models.LanguageStyle

/**
 * Settings screen: loads sleep times, language style and volumes from three preference files and
 * wires each control to a listener class that writes back into these fields.
 */
class SettingsActivity : AppCompatActivity() {

    lateinit var binding: FormBinding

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

        PetRepository.getInstance(this)

        // The integer passed to each click listener selects which button action runs; the numbers
        // must stay matched to the buttons here.
        binding.backButton.setOnClickListener(SettingsClickListener(this, 3))
        binding.wakeupTimeButton.setOnClickListener(SettingsClickListener(this, 0))
        binding.bedtimeTimeButton.setOnClickListener(SettingsClickListener(this, 1))
        binding.saveButton.setOnClickListener(SettingsClickListener(this, 2))
        binding.testSoundButton.setOnClickListener(SettingsClickListener(this, 4))
        binding.resetButton.setOnClickListener(SettingsClickListener(this, 5))


        binding.languageRadioGroup.setOnCheckedChangeListener(SettingsLanguageChangeListener(this))

        // Listeners pour les sliders de volume
        binding.musicVolumeSeekBar.setOnSeekBarChangeListener(MusicVolumeListener(this))
        binding.soundVolumeSeekBar.setOnSeekBarChangeListener(SoundVolumeListener(this))

        val sleepPrefs = getSharedPreferences(
            "sleep_schedule",
            MODE_PRIVATE
        )

        // Without a stored value the wakeup hour becomes 6, overriding the field's initial 7;
        // minutes are always reset to zero since no minute keys are read.
        wakeupHour = sleepPrefs.getInt("wakeup_hour", 6)
        bedtimeHour = sleepPrefs.getInt("bedtime_hour", 22)
        wakeupMinute = 0
        bedtimeMinute = 0

        val prefs = getSharedPreferences("pet_settings", MODE_PRIVATE)

        // Charge le style de langage
        val languageStyleString = prefs.getString(
            "language_style",
            "COOL"
        ) ?: "COOL"

        // The stored name is turned back into an enum; a missing value falls back to "COOL".
        languageStyle = LanguageStyle.fromString(languageStyleString)

        val soundPrefs = getSharedPreferences("sound_settings", MODE_PRIVATE)
        musicVolume = soundPrefs.getInt("music_volume", 70)
        soundVolume = soundPrefs.getInt("sound_volume", 70)

        // sliders avec valeurs chargées
        binding.musicVolumeSeekBar.progress = musicVolume
        binding.soundVolumeSeekBar.progress = soundVolume

        updateWakeupLabel()
        updateBedtimeLabel()

        // Exactly one radio button is checked for the loaded style, which also fires the language
        // change listener.
        when (languageStyle) {
            LanguageStyle.NORMAL -> binding.radioNormal.isChecked = true
            LanguageStyle.COOL -> binding.radioCool.isChecked = true
            LanguageStyle.CUTE -> binding.radioCute.isChecked = true
        }

    }

    /**
     * Zero-padded 24-hour label, e.g. hour 7 and minute 5 give "07:05".
     */
    fun updateWakeupLabel() {
        binding.wakeupTimeButton.text =
            String.format("%02d:%02d", wakeupHour, wakeupMinute)
    }

    fun updateBedtimeLabel() {
        binding.bedtimeTimeButton.text =
            String.format("%02d:%02d", bedtimeHour, bedtimeMinute)
    }
}
