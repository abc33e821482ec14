/*
 * Robolectric tests of the app's first run, built on AppTest's app, launch and nextStarted
 * helpers. They check that starting the app creates the pet_needs channel and registers three
 * unique works. They then follow the first screens: the launcher's splash hands off to the
 * onboarding, and the onboarding's last page, or its skip button, records completion in app_prefs
 * and opens login. Each screen's next destination is read through nextStarted after a click or a
 * launch.
 */
package com.garberen.widget

import android.app.NotificationManager
import android.view.View
import android.widget.ProgressBar
import androidx.viewpager2.widget.ViewPager2
import androidx.work.WorkManager
import com.garberen.widget.ui.LoginActivity
import com.garberen.widget.ui.OnboardingActivity
import com.garberen.widget.ui.SplashActivity
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun appStartCreatesTheChannelAndSchedulesTheThreeWorks() {
        val channel = app.getSystemService(NotificationManager::class.java).getNotificationChannel("pet_needs")
        assertNotNull(channel)
        val workManager = WorkManager.getInstance(app)
        for (name in listOf("pet_update_work", "smart_notification_work", "pet_cloud_sync_work")) {
            // Each unique name must hold exactly one work info: a missing schedule gives 0, and a
            // second entry under the same name gives 2, so either fails.
            assertEquals(name, 1, workManager.getWorkInfosForUniqueWork(name).get().size)
        }
    }

    @Test
    fun freshInstallFromTheLauncherShowsTheSplashThenTheOnboarding() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        val splash = launch<SplashActivity>(launch)
        assertEquals(View.VISIBLE, splash.findViewById<ProgressBar>(R.id.progressBar).visibility)

        // The splash has already started the onboarding and is finishing, though its progress bar
        // was still visible just before.
        assertEquals(OnboardingActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun onboardingPagesWithNextAndBackThenFinishingOpensLogin() {
        val onboarding = launch<OnboardingActivity>(android.content.Intent(app, OnboardingActivity::class.java))
        val pager = onboarding.findViewById<ViewPager2>(R.id.viewPager)
        val next = onboarding.findViewById<MaterialButton>(R.id.btnNext)
        val back = onboarding.findViewById<MaterialButton>(R.id.btnPrevious)
        val skip = onboarding.findViewById<MaterialButton>(R.id.btnSkip)
        assertEquals(View.GONE, back.visibility)
        assertEquals("Suivant", next.text.toString())

        next.performClick()
        assertEquals(1, pager.currentItem)
        assertEquals(View.VISIBLE, back.visibility)
        back.performClick()
        assertEquals(0, pager.currentItem)

        // Back returned the pager to page 0, so nine clicks reach index 9, the last of ten pages,
        // where Next becomes the finish button and Skip hides.
        repeat(9) { next.performClick() }
        assertEquals(9, pager.currentItem)
        assertEquals("Commencer! 🎉", next.text.toString())
        assertEquals(View.GONE, skip.visibility)
        // Reaching the last page is not enough: only the click on the finish button below sets the
        // flag.
        assertFalse(app.getSharedPreferences("app_prefs", 0).getBoolean("onboarding_completed", false))

        next.performClick()
        assertTrue(app.getSharedPreferences("app_prefs", 0).getBoolean("onboarding_completed", false))
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun skipEndsTheOnboardingAndAnInstalledAppWithoutSessionGoesToLogin() {
        val onboarding = launch<OnboardingActivity>(android.content.Intent(app, OnboardingActivity::class.java))
        onboarding.findViewById<MaterialButton>(R.id.btnSkip).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)

        // This mirrors the fresh-install test: once the skip has run, the same splash opens login
        // instead of the onboarding.
        launch<SplashActivity>(android.content.Intent(app, SplashActivity::class.java))
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
    }
}
