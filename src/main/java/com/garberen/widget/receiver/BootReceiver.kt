/*
 * Restarts the pet background services after a boot or an app update, but only once PetRepository
 * reports a pet; any other broadcast action falls through the when and does nothing.
 */
package com.garberen.widget.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

import com.garberen.widget.data.PetRepository
import com.garberen.widget.service.PetUpdateService
import com.garberen.widget.service.WidgetAnimationService

class BootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            // All three actions take the same path; the last one is matched as a plain action
            // string.
            Intent.ACTION_BOOT_COMPLETED,
            Intent.ACTION_MY_PACKAGE_REPLACED,
            "android.intent.action.QUICKBOOT_POWERON" -> {
                // Verificar si hay una mascota creada antes de iniciar el servicio
                val repo = PetRepository.getInstance(context.applicationContext)
                if (repo.hasPet()) {
                    // If the foreground start throws, the catch also skips the PetUpdateService
                    // start, and the error is only logged.
                    try {
                        val serviceIntent = Intent(context, WidgetAnimationService::class.java)
                        ContextCompat.startForegroundService(context, serviceIntent)
                        context.startService(Intent(context, PetUpdateService::class.java))
                    } catch (e: Exception) {
                        android.util.Log.e("BootReceiver", "Error starting widget service", e)
                    }
                }
            }
        }
    }
}
