/*
 * Shows received gifts, binding each row here in the adapter; GiftsViewHolder is given this
 * adapter and its GiftItemBinding. The text comes from the gift's giftType (emoji, name and a
 * description for the amount) and from its sender, message and time. The collect button's label
 * and state follow isCollected.
 */
package com.garberen.widget.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.GiftItemBinding
import com.garberen.widget.models.Gift
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Received gifts; the collect button of an uncollected one reports it.
 */
class GiftsAdapter(
    val gifts: List<Gift>,
    val onCollectClick: (Gift) -> Unit
) : RecyclerView.Adapter<GiftsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftsViewHolder =
        GiftsViewHolder(this, GiftItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: GiftsViewHolder, position: Int) {
        val gift = gifts[position]
        val binding = holder.binding
        binding.giftEmoji.text = gift.giftType.emoji
        binding.giftDescription.text = "${gift.giftType.displayName} : ${gift.giftType.getDescription(gift.amount)}"
        binding.senderName.text = "De ${gift.senderName}"
        // A null message becomes empty text, and a null or empty one hides the view so it leaves
        // no gap.
        binding.giftMessage.text = gift.message ?: ""
        binding.giftMessage.visibility = if (gift.message.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.timestamp.text = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(Date(gift.timestamp))
        binding.collectButton.text = if (gift.isCollected) "✅ Collecté" else "🎁 Collecter"
        // A disabled button takes no clicks, so the listener set below fires only for uncollected
        // gifts. The listener is replaced on each bind.
        binding.collectButton.isEnabled = !gift.isCollected
        binding.collectButton.setOnClickListener { onCollectClick(gift) }
    }

    override fun getItemCount(): Int = gifts.size
}
