/*
 * Handles the settings screen buttons. Two open 24-hour time pickers seeded with the activity's
 * current wakeup or bedtime values. One writes every setting to shared preferences and closes, one
 * closes without saving, one shows a version-history dialog and the last opens user settings. The
 * pickers pass the chosen time back through TimeSetListenerAdapter, so the save branch stores
 * whatever hours the activity holds at that moment.
 */
package com.garberen.widget.ui

import android.app.AlertDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingsClickListener(
    private val activity: SettingsActivity,
    private val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val currentHour = activity.wakeupHour
                val currentMinute = activity.wakeupMinute
                // The final true asks for a 24-hour picker, matching the 0..23 range checked when
                // saving.
                TimePickerDialog(
                    activity,
                    TimeSetListenerAdapter(WakeupTimeListener(activity)),
                    currentHour,
                    currentMinute,
                    true
                ).show()
            }

            1 -> {
                val currentHour = activity.bedtimeHour
                val currentMinute = activity.bedtimeMinute
                TimePickerDialog(
                    activity,
                    TimeSetListenerAdapter(BedtimeTimeListener(activity)),
                    currentHour,
                    currentMinute,
                    true
                ).show()
            }


            2 -> {
                // Save language style + sleep schedule + audio settings
                val wakeupH = activity.wakeupHour
                // require throws IllegalArgumentException for an hour outside 0..23. The wakeup
                // hour is written before the bedtime hour is checked, so a bad bedtime still
                // leaves the new wakeup hour saved.
                require(wakeupH in 0..23) { "L'heure doit être entre 0 et 23" }
                activity.getSharedPreferences("sleep_schedule", Context.MODE_PRIVATE)
                    .edit().putInt("wakeup_hour", wakeupH).apply()
                val bedtimeH = activity.bedtimeHour
                require(bedtimeH in 0..23) { "L'heure doit être entre 0 et 23" }
                activity.getSharedPreferences("sleep_schedule", Context.MODE_PRIVATE)
                    .edit().putInt("bedtime_hour", bedtimeH).apply()
                // Stores the enum constant's name, so renaming a LanguageStyle constant changes
                // the saved value.
                activity.getSharedPreferences("pet_settings", Context.MODE_PRIVATE).edit()
                    .putString("language_style", activity.languageStyle.name).apply()
                // Save audio settings
                activity.getSharedPreferences("sound_settings", Context.MODE_PRIVATE).edit().apply {
                    // The enabled flags are derived from the volumes rather than set on their own:
                    // a music volume of 0 saves music_enabled as false, and any positive volume
                    // saves true.
                    putInt("music_volume", activity.musicVolume)
                    putInt("sound_volume", activity.soundVolume)
                    putBoolean("music_enabled", activity.musicVolume > 0)
                    putBoolean("sound_enabled", activity.soundVolume > 0)
                }.apply()
                // saveSettings runs outside the activity's scope, so finish() does not cancel it.
                CoroutineScope(Dispatchers.Main).launch {
                    activity.saveSettings()
                }
                // The toast and finish run right after saveSettings is launched, without waiting
                // for it to complete.
                Toast.makeText(activity, "✅ Paramètres sauvegardés", Toast.LENGTH_SHORT).show()
                activity.finish()
            }

            // Closes without any of the saving done by action 2.
            3 -> activity.finish()

            4 -> {
                // Only the neutral button has an action, which calls openWebsite; OK just
                // dismisses the dialog.
                AlertDialog.Builder(activity)
                    .setTitle("📋 Historique des Versions")
                    .setMessage(
                        """
                GarbeRen - Historique des versions

                v1.4.0 (Actuelle)
                • Économie rééquilibrée
                • Missions quotidiennes
                • Achievements (40+)
                • Menu réorganisé (5 sections)
                • Design ultra-moderne 2025
                • IA dans les jeux
                • Événements spéciaux
                • Titres auto-unlock

                v1.3.8
                • Système social complet
                • Messages privés temps réel
                • Défis multijoueur (9 jeux)
                • Système de cadeaux
                • Notifications Firebase

                v1.3.4
                • Affichage vertical items
                • Sync cloud intelligente
                • Système de boosts (5 types)
                • Backgrounds débloquables

                v1.3.0
                • 12 mini-jeux disponibles
                • Color Match, Quiz, Lucky Spin
                • Animations sprite sheets
                • Système de propreté

                v1.2.0
                • Boutique d'items
                • Backgrounds personnalisables
                • Système de pièces
                • Inventaire

                v1.1.0
                • Système de titres
                • Journal d'activités
                • Affection & Intelligence

                v1.0.0
                • Lancement initial
                • Pet virtuel interactif
                • Widget Android
                • Mini-jeux de base
            """.trimIndent()
                    )
                    .setPositiveButton("OK", null)
                    .setNeutralButton("🌐 Site Web") { _, _ -> activity.openWebsite() }
                    .show()
            }

            else -> {
                // Any id above 4, or a negative one, opens UserSettingsActivity without closing
                // this screen.
                activity.startActivity(Intent(activity, UserSettingsActivity::class.java))
            }
        }
    }


}
