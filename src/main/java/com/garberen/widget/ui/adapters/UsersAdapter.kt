/*
 * Lists other users with their pet, level, coins and online state, and offers an add-friend button
 * for users who are not yet friends. Rows inflate item_user, and the required child views are
 * checked and bundled into a UserItemBinding held by the nested ViewHolder. onBindViewHolder then
 * writes every field directly. Clicking the add button hands that row's UserItem to the callback
 * given at construction.
 */
package com.garberen.widget.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import binding.UserItemBinding
import com.garberen.widget.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

class UsersAdapter(
    val users: ArrayList<UserItem>,
    val onAddClickListener: (UserItem) -> Unit
) : RecyclerView.Adapter<UsersAdapter.ViewHolder>() {

    /**
     * One row's data; isOnline drives the indicator and isFriend drives the button state.
     */
    data class UserItem(
        val userId: Int,
        val username: String,
        val petName: String,
        val petType: String,
        val level: Int,
        val coins: Int,
        val isOnline: Boolean,
        val isFriend: Boolean
    )

    inner class ViewHolder(val binding: UserItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_user, parent, false)
        // Required child views are checked in order; the first missing one is reported
        var missingId = R.id.addButton
        val addButton = view.findViewById<MaterialButton>(R.id.addButton)
        if (addButton != null) {
            missingId = R.id.avatarText
            // avatarText must exist but is not kept in the binding.
            if (view.findViewById<TextView>(R.id.avatarText) != null) {
                missingId = R.id.coinsText
                val coinsText = view.findViewById<TextView>(R.id.coinsText)
                if (coinsText != null) {
                    missingId = R.id.onlineIndicator
                    val onlineIndicator = view.findViewById<View>(R.id.onlineIndicator)
                    if (onlineIndicator != null) {
                        missingId = R.id.petInfo
                        val petText = view.findViewById<TextView>(R.id.petInfo)
                        if (petText != null) {
                            missingId = R.id.username
                            val usernameText = view.findViewById<TextView>(R.id.username)
                            if (usernameText != null) {
                                // The root cast throws ClassCastException if the layout root is
                                // not a MaterialCardView.
                                val binding = UserItemBinding(view as MaterialCardView,
                                    addButton,
                                    coinsText,
                                    onlineIndicator,
                                    petText,
                                    usernameText)
                                return ViewHolder(binding)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user = users[position]

        holder.binding.usernameText.text = user.username
        // E.g. petName Rex, petType Chien and level 3 give "Rex (Chien) • Niv.3".
        holder.binding.petText.text = "${user.petName} (${user.petType}) • Niv.${user.level}"
        // E.g. 120 coins shows as "120 💰".
        holder.binding.coinsText.text = "${user.coins} 💰"

        // Indicateur en ligne
        holder.binding.onlineIndicator.visibility = if (user.isOnline) View.VISIBLE else View.GONE

        // Bouton d'ajout d'ami
        if (user.isFriend) {
            holder.binding.addButton.text = "✅ Ami"
            // Disabled so a friend row offers no add action, only the check label.
            holder.binding.addButton.isEnabled = false
        } else {
            holder.binding.addButton.text = "➕ Ajouter"
            holder.binding.addButton.isEnabled = true
            // The listener captures this row's user, and holders are reused, so it is set again on
            // every non-friend bind.
            holder.binding.addButton.setOnClickListener {
                onAddClickListener(user)
            }
        }
    }

    override fun getItemCount(): Int = users.size
}
