/*
 * Lists missions in a RecyclerView from item_mission rows, whose six required child views are
 * gathered into a MissionItemBinding. Each bind passes the mission at that position and the
 * adapter's one click listener to the holder, so every row shares the callback supplied at
 * construction. The list is a plain property, so replacing it does not redraw rows until
 * RecyclerView is notified.
 */
package com.garberen.widget.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import binding.MissionItemBinding
import com.garberen.widget.R
import com.garberen.widget.data.MissionRepository
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

class MissionsAdapter(
    val clickListener: (MissionRepository.Mission) -> Unit
) : RecyclerView.Adapter<MissionViewHolder>() {

    /**
     * Sets the row count; positions RecyclerView binds must stay within this list's range.
     */
    var missions: List<MissionRepository.Mission> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MissionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_mission, parent, false)
        // Required child views are checked in order; the first missing one is reported
        var missingId = R.id.claimButton
        val claimButton = view.findViewById<MaterialButton>(R.id.claimButton)
        if (claimButton != null) {
            missingId = R.id.missionReward
            // The missionReward view is held as coinReward and goes second into the binding
            // constructor.
            val coinReward = view.findViewById<TextView>(R.id.missionReward)
            if (coinReward != null) {
                missingId = R.id.missionDescription
                val missionDescription = view.findViewById<TextView>(R.id.missionDescription)
                if (missionDescription != null) {
                    missingId = R.id.missionProgressBar
                    val progressBar = view.findViewById<ProgressBar>(R.id.missionProgressBar)
                    if (progressBar != null) {
                        missingId = R.id.missionTitle
                        val missionTitle = view.findViewById<TextView>(R.id.missionTitle)
                        if (missionTitle != null) {
                            missingId = R.id.missionProgress
                            val missionProgress = view.findViewById<TextView>(R.id.missionProgress)
                            if (missionProgress != null) {
                                // Arguments follow MissionItemBinding's parameter order, not the
                                // lookup order: progress bar first, root card last. The root cast
                                // throws ClassCastException if the layout root is not a
                                // MaterialCardView.
                                return MissionViewHolder(
                                    MissionItemBinding(
                                        progressBar,
                                        coinReward,
                                        missionDescription,
                                        missionTitle,
                                        missionProgress,
                                        claimButton,
                                        view as MaterialCardView
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        // If the progress bar is absent, missingId still holds missionProgressBar, so the message
        // names e.g. com.garberen.widget:id/missionProgressBar.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: MissionViewHolder, position: Int) {
        val mission = missions[position]
        holder.bind(mission, clickListener)
    }

    override fun getItemCount(): Int = missions.size
}
