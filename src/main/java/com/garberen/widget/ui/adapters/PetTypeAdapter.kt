/*
 * Shows a fixed list of pet types as selectable cards, with at most one selected position. Each
 * row inflates item_pet_type, checks five required child views and builds a PetTypeItemBinding,
 * and the holder also receives this adapter. On bind, a row is drawn selected only when its
 * position equals selectedPosition.
 */
package com.garberen.widget.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import binding.PetTypeItemBinding
import com.garberen.widget.R
import com.garberen.widget.models.PetType
import com.garberen.widget.ui.PetTypeItem
import com.google.android.material.card.MaterialCardView

class PetTypeAdapter(
    val petTypes: List<PetTypeItem>,
    val listener: (PetType) -> Unit
) : RecyclerView.Adapter<PetTypeViewHolder>() {

    /**
     * -1 matches no position, since positions start at 0, so at first no row is selected. Changing
     * it does not rebind rows until RecyclerView is notified.
     */
    var selectedPosition: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PetTypeViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_pet_type, parent, false)
        // Required child views are checked in order; the first missing one is reported
        var missingId = R.id.checkIcon
        // checkIcon is only tested for presence; its view is not passed to the binding.
        if (itemView.findViewById<ImageView>(R.id.checkIcon) != null) {
            missingId = R.id.checkIconContainer
            val cardView = itemView.findViewById<CardView>(R.id.checkIconContainer)
            if (cardView != null) {
                val rootCard = itemView as MaterialCardView
                missingId = R.id.petName
                val petTypeText = itemView.findViewById<TextView>(R.id.petName)
                if (petTypeText != null) {
                    missingId = R.id.petDescription
                    val petAttributesText = itemView.findViewById<TextView>(R.id.petDescription)
                    if (petAttributesText != null) {
                        missingId = R.id.petEmoji
                        val petEmoji = itemView.findViewById<TextView>(R.id.petEmoji)
                        if (petEmoji != null) {
                            // rootCard is passed twice, in the first and third parameter slots.
                            val binding = PetTypeItemBinding(rootCard,
                                cardView,
                                rootCard,
                                petTypeText,
                                petAttributesText,
                                petEmoji)
                            // Passes the adapter itself along with the binding.
                            return PetTypeViewHolder(this, binding)
                        }
                    }
                }
            }
        }
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: PetTypeViewHolder, position: Int) {
        holder.bind(petTypes[position], position == selectedPosition)
    }

    override fun getItemCount(): Int = petTypes.size
}
