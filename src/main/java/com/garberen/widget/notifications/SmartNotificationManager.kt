package com.garberen.widget.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.garberen.widget.R
import com.garberen.widget.ui.MainActivity

/**
 * Posts the smart and achievement notifications on the pet_needs channel; preferences holds the
 * daily counters (notification_prefs, which PetRepository.clearAllData empties).
 */
class SmartNotificationManager(private val context: Context) {

    val preferences: SharedPreferences =
        context.getSharedPreferences("notification_prefs", Context.MODE_PRIVATE)

    /** Shows one notification under [id]; a later one with the same id replaces it. */
    fun showNotification(title: String, id: Int, message: String) {
        if (!PetNotificationManager(context).hasNotificationPermission()) return
        val intent = Intent(context, MainActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val pendingIntent = PendingIntent.getActivity(
            context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, "pet_needs")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(message)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(context).notify(id, notification)
    }
    
    companion object
    
}
