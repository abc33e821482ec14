/*
 * Sets up process-wide state when the app starts, then schedules the background jobs. onCreate
 * first gives ApiClient a TokenManager, then creates the "pet_needs" notification channel on
 * Android 8 and later. It then enqueues three uniquely named periodic jobs: a pet update every 30
 * minutes, notifications every 4 hours after a first delay of 1 hour, and a cloud sync every 15
 * minutes. WorkManager is created on demand from the configuration this class provides.
 */
package com.garberen.widget

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.garberen.widget.api.ApiClient
import com.garberen.widget.api.TokenManager
import com.garberen.widget.worker.PetUpdateWorker
import com.garberen.widget.workers.NotificationWorker
import com.garberen.widget.workers.PetSyncWorker
import java.util.concurrent.TimeUnit

class PetApplication : Application(), Configuration.Provider {
    override fun onCreate() {
        super.onCreate()
        // This is assigned before any work is scheduled, so the shared ApiClient holds a
        // TokenManager bound to the application context.
        ApiClient.tokenManager = TokenManager(this)

        // Create notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26. Code that posts notifications must use this same
            // id.
            val channel = NotificationChannel("pet_needs", "Besoins du pet", NotificationManager.IMPORTANCE_DEFAULT)
            channel.description = "Faim, bonheur et énergie de ton animal"

            // getSystemService may return null, and the safe call then skips channel creation.
            // Creating a channel that already exists only updates its name and description.
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager?.createNotificationChannel(channel)
        }

        // Schedule background work
        val constraints = Constraints.Builder()
            .setRequiresBatteryNotLow(false)
            .build()

        // Update work: every 30 minutes
        val updateWorkRequest = PeriodicWorkRequestBuilder<PetUpdateWorker>(
            30, TimeUnit.MINUTES
        )
            .setConstraints(constraints)
            .build()

        // With KEEP, a job already enqueued under this unique name is left as it is. Changing the
        // interval here does not reach installs that are already scheduled until that work is
        // cancelled.
        WorkManager.getInstance(this)
            .enqueueUniquePeriodicWork(
                "pet_update_work",
                ExistingPeriodicWorkPolicy.KEEP,
                updateWorkRequest
            )

        // Smart notifications: every 4 hours
        val smartNotificationWork = PeriodicWorkRequestBuilder<NotificationWorker>(
            4, TimeUnit.HOURS
        )
            .setConstraints(constraints)
            .setInitialDelay(1, TimeUnit.HOURS)
            .build()

        // The one-hour initial delay applies only the first time this unique work is enqueued.
        WorkManager.getInstance(this)
            .enqueueUniquePeriodicWork(
                "smart_notification_work",
                ExistingPeriodicWorkPolicy.KEEP,
                smartNotificationWork
            )

        // Periodic sync every 15 minutes
        val syncWorkRequest = PeriodicWorkRequestBuilder<PetSyncWorker>(
            15, TimeUnit.MINUTES
        )
            .setConstraints(constraints)
            .build()

        // Fifteen minutes is WorkManager's minimum periodic interval, and shorter intervals are
        // raised to it.
        WorkManager.getInstance(this)
            .enqueueUniquePeriodicWork(
                "pet_cloud_sync_work",
                ExistingPeriodicWorkPolicy.KEEP,
                syncWorkRequest
            )
    }

    /** WorkManager starts on demand with this configuration (no start-up provider is merged in). */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    companion object
}
