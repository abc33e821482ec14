package com.garberen.widget.ui

import android.util.Log
import com.garberen.widget.utils.SpriteSheetLoader
import kotlinx.coroutines.delay

/**
 * Précharge les sprites sheets
 */
internal suspend fun preloadSpriteSheets(activity: MainActivity) {
    // Without a loaded pet state there is no folder name, so nothing is preloaded.
    val petState = activity.repository.petState.value ?: return
    val folderName = petState.type.folderName

    // Charger d'abord les frames essentielles (idle)
    val essentialActions = listOf("idle")
    for (action in essentialActions) {
        // Builds names like "<folder>_idle_sheet".
        val filename = "${folderName}_${action}_sheet"
        try {
            // A sheet that fails to load is only logged, so the remaining actions still load.
            SpriteSheetLoader.loadFrames(activity, filename)
        } catch (e: Exception) {
            Log.w("MainActivity", "⚠️ Erreur préchargement: $filename")
        }
    }

    // Attendre un peu avant de charger le reste
    delay(500)

    // Charger le reste des actions
    val otherActions = listOf("eating", "sleeping", "dancing", "gaming", "happy", "angry")
    for (action in otherActions) {
        val filename = "${folderName}_${action}_sheet"
        try {
            SpriteSheetLoader.loadFrames(activity, filename)
        } catch (e: Exception) {
            Log.w("MainActivity", "⚠️ Erreur préchargement: $filename")
        }
        // Spaces out the loads by 100 ms each, about 600 ms for the six actions.
        delay(100)
    }
}
