/*
 * Runs one of several UI jobs, chosen by taskType, on whatever thread it is posted to. Types 0 and
 * 1 show a spin server or network error, and 2 shows a special event dialog. Type 3 snapshots the
 * overlay, saves it as a JPEG and opens a share chooser; 4 centres a TextView. Any other type
 * scrolls a ScrollView to a button.
 */
package com.garberen.widget.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.view.View
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import com.garberen.widget.utils.EventManager.SpecialEvent
import java.io.File
import retrofit2.Response

/* ------------------------------------------------------------------ */
/*  RUNNABLES                                                         */
/* ------------------------------------------------------------------ */
class UiTaskRunnable(
    private val taskType: Int,
    private val primaryArg: Any,
    private val secondaryArg: Any
) : Runnable {
    /**
     * The arguments are cast by type, so a pair that does not match taskType throws
     * ClassCastException. In the default branch the button's top lands 100 px below the viewport
     * top; for example, a top of 500 scrolls to 400.
     */
    override fun run() {
        when (taskType) {
            // Types 0 and 1 build a new SpinWheelRequest for the activity each time and pass it
            // the failed response or the exception.
            0 -> SpinWheelRequest(secondaryArg as LuckySpinActivity)
                .showServerError(primaryArg as Response<*>)
            1 -> SpinWheelRequest(secondaryArg as LuckySpinActivity)
                .showNetworkError(primaryArg as Exception)
            2 -> (primaryArg as MainActivity).showSpecialEventDialog(secondaryArg as SpecialEvent)
            // Any exception in the snapshot, save or share steps is caught below, where the views
            // are shown again and a toast gives the message.
            3 -> {
                val activity = primaryArg as MainActivity
                val elements = secondaryArg as List<View>

                try {
                    val overlay = activity.binding.overlay
                    // Bitmap.createBitmap throws if the overlay's width or height is 0, for
                    // example before layout, and that lands in the catch.
                    val bmp = Bitmap.createBitmap(overlay.width, overlay.height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bmp)
                    overlay.draw(canvas)

                    // Réaffichage des éléments
                    for (element in elements) {
                        // The views are shown again only after the overlay has been drawn, so any
                        // that were hidden stay out of the picture.
                        element.visibility = View.VISIBLE
                    }

                    // ---------- Sauvegarde ----------
                    val ts = System.currentTimeMillis()
                    // A null petState falls back to "pet", giving names such as
                    // garberen_pet_1712345678901.jpg.
                    val petName = activity.petState?.name ?: "pet"
                    val name = "garberen_${petName}_$ts.jpg"
                    val dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    val file = File(dir, name)

                    // use closes the stream even if compress throws; JPEG quality is 95.
                    file.outputStream().use { fos ->
                        bmp.compress(Bitmap.CompressFormat.JPEG, 95, fos)
                    }

                    // Partage
                    val uri = FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", file)
                    val intent = Intent(Intent.ACTION_SEND).apply {
                        type = "image/jpeg"
                        putExtra(Intent.EXTRA_STREAM, uri)
                        putExtra(
                            Intent.EXTRA_TEXT,
                            "Voici mon pet $petName sur GarbeRen! 🐾\n\n📲 Télécharge l'app sur https://download.example et adopte ton propre animal virtuel!"
                        )
                        // The read grant lets the app chosen in the chooser open the FileProvider
                        // content URI.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }

                    // The toast appears as soon as the chooser opens, not after anything has been
                    // shared.
                    activity.startActivity(Intent.createChooser(intent, "Partager"))
                    Toast.makeText(activity, "📸 Photo prise!", Toast.LENGTH_SHORT).show()

                } catch (e: Exception) {
                    for (element in elements) {
                        element.visibility = View.VISIBLE
                    }
                    // Visibility is restored and the error shown here: this runs posted, outside the
                    // caller's try.
                    Toast.makeText(activity, "Erreur: ${e.message}", Toast.LENGTH_LONG).show()
                }
            }
            4 -> {
                val tv = primaryArg as TextView
                val activity = secondaryArg as QuizTriviaGameActivity

                // Centres the view in rootLayout from sizes read at run time; for example, a width
                // of 1080 and a view of 200 give x = 440.
                tv.x = (activity.binding.rootLayout.width - tv.width) / 2f
                tv.y = (activity.binding.rootLayout.height - tv.height) / 2f
            }
            else -> (primaryArg as ScrollView).smoothScrollTo(0, (secondaryArg as Button).top - 100)
        }
    }
}
