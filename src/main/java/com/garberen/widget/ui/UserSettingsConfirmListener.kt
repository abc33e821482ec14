/*
 * Applies confirmed settings changes: it turns each unchanged field into null, disables the cancel
 * button with a progress label, and launches activity.performUpdate on the activity's lifecycle
 * scope.
 */
package com.garberen.widget.ui

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class UserSettingsConfirmListener(
    private val activity: UserSettingsActivity,
    private val pseudoChanged: Boolean,
    private val newPseudo: String,
    private val emailChanged: Boolean,
    private val newEmail: String,
    private val passwordChanged: Boolean,
    private val currentPassword: String,
    private val newPassword: String
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // null marks a field to leave alone; the two passwords are always both null or both set,
        // since both follow passwordChanged.
        val updatePseudo = if (pseudoChanged) newPseudo else null
        val updateEmail = if (emailChanged) newEmail else null
        val updateCurrentPassword = if (passwordChanged) currentPassword else null
        val updateNewPassword = if (passwordChanged) newPassword else null

        // The button is disabled before the coroutine starts, so a second confirmation cannot
        // queue another update; this listener never enables it again.
        activity.binding.cancelButton.isEnabled = false
        activity.binding.cancelButton.text = "Modification en cours..."

        // lifecycleScope cancels the update coroutine if the activity is destroyed while it is
        // still running.
        activity.lifecycleScope.launch {
            activity.performUpdate(updatePseudo, updateEmail, updateCurrentPassword, updateNewPassword)
        }
    }
}
