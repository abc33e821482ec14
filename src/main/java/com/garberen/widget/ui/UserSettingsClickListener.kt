/*
 * Handles the settings screen buttons: action 0 closes the screen, and any other action validates
 * the edited pseudo, email and password. Fields are read from bindings named seekBarB,
 * clearButton, labelB, seekBarA and labelA. Changes are found by comparing against the session
 * preferences, and the first failing check sets an error on its field and stops. When every check
 * passes, a confirmation dialog is shown; its Confirm button passes the entered values to
 * UserSettingsConfirmListener.
 */
package com.garberen.widget.ui

import android.util.Patterns
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog

/* ------------------------------------------------------------------ */
/*  CLICK LISTENERS EXTERNAL CLASS                                    */
/* ------------------------------------------------------------------ */
class UserSettingsClickListener(
    private val activity: UserSettingsActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        with(activity) {
            when (action) {
                // Closing discards any edits without checking them.
                0 -> finish()
                else -> {
                    // The pseudo and email are trimmed; the three password fields are used exactly
                    // as typed.
                    val newPseudo = (binding.seekBarB as TextView).text.toString().trim()
                    val newEmail = (binding.clearButton as TextView).text.toString().trim()
                    val currentPassword = binding.labelB.text.toString()
                    val newPassword = (binding.seekBarA as TextView).text.toString()
                    val confirmPassword = binding.labelA.text.toString()

                    // Validation et détection des changements
                    val pseudoChanged = newPseudo.isNotEmpty() && newPseudo != sessionStore.prefs.getString("pseudo", null)
                    val emailChanged = newEmail.isNotEmpty() && newEmail != sessionStore.prefs.getString("email", null)
                    // A password change is detected by a non-empty new password alone, with no
                    // comparison to anything stored.
                    val passwordChanged = newPassword.isNotEmpty()

                    // Nothing is validated or sent when no field changed.
                    if (!pseudoChanged && !emailChanged && !passwordChanged) {
                        Toast.makeText(this, "Aucune modification détectée", Toast.LENGTH_SHORT).show()
                        return@with
                    }

                    // Validation spécifique
                    if (pseudoChanged && newPseudo.length < 3) {
                        (binding.seekBarB as TextView).error = "Le pseudo doit contenir au moins 3 caractères"
                        return@with
                    }

                    // An email is checked against Patterns.EMAIL_ADDRESS only when it changed, so
                    // an unchanged email is never rejected.
                    if (emailChanged && !Patterns.EMAIL_ADDRESS.matcher(newEmail).matches()) {
                        (binding.clearButton as TextView).error = "Email invalide"
                        return@with
                    }

                    // The current password is required only when a new one is entered, and the
                    // checks stop at the first failure.
                    if (passwordChanged) {
                        if (currentPassword.isEmpty()) {
                            binding.labelB.error = "Mot de passe actuel requis"
                            return@with
                        }
                        // The minimum is 6 characters, untrimmed; for example, "abcde" fails and
                        // "abcdef" passes.
                        if (newPassword.length < 6) {
                            (binding.seekBarA as TextView).error = "Le mot de passe doit contenir au moins 6 caractères"
                            return@with
                        }
                        // A mismatch between the new and confirm passwords is reported only on the
                        // confirm field.
                        if (newPassword != confirmPassword) {
                            binding.labelA.error = "Les mots de passe ne correspondent pas"
                            return@with
                        }
                    }

                    // Confirmation
                    AlertDialog.Builder(this)
                        .setTitle("Confirmer les modifications")
                        .setMessage("Êtes-vous sûr de vouloir modifier vos informations ?")
                        .setPositiveButton(
                            "Confirmer",
                            UserSettingsConfirmListener(
                                this, pseudoChanged, newPseudo, emailChanged,
                                newEmail, passwordChanged, currentPassword, newPassword
                            )
                        ).setNegativeButton("Annuler", null)
                        .show()
                }
            }
        }
    }
}
