/*
 * Cuts a sprite sheet drawable into equal frames laid out 10 across and 5 down, and caches the
 * array by sheet name so later calls return the same array without decoding again. A name with no
 * drawable yields a fresh all-null array that is not cached. For sheets with leading empty cells,
 * the frames are shifted so the first real frame sits at index 0.
 */
package com.garberen.widget.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * SpriteSheetLoader - Découpage des sprite sheets (grille de 10 x 5 cases)
 * - Cache des frames par nom de sheet
 * - Configuration bitmap RGB_565
 * - Tableau de 50 frames initialisé à null
 */
object SpriteSheetLoader {

    const val SIZE = 50

    private val sheetCache = LinkedHashMap<String, Array<Bitmap?>>()

    fun loadFrames(context: Context, sheetName: String): Array<Bitmap?> {
        if (sheetCache.containsKey(sheetName)) {
            return sheetCache[sheetName]!!
        }

        val resId: Int = context.resources.getIdentifier(sheetName, "drawable", context.packageName)

        if (resId == 0) {
            val fallback = arrayOfNulls<Bitmap>(SIZE)
            for (i in fallback.indices) {
                fallback[i] = null
            }
            return fallback
        }

        val options = BitmapFactory.Options().apply {
            inPreferredConfig = Bitmap.Config.RGB_565
            inScaled = false
        }

        val bitmap = BitmapFactory.decodeResource(context.resources, resId, options)
        // Integer division drops leftover pixels: a 1005 by 502 sheet gives 100 by 100 frames.
        val frameW = bitmap.width / 10
        val frameH = bitmap.height / 5
        // Nombre de cases à ignorer au début de la sheet
        val skippedCells = if (sheetName.startsWith("parrot_")) 13 else if (sheetName == "dog_sleeping_sheet") 15 else 0
        val frames = arrayOfNulls<Bitmap>(SIZE)

        for (i in frames.indices) {
            frames[i] = null
        }

        for (row in 0 until 5) {
            for (col in 0 until 10) {
                // Skipped cells shift the rest down: with 13 skipped, cell 13 becomes frame 0 and
                // frames 37 to 49 stay null.
                var cellIndex = row * 10 + col

                if (skippedCells > 0) {
                    if (cellIndex < skippedCells) continue
                    cellIndex -= skippedCells
                }

                if (cellIndex < SIZE) {
                    frames[cellIndex] = Bitmap.createBitmap(bitmap, col * frameW, row * frameH, frameW, frameH)
                }
            }
        }

        bitmap.recycle()
        sheetCache[sheetName] = frames
        return frames
    }
}
