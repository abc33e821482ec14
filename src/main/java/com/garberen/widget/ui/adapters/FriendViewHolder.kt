/*
 * Binds one friend row: the username, a pet name and level line, and an online status worked out
 * from the friend's last-online timestamp. Four buttons send message, challenge, visit and delete
 * clicks to the owning adapter with the bound friend.
 */
package com.garberen.widget.ui.adapters

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garberen.widget.R
import com.garberen.widget.models.Friend

class FriendViewHolder(
    private val adapter: FriendsModernAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    
    private val petAvatar: ImageView = itemView.findViewById(R.id.petAvatar)
    private val friendName: TextView = itemView.findViewById(R.id.friendName)
    private val petInfo: TextView = itemView.findViewById(R.id.petInfo)
    private val onlineIndicator: View = itemView.findViewById(R.id.onlineIndicator)
    private val onlineStatus: TextView = itemView.findViewById(R.id.onlineStatus)
    private val messageButton: Button = itemView.findViewById(R.id.messageButton)
    private val challengeButton: Button = itemView.findViewById(R.id.challengeButton)
    private val visitButton: Button = itemView.findViewById(R.id.visitButton)
    private val deleteButton: Button = itemView.findViewById(R.id.deleteButton)

    fun bind(friend: Friend) {
        friendName.text = friend.username
        petInfo.text = "${friend.petName} • Niveau ${friend.level}"
        
        // Status en ligne
        val lastOnlineTime = try { friend.lastOnline.toLongOrNull() ?: 0L } catch (e: Exception) { 0L }
        val now = System.currentTimeMillis()
        // Integer division truncates; for example, 150000 ms ago gives 2 minutes, which no longer
        // counts as online.
        val minutesAgo = (now - lastOnlineTime) / 60000
        
        // Under 2 minutes counts as online; a timestamp in the future gives a negative age and
        // also shows as online.
        if (minutesAgo < 2) {
            // The colour literal is an opaque ARGB value written as a Long, so toInt is needed to
            // pass it as a colour int.
            onlineIndicator.setBackgroundColor(0xFF00FF00.toInt())
            onlineStatus.text = "En ligne"
            onlineStatus.setTextColor(0xFF00FF00.toInt())
        } else {
            onlineIndicator.setBackgroundColor(0xFF888888.toInt())
            // Example: 59 minutes shows "Il y a 59min", 90 shows "Il y a 1h" (truncated), and 3000
            // shows "Il y a 2j".
            onlineStatus.text = when {
                minutesAgo < 60 -> "Il y a ${minutesAgo}min"
                minutesAgo < 1440 -> "Il y a ${minutesAgo / 60}h"
                else -> "Il y a ${minutesAgo / 1440}j"
            }
            onlineStatus.setTextColor(0xFF888888.toInt())
        }
        
        // Listeners
        messageButton.setOnClickListener { adapter.onMessageClick(friend) }
        challengeButton.setOnClickListener { adapter.onChallengeClick(friend) }
        visitButton.setOnClickListener { adapter.onVisitClick(friend) }
        deleteButton.setOnClickListener { adapter.onDeleteClick(friend) }
    }
}
