/*
 * Binds one mission's title, description, progress and reward, and sets the action button from the
 * mission's claimed and completed flags. onClaimClick is wired only for completed missions that
 * have not been claimed.
 */
package com.garberen.widget.ui.adapters

import androidx.recyclerview.widget.RecyclerView
import binding.MissionItemBinding
import com.garberen.widget.data.MissionRepository

class MissionViewHolder(private val binding: MissionItemBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The claimed check runs before the completed check, so a claimed mission shows as disabled
     * even when it is also completed. max is set before progress so the new value is not clamped
     * to the old max; for example, progress 3 with target 5 shows "3/5". Disabled branches need no
     * listener, because disabled views get no clicks.
     */
    fun bind(mission: MissionRepository.Mission, onClaimClick: (MissionRepository.Mission) -> Unit) { binding.titleText.text = mission.title; binding.descriptionText.text = mission.description; binding.progressText.text = "${mission.progress}/${mission.target}"; binding.rewardText.text = "${mission.reward}💰"; binding.progressBar.max = mission.target; binding.progressBar.progress = mission.progress; if (mission.claimed) { binding.actionButton.text = "✅ Réclamée"; binding.actionButton.isEnabled = false; binding.actionButton.alpha = 0.6f } else if (mission.completed) { binding.actionButton.text = "🎁 Réclamer"; binding.actionButton.isEnabled = true; binding.actionButton.alpha = 1.0f; binding.actionButton.setOnClickListener { onClaimClick(mission) } } else { binding.actionButton.text = "En cours..."; binding.actionButton.isEnabled = false; binding.actionButton.alpha = 0.6f } }
}
