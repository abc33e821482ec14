/*
 * Binds journal events to card rows for the journal list. Its events list is public and replaced
 * by the owner, which must then call a notify method because assignment alone triggers no refresh.
 */
package com.garberen.widget.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.CardItemBinding
import com.garberen.widget.models.JournalEvent

/**
 * Adapter pour la liste des événements du journal (ViewBinding)
 */
class JournalAdapter(
    var events: List<JournalEvent>
) : RecyclerView.Adapter<JournalAdapter.JournalViewHolder>() {

    class JournalViewHolder(private val binding: CardItemBinding) : 
        RecyclerView.ViewHolder(binding.root) {
        
        /**
         * The emoji goes in the value slot, the formatted date is the title and the description is
         * the subtitle.
         */
        fun bind(event: JournalEvent) {
            binding.valueText.text = event.emoji
            binding.titleText.text = event.formattedDate
            binding.subtitleText.text = event.description
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JournalViewHolder {
        // The row is inflated with attachToParent set to false because RecyclerView attaches row
        // views itself.
        val binding = CardItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return JournalViewHolder(binding)
    }

    override fun onBindViewHolder(holder: JournalViewHolder, position: Int) {
        holder.bind(events[position])
    }

    override fun getItemCount() = events.size
}
