/*
 * Shows ChangelogDialog once per version increase. showIfNeeded reads the last shown code from
 * private preferences, compares it with the installed code from getCurrentVersionCode, and records
 * the current code after showing.
 */
package com.garberen.widget.ui

import android.content.Context
import android.content.pm.PackageInfo

/**
 * Affiche le changelog après une mise à jour de l'application
 */
class WhatsNewDialog {
    companion object {
        /**
         * Affiche le changelog si nécessaire (nouvelle version)
         */
        fun showIfNeeded(context: Context) {
            val prefs = context.getSharedPreferences("garberen_whats_new", Context.MODE_PRIVATE)
            val lastVersionWhatsNew = prefs.getInt("last_version_shown", 0)
            val currentVersion = getCurrentVersionCode(context)

            // Strict greater-than: the stored default 0 makes a first run show the dialog, while
            // an equal or lower code shows nothing.
            if (currentVersion > lastVersionWhatsNew) {
                // Afficher le changelog
                val changelogDialog = ChangelogDialog(context)
                changelogDialog.show()

                // Sauvegarder la version actuelle
                prefs.edit().putInt("last_version_shown", currentVersion).apply()
            }
        }

        private fun getCurrentVersionCode(context: Context): Int {
            return try {
                val packageInfo: PackageInfo = context.packageManager.getPackageInfo(
                    context.packageName,
                    0
                )
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                    // toInt() keeps only the low 32 bits of longVersionCode.
                    packageInfo.longVersionCode.toInt()
                } else {
                    @Suppress("DEPRECATION")
                    packageInfo.versionCode
                }
            } catch (e: Exception) {
                // Fallback 1 exceeds the default 0, so a failed lookup still shows the dialog
                // once.
                1
            }
        }
    }
}
