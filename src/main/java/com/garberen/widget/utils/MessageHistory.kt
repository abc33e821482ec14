package com.garberen.widget.utils

import android.content.Context
import android.content.SharedPreferences
import com.garberen.widget.ui.MainActivity

/**
 * MessageHistory
 * - Historique des messages récents
 * - Persistance dans les SharedPreferences (séparateur "|")
 */
class MessageHistory(context: MainActivity) {

    /**
     * Messages are kept between launches as one "|" separated string in SharedPreferences.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("message_history", Context.MODE_PRIVATE)
    val messages = mutableListOf<String>()
    val maxSize = 10

    init {
        loadMessages()
    }

    private fun loadMessages() {
        val saved = prefs.getString("recent_messages", "") ?: ""
        if (saved.isNotEmpty()) {
            // A message that itself contains "|" is split into several entries when reloaded.
            messages.addAll(saved.split("|"))
        }
    }

    fun save() {
        // Nothing here limits the list to maxSize; everything in the list is saved.
        val toSave = messages.joinToString("|")
        prefs.edit().putString("recent_messages", toSave).apply()
    }
}
