package com.garberen.widget.managers

import android.os.Handler

/**
 * What StartAnimationRunnable drives: the handler and delay of its frames, and the animation that
 * follows the last one.
 */
interface AnimationController {
    val startHandler: Handler
    /**
     * The pause between frames posted on startHandler.
     */
    val frameDelay: Long
    fun startDefaultAnimation()
}
