/*
 * Steps a frame animation: each run shows the current frame, advances the shared counter and
 * reposts itself after frameDelay, then hands off to startDefaultAnimation.
 */
package com.garberen.widget.managers

import kotlin.jvm.internal.Ref

/**
 * 启动动画可运行对象
 */
class StartAnimationRunnable(
    private val manager: AnimationController,
    private val onFrame: (Int) -> Unit,
    private val currentFrame: Ref.IntRef,
    private val totalFrames: Int
) : Runnable {
    override fun run() {
        // With totalFrames 3, frames 0, 1 and 2 are shown and the fourth run stops.
        if (currentFrame.element < totalFrames) {
            onFrame(currentFrame.element)
            currentFrame.element++
            manager.startHandler.postDelayed(this, manager.frameDelay)
        } else {
            // 动画结束，启动默认动画
            manager.startDefaultAnimation()
        }
    }
}
