/*
 * Shows the pet's titles as a list with the currently equipped title above it, and lets the user
 * equip an unlocked one. onCreate finds the required child views and builds the binding, then
 * creates the repository, the economy manager and the adapter in that order. An equip click runs
 * setActiveTitle and savePet. A coroutine collecting the repository's pet state redraws the header
 * and every row on each non-null value, handing the adapter the full title list and the latest
 * state.
 */
package com.garberen.widget.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.ToolbarScreenBinding
import com.garberen.widget.R
import com.garberen.widget.data.PetEconomyManager
import com.garberen.widget.data.PetRepository
import com.garberen.widget.models.Title
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.launch
import views.ViewLookup

class TitlesActivity : AppCompatActivity() {

    private lateinit var binding: ToolbarScreenBinding
    private lateinit var adapter: TitlesAdapter
    /**
     * Public and late-initialised; it is set in onCreate before the adapter lambda and the
     * collector that read it exist, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var repository: PetRepository
    lateinit var economyManager: PetEconomyManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_titles, null, false)

        // Look up the required views; the first missing one is reported
        val currentTitleView = ViewLookup.findChildView(R.id.activeTitleText, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.activeTitleText)))
        // Each lookup throws on a missing view, and each cast throws ClassCastException if the
        // view found has another type.
        val removeTitleButton = ViewLookup.findChildView(R.id.removeTitle, view) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.removeTitle)))
        val recycler = ViewLookup.findChildView(R.id.titlesRecyclerView, view) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.titlesRecyclerView)))
        val toolbar = ViewLookup.findChildView(R.id.toolbar, view) as MaterialToolbar?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.toolbar)))
        // The cast fails unless the layout's root element is a LinearLayout.
        val root = view as LinearLayout
        binding = ToolbarScreenBinding(root, currentTitleView, removeTitleButton, recycler, toolbar)
        setContentView(root)

        repository = PetRepository.getInstance(this)
        economyManager = PetEconomyManager(this)

        // Toolbar navigation
        (binding.toolbar as MaterialToolbar).setNavigationOnClickListener { finish() }

        // Adapter
        adapter = TitlesAdapter { title ->
            val pet = repository.petState.value ?: return@TitlesAdapter
            // The pet is read from petState.value at click time, so the click acts on the latest
            // state; if that value is null, nothing is saved and no toast appears.
            val updatedPet = economyManager.setActiveTitle(pet, title.id)
            repository.savePet(updatedPet)
            android.widget.Toast.makeText(
                this,
                "✅ Titre équipé: ${title.displayName}",
                android.widget.Toast.LENGTH_SHORT
            ).show()
        }

        (binding.g as RecyclerView).layoutManager = LinearLayoutManager(this)
        (binding.g as RecyclerView).adapter = adapter

        // Observer pet state
        lifecycleScope.launch {
            // The collection is tied to lifecycleScope, so it is cancelled when the activity is
            // destroyed; null values are skipped and leave the previous display unchanged.
            repository.petState.collect { pet ->
                if (pet == null) return@collect

                // Current title display
                if (pet.activeTitle != null) {
                    // fromId may return null for an id it does not know; the header then reads
                    // "Aucun" while the same branch still makes binding.f visible.
                    val currentTitle = Title.fromId(pet.activeTitle!!)
                    (binding.c as TextView).text = currentTitle?.displayName ?: "Aucun"
                    binding.f.visibility = View.VISIBLE
                } else {
                    (binding.c as TextView).text = "Aucun"
                    binding.f.visibility = View.GONE
                }

                // Update list
                adapter.titles = Title.values().toList()
                adapter.petState = pet
                // Every emission replaces the list with all Title entries and redraws every row,
                // because the adapter has no finer change tracking.
                adapter.notifyDataSetChanged()
            }
        }

        // Button shown while a title is active
        binding.f.setOnClickListener(TitlesClickListener(this, 0))
    }

}
