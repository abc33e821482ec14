package com.garberen.widget.ui

import binding.CardItemBinding
import com.garberen.widget.models.JournalEvent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class JournalAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<JournalAdapter.JournalViewHolder>() {
    var events: List<JournalEvent> = emptyList()

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): JournalViewHolder {
        val binding = CardItemBinding.inflate(android.view.LayoutInflater.from(parent.context), parent, false)
        return JournalViewHolder(binding)
    }

    override fun onBindViewHolder(holder: JournalViewHolder, position: Int) {
        holder.bind(events[position])
    }

    override fun getItemCount(): Int = events.size

    class JournalViewHolder(private val binding: CardItemBinding) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
        fun bind(event: JournalEvent) {
            binding.eventTitle.text = event.title
            binding.eventDetails.text = event.details
            // The timestamp is read as epoch milliseconds.
            val date = Date(event.timestamp)
            // The pattern has no year and puts time before date, e.g. 14:05 3/7. A new formatter
            // is built on each bind, since SimpleDateFormat is not thread safe.
            val dateFormat = SimpleDateFormat("HH:mm d/M", Locale.getDefault())
            binding.eventDate.text = dateFormat.format(date)
        }
    }
}
