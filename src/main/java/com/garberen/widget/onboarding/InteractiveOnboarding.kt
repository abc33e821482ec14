/*
 * Keeps one onboarding flag, onboarding_completed in app_prefs, which the companion reads and
 * resets; OnboardingStep only carries one step's text, icon and optional view id.
 */
package com.garberen.widget.onboarding

import android.content.Context

class InteractiveOnboarding {
    
    data class OnboardingStep(
        val title: String,
        val description: String,
        val icon: String,
        val interactive: Boolean,
        val highlightViewId: String? = null
    )
    
    companion object {
        fun isCompleted(context: Context): Boolean {
            val prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
            return prefs.getBoolean("onboarding_completed", false)
        }
        
        /**
         * Writing false gives the same isCompleted result as a fresh install, where the key is
         * absent.
         */
        fun reset(context: Context) {
            val prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
            prefs.edit().putBoolean("onboarding_completed", false).apply()
        }
    }
}
