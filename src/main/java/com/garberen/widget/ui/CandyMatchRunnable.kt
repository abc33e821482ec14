/*
 * Runs one post-move step on a CandyMatchView, chosen by step. Step 0 settles the board and
 * shuffles it when no move remains, step 1 shows the shuffle notice, step 2 settles once more, and
 * any other step clears the selection.
 */
package com.garberen.widget.ui

class CandyMatchRunnable(
    val board: CandyMatchView,
    val step: Int
) : Runnable {
    override fun run() {
        when (step) {
            0 -> {
                board.applyGravity()
                // Cascades are cleared without scoring; once nothing more falls, a dead board is
                // shuffled.
                if (!board.clearMatches(countScore = false)) {
                    // This is reached only once gravity and matching leave a stable board; with no
                    // possible move, every cell is collected, shuffled and written back in the
                    // same row-major order.
                    if (!board.hasPossibleMove()) {
                        val candies = mutableListOf<CandyMatchView.CandyType>()
                        val grid = board.board
                        val size = board.gridSize
                        for (row in 0 until size) {
                            for (col in 0 until size) {
                                candies.add(grid[row][col])
                            }
                        }
                        candies.shuffle()
                        var idx = 0
                        for (row in 0 until size) {
                            for (col in 0 until size) {
                                grid[row][col] = candies[idx++]
                            }
                        }
                        board.invalidate()
                        // The notice is posted as step 1 rather than shown here, so it runs after
                        // this step finishes.
                        board.post(CandyMatchRunnable(board, 1))
                        // If the shuffle still leaves no move, the whole board is reset instead.
                        if (!board.hasPossibleMove()) {
                            board.resetBoard()
                        }
                    }
                }
            }
            1 -> {
                android.widget.Toast.makeText(board.context, "🔀 Aucun coup possible - Grille mélangée", android.widget.Toast.LENGTH_SHORT).show()
            }
            2 -> {
                board.applyGravity()
                board.clearMatches(countScore = false)
            }
            3 -> {
                board.selectedX = -1
                board.selectedY = -1
                board.invalidate()
            }
            else -> {
                board.selectedX = -1
                board.selectedY = -1
                board.invalidate()
            }
        }
    }
}
