/*
 * Handles the two profiling-screen buttons, which both write to the "user_profile" preferences.
 * SKIP stores only profiling_completed = false. Any other action reads the occupation, work hours,
 * play frequency and preferred time from the radio groups and pickers, and saves them with
 * profiling_completed = true. Both paths show a toast, restart PetSelectionActivity on a cleared
 * task and finish this activity.
 */
package com.garberen.widget.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast

/* ============================================ */
/*          LISTENER POUR LES BOUTONS          */
/* ============================================ */
class UserProfilingClickListener(
    private val activity: UserProfilingActivity,
    private val action: Int
) : View.OnClickListener {

    /**
     * Action 0 is the skip button; every other action value is treated as a submit.
     */
    companion object {
        private const val SKIP = 0
    }

    override fun onClick(v: View) {
        when (action) {
            // Skipping writes only the flag, so any answers saved earlier stay in the preferences.
            SKIP -> {
                // Marquer le profiling comme non complété (skippé)
                activity.getSharedPreferences("user_profile", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("profiling_completed", false)
                    .apply()

                // The toast is shown after the asynchronous apply() call, which updates the
                // in-memory preferences at once and writes to disk later.
                Toast.makeText(
                    activity,
                    "Oklm! Ton animal va juste t'observer! 👀",
                    Toast.LENGTH_SHORT
                ).show()

                // Retour à la sélection de pet
                val intent = Intent(activity, PetSelectionActivity::class.java)
                // CLEAR_TASK removes the profiling screen and everything under it, so Back from
                // pet selection does not return here.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity.startActivity(intent)
                activity.finish()
            }

            else -> {
                // Sauvegarder les données utilisateur
                val occupation = when (activity.binding.occupationGroup.checkedRadioButtonId) {
                    // checkedRadioButtonId is -1 when nothing is checked, which falls to "other";
                    // an unchecked occupation is saved as other.
                    activity.binding.studentRadio.id -> "student"
                    activity.binding.workerRadio.id -> "worker"
                    else -> "other"
                }

                // Both hours are stored as picked, with no ordering between them; for example,
                // start 22 and end 6 are saved unchanged.
                val workStart = activity.binding.workStartPicker.value
                val workEnd = activity.binding.workEndPicker.value

                // With no selection the frequency falls through to "weekly", the same as an
                // explicit weekly choice.
                val frequency = when (activity.binding.frequencyGroup.checkedRadioButtonId) {
                    activity.binding.multipleRadio.id -> "multiple"
                    activity.binding.dailyRadio.id -> "daily"
                    else -> "weekly"
                }

                // Likewise, no selection is saved as "evening".
                val preferredTime = when (activity.binding.timeGroup.checkedRadioButtonId) {
                    activity.binding.morningRadio.id -> "morning"
                    activity.binding.afternoonRadio.id -> "afternoon"
                    else -> "evening"
                }

                // Sauvegarder dans SharedPreferences
                activity.getSharedPreferences("user_profile", Context.MODE_PRIVATE).edit().apply {
                    putString("occupation", occupation)
                    putInt("work_start_hour", workStart)
                    putInt("work_end_hour", workEnd)
                    putString("play_frequency", frequency)
                    putString("preferred_time", preferredTime)
                    // The completed flag is put in the same editor as the answers, so one apply()
                    // commits them together.
                    putBoolean("profiling_completed", true)
                }.apply()

                Toast.makeText(
                    activity,
                    "🧠 Validé! Ton animal va capter encore plus vite! 🔥",
                    Toast.LENGTH_SHORT
                ).show()

                // Retour à la sélection de pet
                val intent = Intent(activity, PetSelectionActivity::class.java)
                // The same task reset as the skip path, so both buttons leave the user at pet
                // selection with a clean back stack.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }
}
