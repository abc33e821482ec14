/*
 * Lists the pet's journal events from PetRepository and lets the user delete all of them after
 * confirming in a dialog. The adapter starts empty, and updateJournal pulls the current events
 * from the repository. It must therefore run after the adapter is attached and again after any
 * change, such as clearing.
 */
package com.garberen.widget.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import binding.JournalBinding
import com.garberen.widget.R
import com.garberen.widget.data.PetRepository
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class JournalActivity : AppCompatActivity() {

    private lateinit var binding: JournalBinding
    lateinit var repository: PetRepository
    private lateinit var adapter: JournalAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        binding = JournalBinding.inflate(layoutInflater)
        setContentView(binding.root)

        repository = PetRepository.getInstance(this)

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        binding.toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_clear_journal -> {
                    // Clearing happens only on the positive button; cancel closes the dialog with
                    // no action.
                    MaterialAlertDialogBuilder(this)
                        .setTitle("Effacer le journal")
                        .setMessage("Supprimer tous les événements ?")
                        .setPositiveButton("Supprimer") { _, _ ->
                            repository.clearJournal()
                            updateJournal()
                        }
                        .setNegativeButton("Annuler", null)
                        .show()
                    // Returning true marks the menu click as handled; any other item returns
                    // false.
                    true
                }
                else -> false
            }
        }

        adapter = JournalAdapter(emptyList())
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        updateJournal()
    }

    /**
     * Events are read synchronously on each call. An empty result only switches to the empty state
     * and leaves the adapter's old list in place, hidden.
     */
    fun updateJournal() {
        val events = repository.getJournalEvents()
        
        if (events.isEmpty()) {
            binding.emptyState.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.emptyState.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
            // Assigning events does not refresh the view on its own, so the notify call must
            // follow.
            adapter.events = events
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
