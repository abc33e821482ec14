package com.garberen.widget.ui

import android.content.Context
import android.graphics.Color
import android.view.View
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Custom view pour les animations ultra satisfaisantes façon Candy Crush
 * Crée des explosions de particules
 */
class CandyMatchView(context: Context) : View(context) {

    private val particles = ArrayList<MatchParticle>()

    enum class CandyType(
        val color1: Int,
        val color2: Int,
        val color3: Int,
        val color4: Int,
        val shape: String
    ) {
        RED(Color.parseColor("#FF1744"), Color.parseColor("#FF4444"), Color.parseColor("#FF8888"), Color.parseColor("#FFCCCC"), "circle"),
        ORANGE(Color.parseColor("#FF6F00"), Color.parseColor("#FF9800"), Color.parseColor("#FFB74D"), Color.parseColor("#FFE0B2"), "square"),
        YELLOW(Color.parseColor("#FFC400"), Color.parseColor("#FFD700"), Color.parseColor("#FFE57F"), Color.parseColor("#FFF9C4"), "diamond"),
        GREEN(Color.parseColor("#2E7D32"), Color.parseColor("#4CAF50"), Color.parseColor("#81C784"), Color.parseColor("#C8E6C9"), "pentagon"),
        BLUE(Color.parseColor("#1565C0"), Color.parseColor("#2196F3"), Color.parseColor("#64B5F6"), Color.parseColor("#BBDEFB"), "hexagon"),
        PURPLE(Color.parseColor("#6A1B9A"), Color.parseColor("#9C27B0"), Color.parseColor("#BA68C8"), Color.parseColor("#E1BEE7"), "star")
    }

    // Particule d'explosion lors d'un match
    data class MatchParticle(
        var x: Float,
        var y: Float,
        val color: Int
    ) {
        /**
         * Each velocity component is in [-15, 15) pixels per tick.
         */
        var vx = (Random.nextFloat() * 30) - 15
        var vy = (Random.nextFloat() * 30) - 15
        var alpha = 1f
        /**
         * The starting size is in [4, 12).
         */
        var size = 4f + Random.nextFloat() * 8f

        fun update() {
            x += vx
            y += vy
            // Screen y grows downward, so adding 0.8 to vy each tick makes particles fall.
            vy += 0.8f // Gravité
            // Alpha drops from 1 by 0.025 per tick, so a particle fades out after about 40 ticks,
            // roughly 640 ms.
            alpha -= 0.025f
            size -= 0.2f
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The loop runs on the main thread and stops once the view is detached. A 16 ms delay
        // gives about 60 updates per second.
        CoroutineScope(Dispatchers.Main).launch {
            while (isActive && isAttachedToWindow) {
                // Update particules
                particles.forEach { it.update() }
                // Removal happens after the update, so a particle is dropped on the same tick its
                // alpha reaches zero.
                particles.removeAll { it.alpha <= 0 }

                invalidate()
                delay(16)
            }
        }
    }
}
