/*
 * Binds a selectable pet type card and highlights it when it is selected. A tap moves the
 * adapter's single selection to this row, refreshes both affected rows and passes the type to the
 * adapter's listener.
 */
package com.garberen.widget.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import binding.PetTypeItemBinding
import com.garberen.widget.R
import com.garberen.widget.ui.PetTypeItem

class PetTypeViewHolder(private val adapter: PetTypeAdapter, private val binding: PetTypeItemBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Selected cards get a gold stroke of 8 and elevation 12, and the others a transparent stroke
     * of 3 and elevation 6. On tap the old position is saved before it is overwritten so both rows
     * can be notified; for example, moving from row 1 to row 3 rebinds row 1 as unselected and row
     * 3 as selected.
     */
    fun bind(item: PetTypeItem, isSelected: Boolean) { binding.emojiText.text = item.emoji; binding.nameText.text = item.type.displayName; binding.descriptionText.text = item.description; binding.checkmark.visibility = if (isSelected) View.VISIBLE else View.GONE; if (isSelected) { binding.petCard.strokeColor = androidx.core.content.ContextCompat.getColor(binding.root.context, R.color.gold); binding.petCard.strokeWidth = 8; binding.petCard.cardElevation = 12f } else { binding.petCard.strokeColor = androidx.core.content.ContextCompat.getColor(binding.root.context, android.R.color.transparent); binding.petCard.strokeWidth = 3; binding.petCard.cardElevation = 6f }; binding.root.setOnClickListener { val oldPosition = adapter.selectedPosition; adapter.selectedPosition = adapterPosition; adapter.notifyItemChanged(oldPosition); adapter.notifyItemChanged(adapter.selectedPosition); adapter.listener(item.type) } }
}
