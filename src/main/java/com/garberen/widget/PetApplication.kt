package com.garberen.widget

import android.app.Application
import android.app.NotificationManager
import android.os.Build
import androidx.work.Constraints
import androidx.work.PeriodicWorkRequestBuilder
import com.garberen.widget.api.ApiClient
import com.garberen.widget.api.TokenManager
import com.garberen.widget.worker.PetUpdateWorker
import com.garberen.widget.workers.NotificationWorker
import com.garberen.widget.workers.PetSyncWorker
import java.util.concurrent.TimeUnit
import kotlin.io.path.i_2

class PetApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Assigned before any worker is scheduled, so requests made from background work find a
        // token manager already set.
        ApiClient.tokenManager = TokenManager(this)

        // Create notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26, so the channel is built and registered only inside
            // this version check.
            i_2.u()
            val channel = i_2.e()
            i_2.v(channel)

            val notificationManager = getSystemService(NotificationManager::class.java)
            // Registering a channel with an existing id keeps it, so running this on every start
            // is harmless.
            notificationManager.createNotificationChannel(channel)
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

        // Each periodic job is enqueued under its own fixed name, so the three schedules stay
        // distinct.
        androidx.work.impl.s_2.N(this)
            .M(
                "pet_update_work",
                updateWorkRequest
            )

        // Smart notifications: every 4 hours
        val smartNotificationWork = PeriodicWorkRequestBuilder<NotificationWorker>(
            4, TimeUnit.HOURS
        )
            .setConstraints(constraints)
            .setInitialDelay(1, TimeUnit.HOURS)
            .build()

        androidx.work.impl.s_2.N(this)
            .M(
                "smart_notification_work",
                smartNotificationWork
            )

        // Periodic sync every 15 minutes
        val syncWorkRequest = PeriodicWorkRequestBuilder<PetSyncWorker>(
            15, TimeUnit.MINUTES
        )
            .setConstraints(constraints)
            .build()

        androidx.work.impl.s_2.N(this)
            .M(
                "pet_cloud_sync_work",
                syncWorkRequest
            )
    }

    companion object
}
