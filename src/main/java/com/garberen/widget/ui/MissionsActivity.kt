/*
 * Lists the daily missions with a header that counts the completed ones, and lets the user claim a
 * mission's reward. onCreate finds three required views in turn, builds the binding, makes the
 * toolbar the action bar and creates an adapter. The adapter's click callback asks the repository
 * to claim the mission. refreshMissions re-reads the missions, hands them to the adapter and
 * rewrites the header. It needs both adapter and binding assigned, so the first call comes last in
 * onCreate.
 */
package com.garberen.widget.ui

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.ListBinding
import com.garberen.widget.R
import com.garberen.widget.data.MissionRepository
import com.garberen.widget.ui.adapters.MissionsAdapter
import views.ViewLookup

class MissionsActivity : AppCompatActivity() {

    private lateinit var binding: ListBinding
    private lateinit var missionRepository: MissionRepository
    private lateinit var adapter: MissionsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_missions, null, false)
        // Resource id reported when a required child view is missing
        var missingId = R.id.missionsProgressText
        val progressText = ViewLookup.findChildView(R.id.missionsProgressText, view) as TextView?
        if (progressText != null) {
            missingId = R.id.missionsRecyclerView
            val recyclerView = ViewLookup.findChildView(R.id.missionsRecyclerView, view) as RecyclerView?
            if (recyclerView != null) {
                missingId = R.id.toolbar
                val toolbar = ViewLookup.findChildView(R.id.toolbar, view) as Toolbar?
                if (toolbar != null) {
                    // The root is cast to CoordinatorLayout, so the layout's root element must be
                    // that type.
                    val layout = view as CoordinatorLayout
                    binding = ListBinding(layout, progressText, recyclerView, toolbar)
                    setContentView(layout)

                    missionRepository = MissionRepository.getInstance(this)

                    setSupportActionBar(binding.toolbar)
                    supportActionBar?.setDisplayHomeAsUpEnabled(true)
                    supportActionBar?.title = "🎯 Missions Quotidiennes"

                    adapter = MissionsAdapter { mission ->
                        if (missionRepository.claimMission(mission.id)) {
                            android.widget.Toast.makeText(this, "✅ +${mission.reward} coins!", android.widget.Toast.LENGTH_SHORT).show()
                            refreshMissions()
                        } else {
                            android.widget.Toast.makeText(this, "⚠️ Mission non disponible", android.widget.Toast.LENGTH_SHORT).show()
                        }
                    }

                    binding.recyclerView.layoutManager = LinearLayoutManager(this)
                    binding.recyclerView.adapter = adapter

                    // Fills the list and header for the first time.
                    refreshMissions()
                    return
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    private fun refreshMissions() {
        val missions = missionRepository.getDailyMissions()
        // The adapter's whole list is replaced, so a full notifyDataSetChanged is used rather than
        // item-level updates.
        adapter.missions = missions
        adapter.notifyDataSetChanged()

        val completedCount = missions.count { it.completed }
        // With 2 of 5 missions completed, the header reads "2 / 5 complétées". An empty list gives
        // "0 / 0 complétées".
        binding.title.text = "$completedCount / ${missions.size} complétées"
    }

    /**
     * Handles the up arrow enabled on the action bar by closing this screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
