/*
 * Moves the onboarding pager by action: 0 finishes at once, 1 steps forward and finishes from the
 * last page, and any other value steps back but never below OnboardingActivity.START_PAGE.
 */
package com.garberen.widget.ui

class OnboardingClickListener(
    val activity: OnboardingActivity,
    val action: Int
) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        when (action) {
            0 -> activity.finishOnboarding()
            1 -> {
                // With 3 pages, item 2 is the last one, so a click there finishes instead of
                // advancing.
                if ((activity.binding.toolbar as androidx.viewpager2.widget.ViewPager2).currentItem < activity.pages.size - 1) {
                    (activity.binding.toolbar as androidx.viewpager2.widget.ViewPager2).currentItem += 1
                } else {
                    activity.finishOnboarding()
                }
            }
            else -> {
                if ((activity.binding.toolbar as androidx.viewpager2.widget.ViewPager2).currentItem > OnboardingActivity.START_PAGE) {
                    (activity.binding.toolbar as androidx.viewpager2.widget.ViewPager2).currentItem -= 1
                }
            }
        }
    }
}
