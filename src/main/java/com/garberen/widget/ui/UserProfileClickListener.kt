/*
 * Handles three profile screen actions. Action 0 validates the form and saves it, 1 closes the
 * activity, and any other value shows or hides rvAchievements and flips the arrow. Saving needs a
 * username and an email. The password checks run only when a new password is entered, and each
 * failed check shows a toast and returns before anything changes.
 */
package com.garberen.widget.ui

import android.view.View
import android.widget.Toast

class UserProfileClickListener(private val activity: UserProfileActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(activity) {
            when (action) {
                0 -> {
                    val username = binding.etPseudo.text.toString().trim()
                    val email = binding.etEmail.text.toString().trim()
                    // Passwords are not trimmed, unlike username and email, so spaces count as
                    // characters.
                    val currentPassword = binding.etCurrentPassword.text.toString()
                    val newPassword = binding.etPassword.text.toString()
                    val confirmPassword = binding.etPassword2.text.toString()

                    if (username.isEmpty() || email.isEmpty()) {
                        Toast.makeText(this, "❌ Pseudo et email requis", Toast.LENGTH_SHORT).show()
                        return
                    }

                    // Only a non-empty new password marks a password change. Filling just the
                    // current or confirm field is ignored.
                    val isPasswordChange = newPassword.isNotEmpty()

                    if (isPasswordChange) {
                        if (currentPassword.isEmpty()) {
                            Toast.makeText(this, "❌ Mot de passe actuel requis", Toast.LENGTH_SHORT).show()
                            return
                        }
                        if (newPassword != confirmPassword) {
                            Toast.makeText(this, "❌ Les mots de passe ne correspondent pas", Toast.LENGTH_SHORT).show()
                            return
                        }
                        if (newPassword.length < 6) {
                            Toast.makeText(this, "❌ Min. 6 caractères", Toast.LENGTH_SHORT).show()
                            return
                        }
                    }

                    // Disabling the button before saveAllChanges blocks a second tap, and nothing
                    // in this listener turns it back on.
                    binding.btnSave.isEnabled = false
                    binding.btnSave.text = "Sauvegarde..."

                    saveAllChanges(username, email, isPasswordChange, currentPassword, newPassword)
                }
                1 -> {
                    finish()
                }
                else -> {
                    // Show or hide the details section
                    if (binding.rvAchievements.visibility == View.VISIBLE) {
                        binding.rvAchievements.visibility = View.GONE
                        binding.toggleButton.text = "▼"
                    } else {
                        binding.rvAchievements.visibility = View.VISIBLE
                        binding.toggleButton.text = "▲"
                    }
                }
            }
        }
    }
}
