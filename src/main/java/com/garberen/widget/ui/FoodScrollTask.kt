/*
 * Scrolls a ScrollView down and up like the boosts loop but holds still at each end: on reaching
 * an end while moving toward it, it reverses and skips 20 runs of 50 ms, about one second, before
 * moving again.
 */
package com.garberen.widget.ui

import android.widget.ScrollView

/**
 * Task d'auto-scroll pour food : pause à chaque extrémité
 */
class FoodScrollTask(
    private val scrollView: ScrollView,
    private val activity: MainActivity,
    private val scrollSpeed: Int
) : Runnable {

    private var scrollY = 0
    private var direction = 1
    private var pauseCounter = 0

    override fun run() {
        val maxScroll = scrollView.getChildAt(0).height - scrollView.height
        if (maxScroll <= 0) return

        // Paused runs only count down and repost, leaving the scroll position untouched.
        if (pauseCounter > 0) {
            pauseCounter--
            activity.handler.postDelayed(this, 50L)
            return
        }

        scrollY += direction * scrollSpeed

        if (scrollY >= maxScroll && direction == 1) {
            direction = -1
            pauseCounter = 20 // 1 seconde de pause
        } else if (scrollY <= 0 && direction == -1) {
            direction = 1
            pauseCounter = 20 // 1 seconde de pause
        }

        scrollView.scrollTo(0, scrollY)
        activity.handler.postDelayed(this, 50L)
    }
}
