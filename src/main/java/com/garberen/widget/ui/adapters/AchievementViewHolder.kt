/*
 * Shows one achievement row in either unlocked or locked style; both branches set every view, so a
 * recycled holder keeps nothing from its previous item.
 */
package com.garberen.widget.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import binding.AchievementItemBinding
import com.garberen.widget.ui.UserProfileActivity

class AchievementViewHolder(private val binding: AchievementItemBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Locked rows still show the real title and description, but swap the icon for a padlock, show
     * the overlay and dim the views: icon to 0.4 and both texts to 0.6.
     */
    fun bind(achievement: UserProfileActivity.Achievement, isUnlocked: Boolean) { if (isUnlocked) { binding.iconText.text = achievement.icon; binding.titleText.text = achievement.title; binding.descriptionText.text = achievement.description; binding.lockedOverlay.visibility = View.GONE; binding.iconText.alpha = 1f; binding.titleText.alpha = 1f; binding.descriptionText.alpha = 1f } else { binding.iconText.text = "🔒"; binding.titleText.text = achievement.title; binding.descriptionText.text = achievement.description; binding.lockedOverlay.visibility = View.VISIBLE; binding.iconText.alpha = 0.4f; binding.titleText.alpha = 0.6f; binding.descriptionText.alpha = 0.6f } }
}
