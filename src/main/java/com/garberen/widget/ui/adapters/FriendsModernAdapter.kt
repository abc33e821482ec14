package com.garberen.widget.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garberen.widget.R
import com.garberen.widget.models.Friend

/**
 * Friend rows with message, challenge, visit and delete buttons; reads [friends] live, so the
 * owner notifies after changing it.
 */
class FriendsModernAdapter(
    val friends: List<Friend>,
    val onMessageClick: (Friend) -> Unit,
    val onChallengeClick: (Friend) -> Unit,
    val onVisitClick: (Friend) -> Unit,
    val onDeleteClick: (Friend) -> Unit
) : RecyclerView.Adapter<FriendViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendViewHolder =
        FriendViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.item_friend_modern, parent, false))

    override fun onBindViewHolder(holder: FriendViewHolder, position: Int) = holder.bind(friends[position])

    override fun getItemCount(): Int = friends.size
}
