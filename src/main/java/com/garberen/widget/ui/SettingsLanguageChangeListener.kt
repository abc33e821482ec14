package com.garberen.widget.ui

import android.widget.RadioGroup
import com.garberen.widget.models.LanguageStyle

/**
 * [RadioGroup.OnCheckedChangeListener] for the 3 language-style radio buttons.
 *
 * Maps the checked radio button id to a [LanguageStyle]; any unknown id falls back to
 * `LanguageStyle.COOL`.
 */
class SettingsLanguageChangeListener(
    private val activity: SettingsActivity
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        activity.languageStyle = when (checkedId) {
            activity.binding.radioA.id -> LanguageStyle.COOL
            activity.binding.radioC.id -> LanguageStyle.NORMAL
            // The ids do not follow letter order: radioC maps to NORMAL and radioB to CUTE.
            activity.binding.radioB.id -> LanguageStyle.CUTE
            else -> LanguageStyle.COOL
        }
    }
}
