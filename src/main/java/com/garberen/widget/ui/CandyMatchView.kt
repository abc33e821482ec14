package com.garberen.widget.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.min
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
class CandyMatchView(context: Context, private val onMatch: (Int, Boolean) -> Unit) : View(context) {

    private val particles = ArrayList<MatchParticle>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    val gridSize = 8
    // board[y][x]; a cleared cell keeps its old candy until applyGravity refills the column
    val board = Array(gridSize) { Array(gridSize) { CandyType.RED } }
    private val cleared = Array(gridSize) { BooleanArray(gridSize) }
    var selectedX = -1
    var selectedY = -1
    // Set by the hammer power-up: the next tapped candy is destroyed
    var hammerActive = false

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

    init {
        resetBoard()
    }

    /** A new random board with no line already made and at least one possible move. */
    fun resetBoard() {
        do {
            for (y in 0 until gridSize) for (x in 0 until gridSize) {
                do {
                    board[y][x] = CandyType.values().random()
                } while ((x >= 2 && board[y][x - 1] == board[y][x] && board[y][x - 2] == board[y][x]) ||
                    (y >= 2 && board[y - 1][x] == board[y][x] && board[y - 2][x] == board[y][x]))
            }
        } while (!hasPossibleMove())
        cleared.forEach { it.fill(false) }
        selectedX = -1
        selectedY = -1
        invalidate()
    }

    private fun swap(x1: Int, y1: Int, x2: Int, y2: Int) {
        val candy = board[y1][x1]
        board[y1][x1] = board[y2][x2]
        board[y2][x2] = candy
    }

    fun wouldMatchAfterSwap(x1: Int, y1: Int, x2: Int, y2: Int): Boolean {
        swap(x1, y1, x2, y2)
        val match = findMatches().isNotEmpty()
        swap(x1, y1, x2, y2)
        return match
    }

    /** The cells (x, y) in a line of three or more of one candy, across or down. */
    private fun findMatches(): Set<Pair<Int, Int>> {
        val found = HashSet<Pair<Int, Int>>()
        for (a in 0 until gridSize) for (across in listOf(true, false)) {
            var run = 1
            for (b in 1..gridSize) {
                val (x, y) = if (across) b to a else a to b
                val (px, py) = if (across) b - 1 to a else a to b - 1
                if (b < gridSize && !cleared[y][x] && !cleared[py][px] && board[y][x] == board[py][px]) {
                    run++
                } else {
                    if (run >= 3) for (k in b - run until b) found.add(if (across) k to a else a to k)
                    run = 1
                }
            }
        }
        return found
    }

    /**
     * Clears every line on the board; with countScore the cleared candies are reported as the
     * move's points (a combo when more than three go at once). Returns whether anything was cleared.
     */
    fun clearMatches(countScore: Boolean = true): Boolean {
        val found = findMatches()
        if (found.isEmpty()) return false
        clearCells(found)
        if (countScore) onMatch(found.size, found.size > 3)
        return true
    }

    /** The color blast power-up: every candy of [type] goes. */
    fun clearColor(type: CandyType) {
        clearCells((0 until gridSize).flatMap { y -> (0 until gridSize).map { x -> x to y } }.filter { (x, y) -> board[y][x] == type })
    }

    private fun clearCells(cells: Collection<Pair<Int, Int>>) {
        val cell = min(width, height) / gridSize.toFloat()
        for ((x, y) in cells) {
            cleared[y][x] = true
            repeat(6) { particles.add(MatchParticle((x + 0.5f) * cell, (y + 0.5f) * cell, board[y][x].color2)) }
        }
        invalidate()
        // The candies above fall once the explosion has shown
        postDelayed(CandyMatchRunnable(this, 0), 300)
    }

    /** The candies fall into the cleared cells below them; new candies fill each column from the top. */
    fun applyGravity() {
        for (x in 0 until gridSize) {
            var to = gridSize - 1
            for (y in gridSize - 1 downTo 0) {
                if (!cleared[y][x]) board[to--][x] = board[y][x]
            }
            for (y in to downTo 0) board[y][x] = CandyType.values().random()
            for (y in 0 until gridSize) cleared[y][x] = false
        }
        invalidate()
    }

    fun hasPossibleMove(): Boolean {
        for (y in 0 until gridSize) for (x in 0 until gridSize) {
            if (x < gridSize - 1 && wouldMatchAfterSwap(x, y, x + 1, y)) return true
            if (y < gridSize - 1 && wouldMatchAfterSwap(x, y, x, y + 1)) return true
        }
        return false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cell = min(width, height) / gridSize.toFloat()
        paint.style = Paint.Style.FILL
        for (y in 0 until gridSize) for (x in 0 until gridSize) {
            if (cleared[y][x]) continue
            paint.color = board[y][x].color2
            canvas.drawCircle((x + 0.5f) * cell, (y + 0.5f) * cell, cell * 0.4f, paint)
        }
        for (p in particles) {
            paint.color = p.color
            paint.alpha = (p.alpha.coerceIn(0f, 1f) * 255).toInt()
            canvas.drawCircle(p.x, p.y, p.size.coerceAtLeast(0f), paint)
        }
        if (selectedX >= 0) {
            paint.color = Color.WHITE
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = cell * 0.08f
            canvas.drawRect(selectedX * cell, selectedY * cell, (selectedX + 1) * cell, (selectedY + 1) * cell, paint)
        }
    }

    /** A tap selects a candy; a tap on a neighbour swaps them when that makes a line. */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || event.action != MotionEvent.ACTION_DOWN) return isEnabled
        // Taps wait while cleared cells are still falling
        if (cleared.any { row -> row.any { it } }) return true
        val cell = min(width, height) / gridSize.toFloat()
        val x = (event.x / cell).toInt()
        val y = (event.y / cell).toInt()
        if (x !in 0 until gridSize || y !in 0 until gridSize) return true
        when {
            hammerActive -> {
                hammerActive = false
                clearCells(listOf(x to y))
            }
            selectedX < 0 || abs(selectedX - x) + abs(selectedY - y) != 1 -> {
                selectedX = x
                selectedY = y
            }
            wouldMatchAfterSwap(selectedX, selectedY, x, y) -> {
                swap(selectedX, selectedY, x, y)
                selectedX = -1
                selectedY = -1
                clearMatches(countScore = true)
            }
            // No line: the selection is dropped after a short look
            else -> postDelayed(CandyMatchRunnable(this, 3), 250)
        }
        invalidate()
        return true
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
