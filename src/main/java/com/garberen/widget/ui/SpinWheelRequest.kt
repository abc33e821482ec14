package com.garberen.widget.ui

import retrofit2.Response

/**
 * Compile-only stand-in (the games issue writes it): only the members UiTaskRunnable (0, 1) uses.
 */
class SpinWheelRequest(private val activity: LuckySpinActivity) {
    fun showServerError(response: Response<*>) {}

    fun showNetworkError(e: Exception) {}
}
