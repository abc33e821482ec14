/*
 * Listens for DownloadManager completion broadcasts and reacts only to its own download id. For
 * that download it asks UpdateManager to install the file, then unregisters itself.
 */
package com.garberen.widget.update

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receiver BroadcastReceiver qui gère l'installation après téléchargement
 */
class DownloadCompleteReceiver(
    private val downloadId: Long,
    private val updateManager: UpdateManager,
    private val fileName: String
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)

        // Broadcasts for other downloads, or without the extra and so reading -1, are ignored and
        // keep the receiver registered.
        if (id == downloadId) {
            updateManager.installDownloadedApk(context, fileName)

            // Désenregistrer le receiver
            context.unregisterReceiver(this)
        }
    }
}
