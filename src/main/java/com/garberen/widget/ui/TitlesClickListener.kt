/*
 * Handles the titles screen buttons. Action 0 clears the pet's active title through economyManager
 * and saves the new state, and any other action closes the activity.
 */
package com.garberen.widget.ui

import android.view.View
import android.widget.Toast

class TitlesClickListener(private val activity: TitlesActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(activity) {
            when (action) {
                0 -> {
                    // Remove the active title
                    val currentState = repository.petState.value ?: return
                    val newState = economyManager.setActiveTitle(currentState, null)
                    repository.savePet(newState)
                    Toast.makeText(this, "Titre retiré", Toast.LENGTH_SHORT).show()
                }
                else -> {
                    finish()
                }
            }
        }
    }
}
