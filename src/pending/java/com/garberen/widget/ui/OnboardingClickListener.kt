package com.garberen.widget.ui

/**
 * Shared by several onboarding buttons; action 0 finishes at once, 1 moves forward, any other
 * value moves back.
 */
class OnboardingClickListener(
    val activity: OnboardingActivity,
    val action: Int
) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        when (action) {
            0 -> activity.finishOnboarding()
            1 -> {
                // On the last page a forward click finishes onboarding instead of paging past the
                // end.
                if (activity.binding.toolbar.currentItem < activity.pages.size - 1) {
                    activity.binding.toolbar.currentItem += 1
                } else {
                    activity.finishOnboarding()
                }
            }
            else -> {
                if (activity.binding.toolbar.currentItem > 0) {
                    activity.binding.toolbar.currentItem -= 1
                }
            }
        }
    }
}
