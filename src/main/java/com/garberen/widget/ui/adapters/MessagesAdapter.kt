/*
 * Two view types split messages by sender. getItemViewType compares senderId with userId,
 * onCreateViewHolder inflates the sent or received layout for that type, and onBindViewHolder
 * fills it by checking the holder's class. Each holder is given this adapter and its own binding.
 */
package com.garberen.widget.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.ReceivedMessageBinding
import binding.SentMessageBinding
import com.garberen.widget.models.Message
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Chat bubbles: the messages [userId] sent on one side, the ones received on the other.
 */
class MessagesAdapter(
    val messages: List<Message>,
    val userId: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * With userId 7, for example, a message from sender 7 is SENT (1) and any other sender's is
     * RECEIVED (2). Holders are recycled only within one type, so a row never gets the wrong
     * layout.
     */
    override fun getItemViewType(position: Int): Int = if (messages[position].senderId == userId) SENT else RECEIVED

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == SENT) SentViewHolder(this, SentMessageBinding.inflate(inflater, parent, false))
        else ReceivedViewHolder(this, ReceivedMessageBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = messages[position]
        // Only the time of day is shown, as HH:mm from epoch milliseconds, so messages from
        // different days look alike.
        val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(message.timestamp))
        if (holder is SentViewHolder) {
            holder.binding.messageText.text = message.content
            holder.binding.timestamp.text = time
        } else if (holder is ReceivedViewHolder) {
            // Only received bubbles show the sender's name. Sent ones have no such field.
            holder.binding.senderName.text = message.senderName
            holder.binding.messageText.text = message.content
            holder.binding.timestamp.text = time
        }
    }

    override fun getItemCount(): Int = messages.size

    companion object {
        private const val SENT = 1
        private const val RECEIVED = 2
    }
}
