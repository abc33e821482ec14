/*
 * Tests the home-screen pet widget, its animation and stats services, the three background
 * workers, the in-app update download and the tap and notification rules, all on Robolectric's
 * shadows. Most tests create a pet through PetRepository and fix the local hour with atHour. They
 * then drive the code through broadcasts, clicks on the widget's view, service controllers or
 * WorkManager, advancing time with idle or polling with waitUntil. Afterwards they read back the
 * repository, the widget's text or what the shadows recorded. Two pieces of process-wide state are
 * reset around each test: the provider's last tap time before it and the default time zone after
 * it.
 */
package com.garberen.widget

import android.Manifest
import android.app.AlertDialog
import android.app.DownloadManager
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.garberen.widget.data.PetRepository
import com.garberen.widget.models.PetAnimation
import com.garberen.widget.models.PetState
import com.garberen.widget.models.PetType
import com.garberen.widget.service.PetUpdateService
import com.garberen.widget.service.WidgetAnimationService
import com.garberen.widget.ui.SplashActivity
import com.garberen.widget.widget.PetWidgetProvider
import com.garberen.widget.worker.PetUpdateWorker
import com.garberen.widget.workers.NotificationWorker
import com.garberen.widget.workers.PetSyncWorker
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.net.URL
import java.util.Calendar
import java.util.TimeZone

/** The widget code reads the wall clock; instrumenting its package puts it on Robolectric's clock. */
@Config(instrumentedPackages = ["com.garberen.widget.widget"])
class PlatformTest : AppTest() {

    /**
     * Captured when the test instance is built, before any atHour call, so restoreZone can put the
     * original default back.
     */
    private val zone = TimeZone.getDefault()
    /**
     * These are getters rather than stored values, so each use fetches the repository and shadows
     * again.
     */
    private val repo get() = PetRepository.getInstance(app)
    /**
     * The shadow lets a test create widget instances and read the views they render.
     */
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))
    private val notificationManager get() = app.getSystemService(NotificationManager::class.java)
    /**
     * The shadow exposes posted notifications by id.
     */
    private val notifications get() = shadowOf(notificationManager)

    /**
     * The provider keeps the time of the last tap in its companion, which outlives a test: each
     * test starts with no tap.
     */
    @Before
    fun quietStart() {
        // setLong with a null receiver only works on a static field, which is where the
        // companion's field lives. Without this reset, a tap time left by an earlier test could
        // make the first tap here count as the second tap of a pair.
        PetWidgetProvider::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0)
    }

    /**
     * atHour changes the JVM-wide default zone, so later tests would otherwise inherit it.
     */
    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /** Makes the local hour [hour] by picking the time zone. */
    private fun atHour(hour: Int) {
        // The current hour in UTC; the offset is then chosen so that UTC hour plus offset equals
        // the wanted hour.
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        // The result is kept in -12..11. Example: for hour 12 at UTC hour 20, 12 - 20 + 12 = 4,
        // floorMod gives 4, and 4 - 12 = -8. That yields GMT-08:00, where 20 - 8 = 12.
        val offset = Math.floorMod(hour - utc + 12, 24) - 12
        // %+03d always writes a sign and two digits, for example "GMT-08:00" or "GMT+05:00".
        TimeZone.setDefault(TimeZone.getTimeZone("GMT%+03d:00".format(offset)))
    }

    /**
     * Rewrites the stored pet with [change] applied. A pet must already exist, or the !! fails.
     */
    private fun pet(change: (PetState) -> PetState) = repo.savePet(change(repo.petState.value!!), false)

    /** A pet played with a minute ago (a pet left alone for a week only sleeps). */
    private fun givePlayedPet() {
        givePet(name = "Mochi")
        // With the last interaction only a minute old, taps and animations follow the awake rules
        // rather than the sleeping ones.
        pet { it.copy(lastInteraction = System.currentTimeMillis() - 60_000) }
    }

    /**
     * Backdates the last stats update by an hour, so the next stats pass applies an hour of decay;
     * the tests below see hunger go from 100 to 93.
     */
    private fun hourAgo() = pet { it.copy(lastStatsUpdate = System.currentTimeMillis() - 3_600_000) }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Drains Robolectric's queue of started services. Each call returns only the starts since the
     * previous drain, so calling it also clears older starts.
     */
    private fun startedServices() = generateSequence { shadowOf(app).nextStartedService }.toList()

    /**
     * Clicks the pet image and idles briefly so the click reaches the provider.
     */
    private fun tap(widget: View) {
        widget.findViewById<ImageView>(R.id.widgetPetImage).performClick()
        idle(10)
    }

    /**
     * Enqueues a single run of [type], waits until it reaches a finished state, and returns that
     * state (for example SUCCEEDED).
     */
    private fun runWorker(type: Class<out ListenableWorker>): WorkInfo.State {
        val request = OneTimeWorkRequest.from(type)
        val work = WorkManager.getInstance(app)
        work.enqueue(request)
        waitUntil { work.getWorkInfoById(request.id).get().state.isFinished }
        return work.getWorkInfoById(request.id).get().state
    }

    // ---------- widget, services and workers ----------

    @Test
    fun widgetShowsThePetStartsTheServiceATapPlaysAndRemovingItStopsTheService() {
        atHour(12)
        givePlayedPet()
        // Creating one instance makes the provider render it; index 0 is that one widget's id.
        val id = widgets.createWidgets(PetWidgetProvider::class.java, R.layout.widget_pet, 1)[0]
        val widget = widgets.getViewFor(id)
        assertEquals("Mochi", text(widget, R.id.widgetPetName))
        // A new pet that was just played with shows all three stats full.
        assertEquals("❤️ 100% | 🍎 100% | ⚡ 100%", text(widget, R.id.widgetStats))
        val frame = (widget.findViewById<ImageView>(R.id.widgetPetImage).drawable as BitmapDrawable).bitmap
        assertEquals(listOf(20, 20), listOf(frame.width, frame.height))
        // Rendering the widget also started the animation service.
        assertEquals(WidgetAnimationService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        idle(1000)
        // After one tap and 300 ms the pet is still idle: the single tap only takes effect once
        // the window for a second tap has passed. Then it turns into one of the play animations
        // and counts as a play.
        tap(widget)
        idle(300)
        assertEquals(PetAnimation.IDLE, repo.petState.value!!.currentAnimation)
        waitUntil { repo.petState.value!!.currentAnimation in listOf(PetAnimation.DANCING, PetAnimation.GAMING, PetAnimation.HAPPY) }
        assertEquals(1, repo.petState.value!!.timesPlayed)

        // This is the broadcast the system sends when the last widget of this provider is removed;
        // it is addressed to the provider explicitly.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setComponent(ComponentName(app, PetWidgetProvider::class.java)))
        idle(10)
        assertEquals(WidgetAnimationService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun animationServiceRunsInTheForegroundDrawsFramesAndStatsAndPausesWithTheScreen() {
        atHour(12)
        givePlayedPet()
        val id = widgets.createWidgets(PetWidgetProvider::class.java, R.layout.widget_pet, 1)[0]
        // Runs onCreate, then onStartCommand with flags 0 and start id 1, on a service the test
        // can hold and destroy.
        val controller = Robolectric.buildService(WidgetAnimationService::class.java).create().startCommand(0, 1)
        val service = controller.get()
        val channel = app.getSystemService(NotificationManager::class.java).getNotificationChannel("widget_animation")
        assertNotNull(channel)
        val foreground = shadowOf(service).lastForegroundNotification
        assertEquals("widget_animation", foreground.channelId)
        assertEquals(1, shadowOf(service).lastForegroundNotificationId)

        // A stats change reaches the widget within 140 ms, so the service redraws the stats text
        // while it animates.
        repo.updateStats(happiness = 77)
        idle(140)
        assertEquals("❤️ 77% | 🍎 100% | ⚡ 100%", text(widgets.getViewFor(id), R.id.widgetStats))
        // The frame counter is private, so it is read by reflection.
        val frameField = WidgetAnimationService::class.java.getDeclaredField("currentFrame").apply { isAccessible = true }

        // While the screen is off, 700 ms pass and the widget still shows the old 77%. After the
        // screen turns on, the new 55% appears within 140 ms.
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        idle(10)
        repo.updateStats(happiness = 55)
        idle(700)
        assertTrue(text(widgets.getViewFor(id), R.id.widgetStats).startsWith("❤️ 77%"))
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
        idle(140)
        assertTrue(text(widgets.getViewFor(id), R.id.widgetStats).startsWith("❤️ 55%"))

        // For each action, frames advance first (counter above 0), and then the action sets the
        // counter back to 0.
        for (action in listOf("RESET_FRAME", "TRIGGER_SLEEP_ANIMATION")) {
            idle(140)
            assertTrue(frameField.getInt(service) > 0)
            controller.withIntent(Intent(app, WidgetAnimationService::class.java).setAction(action)).startCommand(0, 2)
            assertEquals(0, frameField.getInt(service))
        }
        // A parrot's animations start at its frame 13, also after a switch.
        pet { it.copy(type = PetType.PARROT) }
        repo.setAnimation(PetAnimation.EATING)
        idle(140)
        assertTrue(frameField.getInt(service) in 13..20)
        controller.destroy()
    }

    @Test
    fun afterBootOrAnUpdateTheWidgetServiceAndTheStatsServiceStartOnlyWithAPet() {
        // Without a pet, a boot broadcast starts no service.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        idle(10)
        assertEquals(emptyList<String>(), startedServices().map { it.component!!.className })

        givePlayedPet()
        // With a pet, both boot and package replacement start the animation service and then the
        // stats service, in that order.
        for (action in listOf(Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_MY_PACKAGE_REPLACED)) {
            app.sendBroadcast(Intent(action))
            idle(10)
            assertEquals(
                listOf(WidgetAnimationService::class.java.name, PetUpdateService::class.java.name),
                startedServices().map { it.component!!.className }
            )
        }
    }

    @Test
    fun petUpdateServiceAppliesTheStatsEveryFiveMinutes() {
        atHour(12)
        givePlayedPet()
        // Starts the service; the short idle lets its first run happen before the rounds begin.
        val controller = Robolectric.buildService(PetUpdateService::class.java).create().startCommand(0, 1)
        idle(10)
        // Each round backdates the last update by an hour. At 299 s hunger is unchanged, and at
        // 300 s one pass takes 7 off. Round 1 goes 100 then 93; round 2 goes 93 then 86.
        for (round in 1..2) {
            hourAgo()
            idle(299_000)
            assertEquals(100 - 7 * (round - 1), repo.petState.value!!.hungerLevel)
            idle(1_000)
            assertEquals(100 - 7 * round, repo.petState.value!!.hungerLevel)
        }
        controller.destroy()
    }

    @Test
    fun theThreeWorkersDecayAndRefreshTheWidgetNotifyAndSyncToTheServer() {
        atHour(12)
        // Grants notification permission so NotificationWorker can post.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The account's email keys the server's copy of the pet, which is checked after the sync.
        val email = signUp()
        givePlayedPet()
        val id = widgets.createWidgets(PetWidgetProvider::class.java, R.layout.widget_pet, 1)[0]

        hourAgo()
        // The update worker applies the backdated hour (100 to 93) and the widget's text follows.
        assertEquals(WorkInfo.State.SUCCEEDED, runWorker(PetUpdateWorker::class.java))
        assertEquals(93, repo.petState.value!!.hungerLevel)
        waitUntil { text(widgets.getViewFor(id), R.id.widgetStats).contains("🍎 93%") }

        // Hunger at 25 is what leads the notification worker to post notification 1.
        repo.updateStats(hunger = 25)
        assertEquals(WorkInfo.State.SUCCEEDED, runWorker(NotificationWorker::class.java))
        assertNotNull(notifications.getNotification(1))

        assertEquals(WorkInfo.State.SUCCEEDED, runWorker(PetSyncWorker::class.java))
        assertEquals("Mochi", server.petOf(email)!!["pet_name"])
    }

    /**
     * Offers version 2.0, chooses "Télécharger" on the splash's dialog and makes the download as
     * DownloadManager would, into Downloads; the installed app is signed with [installed], the APK
     * with [apk]. Gives the download's id and the URL it was asked to fetch.
     */
    private fun downloadUpdate(installed: Signature, apk: Signature): Pair<Long, String> {
        // Offers version 2.0 (code 20). The finally block withdraws the offer even if the dialog
        // never shows, so nothing after this sees it.
        server.setLatestVersion("2.0", 20, false)
        try {
            launch<SplashActivity>(Intent(app, SplashActivity::class.java))
            waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
            (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idle(10)
        } finally {
            server.setLatestVersion("1.0", 1, false)
        }
        // Robolectric's DownloadManager records the enqueued request; exactly one is expected.
        val downloads = app.getSystemService(DownloadManager::class.java).query(DownloadManager.Query())
        assertEquals(1, downloads.count)
        downloads.moveToFirst()
        val url = downloads.getString(downloads.getColumnIndex(DownloadManager.COLUMN_URI))
        // Downloads lies under the external storage root, as on a device (Robolectric keeps them apart).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        // The file name the app opens after the download; the installer URI below carries the same
        // name.
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "garberen_2.0.apk")
        file.parentFile!!.mkdirs()
        // Fetches the bytes from the test server at the requested URL, doing what the real
        // download would.
        file.writeBytes(URL(url).readBytes())
        // Builds a SigningInfo holding just [signature].
        fun signing(signature: Signature) = SigningInfo().also { shadowOf(it).setSignatures(arrayOf(signature)) }
        val pm = shadowOf(app.packageManager)
        // The installed package and the downloaded archive get their own signatures, so the app's
        // comparison between them can be steered.
        pm.getInternalMutablePackageInfo(app.packageName).signingInfo = signing(installed)
        pm.setPackageArchiveInfo(file.absolutePath, PackageInfo().apply { packageName = app.packageName; signingInfo = signing(apk) })
        // Allows install requests, so the only thing that can stop the installer is the signature
        // check.
        pm.setCanRequestPackageInstalls(true)
        return downloads.getLong(downloads.getColumnIndex(DownloadManager.COLUMN_ID)) to url
    }

    /**
     * Announces a finished download with [id], as DownloadManager does.
     */
    private fun downloadComplete(id: Long) =
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))

    @Test
    fun downloadOnTheUpdateDialogFetchesTheServersApkAndOpensTheInstaller() {
        val (id, url) = downloadUpdate(Signature("0a0b0c"), Signature("0a0b0c"))
        // The download URL points at the local test server's APK endpoint.
        assertEquals("http://127.0.0.1:${server.port()}/api/app/download.apk", url)

        // A completion for some other download id is ignored: no activity starts.
        downloadComplete(id + 1)
        idle(10)
        assertNull(shadowOf(app).nextStartedActivity)
        downloadComplete(id)
        val installer = nextStarted()
        assertEquals(Intent.ACTION_VIEW, installer.action)
        assertEquals("application/vnd.android.package-archive", installer.type)
        // The APK is handed to the installer through the app's file provider, not as a file path.
        assertEquals("content://com.garberen.widget.fileprovider/downloads/garberen_2.0.apk", installer.data.toString())
    }

    @Test
    fun anApkSignedWithAnotherKeyIsNotInstalled() {
        // Installed app and APK carry different signatures, so the completed download opens
        // nothing.
        val (id, _) = downloadUpdate(Signature("0a0b0c"), Signature("0d0e0f"))
        downloadComplete(id)
        idle(10)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    // ---------- rules ----------

    @Test
    fun twoTapsWithin400MsFeedAndTwoFurtherApartPlay() {
        atHour(12)
        givePlayedPet()
        // Two apples and a last meal far in the past allow a feed.
        pet { it.copy(inventory = mapOf("apple" to 2), lastFed = 0) }
        val widget = widgets.getViewFor(widgets.createWidgets(PetWidgetProvider::class.java, R.layout.widget_pet, 1)[0])
        idle(1000)
        // Drains service starts made so far, so the check below sees only starts caused by the
        // taps.
        startedServices()

        // These taps are about 310 ms apart (10 ms inside tap, then 300 ms), which is a double
        // tap: the pet eats once and the animation service gets RESET_FRAME, but no play is
        // counted.
        tap(widget)
        idle(300)
        tap(widget)
        waitUntil { repo.petState.value!!.currentAnimation == PetAnimation.EATING }
        assertEquals(1, repo.petState.value!!.timesFed)
        waitUntil { startedServices().any { it.action == "RESET_FRAME" } }
        idle(1000)
        assertEquals(0, repo.petState.value!!.timesPlayed)

        // Back to idle so the second pair starts from the same state.
        repo.resetToIdle()
        // These taps are about 410 ms apart, above the 400 ms window, so they play instead of
        // feeding again.
        tap(widget)
        idle(400)
        tap(widget)
        waitUntil { repo.petState.value!!.timesPlayed == 1 }
        assertEquals(1, repo.petState.value!!.timesFed)
    }

    @Test
    fun aTapOnASleepingPetOnlyPlaysTheSleepAnimation() {
        atHour(12)
        givePlayedPet()
        repo.setAnimation(PetAnimation.SLEEPING)
        val widget = widgets.getViewFor(widgets.createWidgets(PetWidgetProvider::class.java, R.layout.widget_pet, 1)[0])
        idle(1000)
        startedServices()

        // Each tap on a sleeping pet only asks the service for the sleep animation. Two quick taps
        // neither feed nor play, and the pet stays asleep.
        tap(widget)
        tap(widget)
        idle(1000)
        assertEquals(listOf("TRIGGER_SLEEP_ANIMATION", "TRIGGER_SLEEP_ANIMATION"), startedServices().map { it.action })
        assertEquals(PetAnimation.SLEEPING, repo.petState.value!!.currentAnimation)
        assertEquals(0, repo.petState.value!!.timesFed + repo.petState.value!!.timesPlayed)
    }

    @Test
    fun needNotificationsComeOncePerNeedEverySixHoursAndOnlyWithThePermission() {
        atHour(12)
        givePlayedPet()
        repo.updateStats(hunger = 15)
        // Without the permission, a hunger of 15 posts nothing.
        repo.updatePetStats()
        assertNull(notifications.getNotification(1001))

        val sent = app.getSharedPreferences("notifications_sent", 0)
        // Cleared so that no record left by the first pass blocks the next one.
        sent.edit().clear().apply()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        repo.updatePetStats()
        assertEquals("🍎 Mochi a faim !", notifications.getNotification(1001).extras.getString("android.title"))
        // Once cancelled, the same need is not announced again right away.
        notificationManager.cancelAll()
        repo.updatePetStats()
        assertNull(notifications.getNotification(1001))

        // Moving the hunger record back just past six hours lets the hunger notification come
        // again. Nothing appears under id 1002.
        sent.edit().putLong("last_hunger", System.currentTimeMillis() - 6 * 3_600_000 - 60_000).apply()
        repo.updatePetStats()
        assertNotNull(notifications.getNotification(1001))
        assertNull(notifications.getNotification(1002))
    }

    @Test
    fun smartNotificationsKeepQuietFrom22To7AndStopAtThreeADay() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        givePlayedPet()
        repo.updateStats(hunger = 25)
        // At 23:00 and 03:00 nothing is posted, even with low hunger and the permission granted.
        atHour(23)
        repo.checkAndSendSmartNotification()
        atHour(3)
        repo.checkAndSendSmartNotification()
        assertNull(notifications.getNotification(1))

        atHour(12)
        // At noon three notifications go out, one per call; the fourth call posts nothing.
        repeat(3) {
            repo.checkAndSendSmartNotification()
            assertNotNull(notifications.getNotification(1))
            notificationManager.cancelAll()
        }
        repo.checkAndSendSmartNotification()
        assertNull(notifications.getNotification(1))
    }
}
