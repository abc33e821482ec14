package com.garberen.widget.ui

import android.util.Log
import com.garberen.widget.network.RetrofitClient

/**
 * Appelé quand l'activité revient au premier plan
 */
internal suspend fun updateSessionOnResume() {
    // Any exception from the session update is logged and swallowed, so returning to the
    // foreground never fails because of the network.
    try {
        RetrofitClient.api.updateSession()
    } catch (e: Exception) {
        Log.e("MainActivity", "❌ updateSession immédiat erreur: " + e.message)
    }
}
