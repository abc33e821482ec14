/*
 * Lists conversations, binding each row here in the adapter; ConversationsViewHolder is given this
 * adapter and the inflated ConversationItemBinding. Each bind fills the row from its Conversation
 * and replaces the click listener, so a recycled row reports the conversation it now shows.
 */
package com.garberen.widget.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.ConversationItemBinding
import com.garberen.widget.models.Conversation
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One row a conversation: friend, last message, its time and the unread count; a tap opens it.
 */
class ConversationsAdapter(
    val conversations: List<Conversation>,
    val onClick: (Conversation) -> Unit
) : RecyclerView.Adapter<ConversationsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationsViewHolder =
        ConversationsViewHolder(this, ConversationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ConversationsViewHolder, position: Int) {
        val conversation = conversations[position]
        val binding = holder.binding
        binding.friendName.text = conversation.friendName
        binding.lastMessage.text = conversation.lastMessage
        // lastMessageTime is read as epoch milliseconds and formatted in the device locale with no
        // year, e.g. 5 March at 14:07 shows 05/03 14:07. A new formatter is made on each bind.
        binding.timestamp.text = SimpleDateFormat("dd/MM HH:mm", Locale.getDefault()).format(Date(conversation.lastMessageTime))
        binding.unreadBadge.text = conversation.unreadCount.toString()
        // A zero count still writes "0", but GONE hides the badge and frees its space.
        binding.unreadBadge.visibility = if (conversation.unreadCount > 0) View.VISIBLE else View.GONE
        // INVISIBLE, unlike the badge's GONE, keeps the indicator's space when the friend is
        // offline.
        binding.onlineIndicator.visibility = if (conversation.isOnline) View.VISIBLE else View.INVISIBLE
        binding.root.setOnClickListener { onClick(conversation) }
    }

    override fun getItemCount(): Int = conversations.size
}
