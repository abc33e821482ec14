/*
 * Shows a badge on linkText counting unread messages over all conversations plus uncollected
 * gifts, both fetched for the current user through socialManager. The badge is hidden when there
 * is no local pet, no positive user id, a zero total or any exception.
 */
package com.garberen.widget.ui

import android.util.Log
import android.view.View
import com.garberen.widget.api.ApiClient

/**
 * 🟢 Charge et affiche le compteur de notifications sociales
 */
internal suspend fun MainActivity.loadSocialBadgeCount() {
    try {
        // Without a local pet the id falls to 0, so the badge is hidden before the token manager
        // is asked.
        val userId = if (repository.petState.value != null) {
            ApiClient.tokenManager.getUserId()
        } else 0
        
        if (userId <= 0) {
            binding.linkText.visibility = View.GONE
            return
        }
        
        // Charger les messages non lus
        val conversations = socialManager.getConversations(userId).getOrNull() ?: emptyList()
        val unreadMessages = conversations.sumOf { it.unreadCount }
        
        // Charger les cadeaux non collectés
        val gifts = socialManager.getGifts(userId).getOrNull() ?: emptyList()
        val uncollectedGifts = gifts.count { !it.isCollected }
        
        // Total des notifications
        val totalNotifications = unreadMessages + uncollectedGifts
        
            if (totalNotifications > 0) {
                // Totals above 99 show as text "99+", e.g. 40 unread messages plus 70 gifts gives
                // 110, shown as 99+.
                binding.linkText.text = if (totalNotifications > 99) "99+" else totalNotifications.toString()
                binding.linkText.visibility = View.VISIBLE

                // Animation pop-in
                binding.linkText.animate()
                    .scaleX(1.2f).scaleY(1.2f)
                    .setDuration(200)
                    .withEndAction { animateBadgeIn() }
                    .start()
            } else {
                binding.linkText.visibility = View.GONE
            }
        
    } catch (e: Exception) {
        // Any exception hides the badge rather than leaving an earlier count visible.
        Log.e("MainActivity", "Erreur chargement badge social: ${e.message}")
        binding.linkText.visibility = View.GONE
    }
}
/**
 * Called as the end action of the 1.2 scale-up, so together they make a 400 ms pop.
 */
internal fun MainActivity.animateBadgeIn() {
        binding.linkText.animate()
            .scaleX(1.0f).scaleY(1.0f)
            .setDuration(200)
            .start()
    }
