/*
 * Scrolls a ScrollView back and forth nonstop: each run shifts scrollY by scrollSpeed, flips
 * direction at either end and reposts itself on the activity handler after 50 ms.
 */
package com.garberen.widget.ui

import android.widget.ScrollView

/**
 * Task d'auto-scroll pour boosts : oscillation continue
 */
class BoostsScrollTask(
    private val scrollView: ScrollView,
    private val scrollSpeed: Int,
    private val activity: MainActivity
) : Runnable {

    private var scrollY = 0
    private var direction = 1

    override fun run() {
        val maxScroll = scrollView.getChildAt(0).height - scrollView.height
        // Content that fits ends the loop, since nothing is reposted.
        if (maxScroll <= 0) return

        // Oscillation continue simple
        scrollY += direction * scrollSpeed

        if (scrollY >= maxScroll) {
            direction = -1
        } else if (scrollY <= 0) {
            direction = 1
        }

        scrollView.scrollTo(0, scrollY)
        activity.handler.postDelayed(this, 50L)
    }
}
