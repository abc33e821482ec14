package com.garberen.widget.notifications

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Tells whether the app may post notifications: always below Android 13, else only with
 * POST_NOTIFICATIONS granted.
 */
class PetNotificationManager(private val context: Context) {

    fun hasNotificationPermission(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
    
    companion object
    
}
