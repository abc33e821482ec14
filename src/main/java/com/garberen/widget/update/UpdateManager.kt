/*
 * Checks the server for a newer app version and can download and install it. checkForUpdate sends
 * the installed versionName to the API and reduces the reply to an UpdateResult.
 * downloadAndInstall enqueues the APK and registers a DownloadCompleteReceiver, which later calls
 * installDownloadedApk with the same file name. That method checks the file, its signature and the
 * install permission before opening the system installer.
 */
package com.garberen.widget.update

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.util.Log
import androidx.core.content.FileProvider
import com.garberen.widget.api.ApiClient
import com.garberen.widget.api.models.UpdateCheckResponse
import com.garberen.widget.ui.SplashActivity
import java.io.File

class UpdateManager(private val activity: SplashActivity) {

    private val apiService = ApiClient.apiService

    /**
     * Available carries the API data only when it reports an update, and Error holds a message for
     * the caller.
     */
    sealed class UpdateResult {
        data class Available(val update: UpdateCheckResponse) : UpdateResult()
        object NoUpdate : UpdateResult()
        data class Error(val message: String) : UpdateResult()
    }

    /**
     * A bad HTTP status, a failed body or an Exception thrown by the call all become Error instead
     * of propagating.
     */
    suspend fun checkForUpdate(): UpdateResult {
        return try {
            // Récupérer la version actuelle de l'app ("1.0.0" si introuvable)
            val currentVersion = try {
                // From API 33 the PackageInfoFlags overload replaces the deprecated int one, and
                // flags 0 still return versionName.
                val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    activity.packageManager.getPackageInfo(
                        activity.packageName,
                        PackageManager.PackageInfoFlags.of(0)
                    )
                } else {
                    @Suppress("DEPRECATION")
                    activity.packageManager.getPackageInfo(activity.packageName, 0)
                }
                packageInfo.versionName ?: "1.0.0"
            } catch (e: PackageManager.NameNotFoundException) {
                "1.0.0"
            }

            // Appeler l'API
            val response =
                apiService.checkUpdate(currentVersion)

            // Both the HTTP status and the body's success flag must hold, so a 200 reply with
            // success false still yields Error.
            if (response.isSuccessful && response.body()?.success == true) {
                // If data is null here, the NullPointerException is caught below and returned as
                // Error.
                val updateData = response.body()!!.data!!

                if (updateData.updateAvailable) {
                    UpdateResult.Available(updateData)
                } else {
                    UpdateResult.NoUpdate
                }
            } else {
                Log.e("UpdateManager", "❌ Réponse API échouée: ${response.errorBody()?.string()}")
                UpdateResult.Error("Erreur de vérification")
            }

        } catch (e: Exception) {
            Log.e("UpdateManager", "❌ Exception: ${e.message}")
            e.printStackTrace()
            UpdateResult.Error(e.message ?: "Erreur réseau")
        }
    }

    /**
     * Downloads the APK into Downloads through DownloadManager; DownloadCompleteReceiver, registered
     * on the application context because the splash finishes at once, installs it when done.
     */
    fun downloadAndInstall(url: String, version: String) {
        // Version 2.1.0 gives garberen_2.1.0.apk, and installDownloadedApk rebuilds the path from
        // this same name in public Downloads, so both must agree.
        val fileName = "garberen_$version.apk"
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle("Mise à jour $version")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        val downloadManager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val downloadId = downloadManager.enqueue(request)
        // The id lets the receiver ignore completion broadcasts from other downloads.
        val receiver = DownloadCompleteReceiver(downloadId, this, fileName)
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // The RECEIVER_EXPORTED flag exists only from API 33, so older versions use the overload
        // without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.applicationContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            activity.applicationContext.registerReceiver(receiver, filter)
        }
    }

    // Installe l'APK téléchargé dans le dossier Téléchargements, ou ouvre les réglages si l'installation n'est pas autorisée
    fun installDownloadedApk(context: Context, fileName: String) {
        try {
            val file = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                fileName
            )
            // Each failed check logs and returns without retrying, and exceptions are only logged,
            // so the receiver never sees them.
            if (!file.exists()) {
                Log.e("UpdateManager", "❌ Fichier APK introuvable!")
                return
            }

            if (!isSignedLikeInstalledApp(context, file)) {
                Log.e("UpdateManager", "❌ Signature APK non conforme!")
                return
            }

            // From API 26 the user must allow this app to install packages; if that is not
            // allowed, the settings page for this package opens and this attempt ends.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                !context.packageManager.canRequestPackageInstalls()
            ) {
                Log.e("UpdateManager", "❌ Permission d'installation refusée!")
                val settingsIntent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                settingsIntent.data = Uri.parse("package:" + context.packageName)
                // NEW_TASK is needed because the context may be the application context rather
                // than an activity.
                settingsIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(settingsIntent)
                return
            }

            val installIntent = Intent(Intent.ACTION_VIEW)
            installIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The read grant lets the installer open the FileProvider content URI.
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The authority must match a FileProvider declared for this package whose paths cover
            // Downloads; otherwise getUriForFile throws and the catch below logs it.
            val uri = FileProvider.getUriForFile(
                context,
                context.packageName + ".fileprovider",
                file
            )
            installIntent.setDataAndType(uri, "application/vnd.android.package-archive")
            context.startActivity(installIntent)
        } catch (e: Exception) {
            Log.e("UpdateManager", "❌ Erreur installation: ${e.message}")
            e.printStackTrace()
        }
    }

    // Vérifie que l'APK porte le même nom de paquet et les mêmes certificats que l'app installée
    @Suppress("DEPRECATION")
    private fun isSignedLikeInstalledApp(context: Context, apk: File): Boolean {
        val pm = context.packageManager
        // From API 28, with several signers the current set is compared, otherwise the rotation
        // history, so a key rotated from the installed one still passes.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val archive = pm.getPackageArchiveInfo(apk.absolutePath, PackageManager.GET_SIGNING_CERTIFICATES)
                ?: return false
            if (archive.packageName != context.packageName) return false
            val archiveSigners = archive.signingInfo?.let {
                if (it.hasMultipleSigners()) it.apkContentsSigners else it.signingCertificateHistory
            } ?: return false
            val ownSigners = pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                .signingInfo?.apkContentsSigners ?: return false
            // Every installed signer must appear in the APK's set: installed {A} with history {A,
            // B} passes, {A} against {B} fails, and an empty installed list fails.
            ownSigners.isNotEmpty() && archiveSigners.toSet().containsAll(ownSigners.toList())
        } else {
            val archive = pm.getPackageArchiveInfo(apk.absolutePath, PackageManager.GET_SIGNATURES)
                ?: return false
            if (archive.packageName != context.packageName) return false
            val archiveSigners = archive.signatures ?: return false
            val ownSigners = pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
                .signatures ?: return false
            // Before API 28 the two signature sets must be exactly equal.
            ownSigners.isNotEmpty() && archiveSigners.toSet() == ownSigners.toSet()
        }
    }

    companion object
}
