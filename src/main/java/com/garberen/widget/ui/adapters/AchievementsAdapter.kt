/*
 * Shows a list of achievements in a RecyclerView and marks each one unlocked when its id appears
 * in a separate list of unlocked ids. Each row is inflated from item_achievement, and its four
 * child views are found and wrapped in an AchievementItemBinding. Binding then passes the
 * achievement and its unlocked flag to the holder. Both lists are plain properties read on demand,
 * so replacing them does not redraw rows until RecyclerView is notified.
 */
package com.garberen.widget.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import binding.AchievementItemBinding
import com.garberen.widget.R
import com.garberen.widget.ui.UserProfileActivity
import com.google.android.material.card.MaterialCardView

class AchievementsAdapter : RecyclerView.Adapter<AchievementViewHolder>() {

    /**
     * Source of rows; getItemCount and onBindViewHolder both read it, so its size sets the row
     * count.
     */
    var achievements: List<UserProfileActivity.Achievement> = emptyList()
    /**
     * Only checked for membership, so order and duplicates do not matter; an id with no matching
     * achievement has no effect.
     */
    var unlockedIds: List<String> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AchievementViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_achievement, parent, false)
        // Required child views are checked in order; the first missing one is reported
        var missingId = R.id.achievementDescription
        val achievementDescription = view.findViewById<TextView>(R.id.achievementDescription)
        if (achievementDescription != null) {
            missingId = R.id.achievementTitle
            val achievementTitle = view.findViewById<TextView>(R.id.achievementTitle)
            if (achievementTitle != null) {
                missingId = R.id.achievementIcon
                val achievementIcon = view.findViewById<TextView>(R.id.achievementIcon)
                if (achievementIcon != null) {
                    missingId = R.id.lockedIcon
                    val lockedIcon = view.findViewById<ImageView>(R.id.lockedIcon)
                    if (lockedIcon != null) {
                        // The cast requires the layout root to be a MaterialCardView; otherwise it
                        // throws ClassCastException.
                        return AchievementViewHolder(AchievementItemBinding(view as MaterialCardView,
                            achievementDescription,
                            achievementTitle,
                            achievementIcon,
                            lockedIcon))
                    }
                }
            }
        }
        // getResourceName gives the full name, e.g. com.garberen.widget:id/achievementTitle when
        // the title view is absent.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: AchievementViewHolder, position: Int) {
        val achievement = achievements[position]
        val isUnlocked = unlockedIds.contains(achievement.id)
        holder.bind(achievement, isUnlocked)
    }

    override fun getItemCount(): Int = achievements.size
}
