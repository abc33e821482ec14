package com.garberen.widget.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.ItemTitleBinding
import com.garberen.widget.models.PetState
import com.garberen.widget.models.Title
import contract.ClaimClickHandler

class TitlesAdapter(val listener: ClaimClickHandler) : RecyclerView.Adapter<TitlesAdapter.TitleViewHolder>() {

    var titles: List<Title> = emptyList()
    /**
     * While petState is null, every title shows as locked and unequipped.
     */
    var petState: PetState? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder {
        val binding = ItemTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TitleViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TitleViewHolder, position: Int) {
        holder.bind(titles[position], petState, listener)
    }

    override fun getItemCount() = titles.size

    class TitleViewHolder(private val binding: ItemTitleBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(title: Title, petState: PetState?, listener: ClaimClickHandler) {
            binding.titleName.text = title.name
            binding.titleEmoji.text = title.emoji
            binding.titleDesc.text = title.description
            
            // The comparison with true turns a null state or a null list into locked rather than
            // an error.
            val isUnlocked = petState?.unlockedTitles?.contains(title.id) == true
            val isEquipped = petState?.activeTitle == title.id

            if (isUnlocked) {
                binding.root.alpha = 1f
                binding.progressBar.visibility = View.GONE
                
                // The listener is attached even to the equipped title, but its disabled button
                // stops clicks, so equipping it twice can't happen.
                if (isEquipped) {
                    binding.equipBtn.text = "Équipé ⚡"
                    binding.equipBtn.isEnabled = false
                } else {
                    binding.equipBtn.text = "Équiper"
                    binding.equipBtn.isEnabled = true
                }
                // Code 4 has no case of its own in ClickDispatcher and reaches bindEquipClick
                // through the else branch.
                binding.equipBtn.setOnClickListener(ClickDispatcher(4, listener, title))
            } else {
                binding.root.alpha = 0.6f
                binding.equipBtn.text = "Verrouillé 🔒"
                // Locked titles keep any listener left from an earlier bind, but the disabled
                // button blocks it.
                binding.equipBtn.isEnabled = false
                binding.progressBar.visibility = View.VISIBLE
            }
        }

        companion object {
            // Equip button handler, reached through ClickDispatcher
            @JvmStatic
            fun bindEquipClick(listener: ClaimClickHandler, title: Title, view: View?) {
                // The view argument goes unused; it is there to match the other dispatch handlers.
                listener.onEquipTitle(title)
            }
        }
    }
}
