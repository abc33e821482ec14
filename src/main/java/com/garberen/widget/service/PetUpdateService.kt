/*
 * Calls PetRepository.updatePetStats on the main thread right after each start and then every five
 * minutes, through a runnable that reposts itself on a main-looper handler until the service is
 * destroyed.
 */
package com.garberen.widget.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper

import com.garberen.widget.data.PetRepository

class PetUpdateService : Service() {

    companion object {
        /**
         * 5 * 60 * 1000 = 300000 ms between updates.
         */
        private const val UPDATE_INTERVAL = 5 * 60 * 1000L // 5 minutos
    }

    private lateinit var repository: PetRepository
    private val handler = Handler(Looper.getMainLooper())
    private val updateRunnable = object : Runnable {
        override fun run() {
            repository.updatePetStats()
            handler.postDelayed(this, UPDATE_INTERVAL)
        }
    }

    override fun onCreate() {
        super.onCreate()
        repository = PetRepository.getInstance(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this, the self-reposting runnable would keep firing after the service is gone.
        handler.removeCallbacks(updateRunnable)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A repeated start restarts the one chain instead of posting a second one.
        handler.removeCallbacks(updateRunnable)
        handler.post(updateRunnable)
        // START_STICKY lets the system recreate the service after killing it, and the next
        // onStartCommand starts the chain again.
        return START_STICKY
    }
}
