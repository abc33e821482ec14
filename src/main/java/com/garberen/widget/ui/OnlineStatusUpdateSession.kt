/*
 * Asks the server to refresh the session for the periodic online-status check; any exception is
 * only logged, never rethrown.
 */
package com.garberen.widget.ui

import android.util.Log
import com.garberen.widget.network.RetrofitClient

/**
 * Appelé depuis onlineStatusRunnable
 */
internal suspend fun updateSessionOnlineStatus() {
    try {
        RetrofitClient.api.updateSession()
    } catch (e: Exception) {
        Log.e("MainActivity", "Erreur updateSession: " + e.message)
    }
}
