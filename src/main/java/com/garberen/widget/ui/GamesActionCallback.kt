/*
 * Games button handler: opens MiniGamesMenuActivity from MainActivity with an explicit intent that
 * carries no extras.
 */
package com.garberen.widget.ui

import android.content.Intent

/**
 * Bouton jeux (MiniGamesMenuActivity).
 */
class GamesActionCallback(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        val intent = Intent(activity, MiniGamesMenuActivity::class.java)
        activity.startActivity(intent)
    }
}
