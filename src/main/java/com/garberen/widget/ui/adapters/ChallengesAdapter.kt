/*
 * Binds challenge rows through ChallengeViewHolder, which is given this adapter so its bind can
 * reach both callbacks. The list is not copied, so the owner must notify after changing it, or
 * positions and getItemCount fall out of step.
 */
package com.garberen.widget.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garberen.widget.R
import com.garberen.widget.models.Challenge

/**
 * Challenge rows; play and cancel report the row's challenge. Reads [challenges] live.
 */
class ChallengesAdapter(
    val challenges: List<Challenge>,
    val onPlayClick: (Challenge) -> Unit,
    val onCancelClick: (Challenge) -> Unit
) : RecyclerView.Adapter<ChallengeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChallengeViewHolder =
        ChallengeViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.item_challenge, parent, false))

    override fun onBindViewHolder(holder: ChallengeViewHolder, position: Int) = holder.bind(challenges[position])

    override fun getItemCount(): Int = challenges.size
}
