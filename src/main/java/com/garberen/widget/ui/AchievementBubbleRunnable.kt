/*
 * Shows an achievement bubble on the given MainActivity when run, with a duration argument chosen
 * by kind: 0 gives 6000, 1 gives 4000 and any other value 5000.
 */
package com.garberen.widget.ui

/* ------------------------------------------------------------------ */
/*  RUNNABLES                                                         */
/* ------------------------------------------------------------------ */
class AchievementBubbleRunnable(
    private val activity: MainActivity,
    private val message: String,
    private val kind: Int
) : Runnable {
    override fun run() {
        // Only the duration differs between the branches; the message and the ACHIEVEMENT type are
        // always the same.
        when (kind) {
            0 -> activity.apply { displayBubble(message, MainActivity.BubbleType.ACHIEVEMENT, 6_000) }
            1 -> activity.apply { displayBubble(message, MainActivity.BubbleType.ACHIEVEMENT, 4_000) }
            else -> activity.apply { displayBubble(message, MainActivity.BubbleType.ACHIEVEMENT, 5_000) }
        }
    }
}
