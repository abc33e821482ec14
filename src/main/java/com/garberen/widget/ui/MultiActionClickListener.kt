/*
 * Routes clicks for many unrelated screens and dialogs through one listener. The actionId picks a
 * branch, and that branch casts the untyped target to the one class it expects. A target that does
 * not match its id throws ClassCastException when clicked, not when the listener is built. Most
 * branches close or reload a screen. The chat and pet branches validate input, disable their
 * button, then start a suspend call on the activity's lifecycleScope.
 */
package com.garberen.widget.ui

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.garberen.widget.R
import com.garberen.widget.api.ApiClient
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch

/**
 * The target is stored as Any so any screen or object can be wrapped; its real type is decided
 * only by actionId.
 */
class MultiActionClickListener(
    private val target: Any,
    private val actionId: Int
) : View.OnClickListener {

    /** Listener that only runs [callback] when clicked. */
    constructor(callback: () -> Unit) : this(callback, 7)

    /**
     * The suppression covers the cast to a function type in action 7, which cannot be checked at
     * runtime because of type erasure.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (actionId) {
            /**
             * Validates the stored user id and the non-empty input, disables the send button,
             * then sends the message.
             */
            0 -> {
                val activity = target as ChatActivity
                // Without a signed-in user the click ends silently, with no toast and the button
                // left enabled.
                val invitedId = ApiClient.tokenManager.getUserId().takeIf { it > 0 } ?: return
                // The text is trimmed first, so input made only of spaces counts as empty and
                // shows the toast.
                val invitedMessage = (activity.binding.c as EditText).text.toString().trim()
                if (invitedMessage.isEmpty()) {
                    Toast.makeText(activity, "Message vide!", Toast.LENGTH_SHORT).show()
                    return
                }
                // Disabling the button before launching stops a second tap from starting another
                // send while the first is still running; nothing in this listener enables it
                // again.
                activity.binding.g.isEnabled = false
                activity.lifecycleScope.launch { activity.sendMessage(invitedId, invitedMessage) }
            }

            /**
             * Validates pet type + pet name (non-empty, <= 20 chars), disables the
             * create button, then creates the pet.
             */
            1 -> {
                val activity = target as PetSelectionActivity
                val petName = activity.binding.etPetName.text.toString().trim()
                val petTypeForCreate = activity.selectedPetType
                if (petTypeForCreate == null) {
                    Toast.makeText(
                        activity,
                        "Sélectionne un animal !",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                if (petName.isEmpty()) {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.enter_name),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                // Checks run in the order type, empty name, length, and the first failure returns.
                // For example, a 21-character name with a type chosen reaches only this toast. The
                // limit counts characters after trimming.
                if (petName.length > 20) {
                    Toast.makeText(
                        activity,
                        "Le nom est trop long (max 20 caractères)",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                activity.binding.btnCreate.isEnabled = false
                activity.lifecycleScope.launch { activity.createPet(petName, petTypeForCreate) }
            }

            /**
             * Resets search/sort state to defaults and reloads users from page 1.
             */
            2 -> {
                val activity = target as AddFriendActivity
                activity.searchQuery = ""
                activity.sortField = "username"
                // The list is cleared and paging reset before loadUsers, so the reload starts at
                // page 1 with no stale entries; setting hasMore to true lets the loader fetch
                // again.
                activity.users.clear()
                activity.page = 1
                activity.hasMore = true
                activity.loadUsers()
            }

            3 -> {
                (target as BackgroundGalleryActivity).finish()
            }

            4 -> {
                (target as GiftsActivity).loadGifts()
            }

            5 -> {
                (target as JournalActivity).finish()
            }

            6 -> (target as AlertDialog).dismiss()

            7 -> (target as () -> Unit).invoke()

            8 -> (target as Snackbar).dismiss()

            9 -> {
                (target as MessagesActivity).loadConversations()
            }

            10 -> {
                (target as MiniGamesMenuActivity).finish()
            }

            11 -> {
                (target as ShopActivity).finish()
            }

            else -> {
                (target as ChangelogDialog).dismiss()
            }
        }
    }

}
