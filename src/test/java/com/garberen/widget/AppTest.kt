package com.garberen.widget

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.garberen.widget.api.ApiClient
import com.garberen.widget.api.AuthRepository
import com.garberen.widget.data.PetRepository
import com.garberen.widget.models.PetState
import com.garberen.widget.models.PetType
import kotlinx.coroutines.runBlocking
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.GameServer
import java.time.Duration

/** One stand-in server for the whole run; the app is pointed at it before its first request. */
object StandIn {
    /**
     * The server starts on first access. Port 0 lets the system pick a free port, and the base URL
     * is set from that port in the same step, so the URL and the server always agree.
     */
    val server: GameServer by lazy {
        GameServer(0).also {
            it.start()
            System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:${it.port()}/api/")
        }
    }
    /**
     * Counts across the whole run, so every test registers a distinct address on the one shared
     * server.
     */
    private var users = 0

    /** A fresh e-mail address for a user of one test. */
    fun email(): String = "user${++users}@test.example"
}

/**
 * Base of the Robolectric tests: the app as the manifest declares it, the stand-in server, and
 * helpers that let the main looper and background calls run.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val server: GameServer get() = StandIn.server
    val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Reading the server here starts it and sets the base URL before any test code can send a
     * request.
     */
    init {
        StandIn.server
    }

    /** Registers a new user on the stand-in through the app's AuthRepository; the session is saved. */
    fun signUp(pseudo: String = "Tester", password: String = "secret1"): String {
        val email = StandIn.email()
        val result = runBlocking { AuthRepository().register(pseudo, email, password) }
        check(result is AuthRepository.AuthResult.Success) { "register failed: $result" }
        app.getSharedPreferences("app_prefs", 0).edit().putBoolean("onboarding_completed", true).apply()
        return email
    }

    /** Gives the local user a pet, as pet creation does. */
    fun givePet(type: PetType = PetType.CAT, name: String = "Mochi"): PetState =
        PetRepository.getInstance(app).createPet(type, name)

    /** Runs the main looper (and its delayed tasks) until [done] holds, for up to [seconds]. */
    fun waitUntil(seconds: Int = 10, done: () -> Boolean) {
        // The deadline is wall-clock time. Each round moves the looper's clock 50 ms but sleeps
        // only 10 ms, so over 10 s the app's clock can run well ahead, by up to about 50 s.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            check(System.currentTimeMillis() < end) { "condition not met in $seconds s" }
            idle(50)
        }
    }

    /** Moves the app's clock on by [millis], running what falls due, and lets other threads run. */
    fun idle(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        // Idling the looper only runs main-thread work; this pause lets background threads and the
        // server answer.
        Thread.sleep(10)
    }

    /** The next activity the app started, waiting for it. */
    fun nextStarted(): Intent {
        var intent: Intent? = null
        // Each read takes the intent off the queue, so it is kept from the same read that tested
        // it.
        waitUntil { shadowOf(app).nextStartedActivity.also { intent = it } != null }
        return intent!!
    }

    /** Builds and shows the activity that [intent] starts. */
    fun <T : Activity> launch(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * The works PetApplication schedules run once at start; they finish before the test makes a
     * session or a pet, then stop, so they never race with it.
     */
    @Before
    fun quietWorks() {
        // Waits for the start-up works to finish before cancelling, so none is cut off halfway.
        val work = WorkManager.getInstance(app)
        val processor = WorkManagerImpl.getInstance(app).processor
        waitUntil { !processor.hasWork() }
        work.cancelAllWork().result.get()
    }

    /** The singletons keep the context of the test that made them: each test starts without them. */
    @After
    fun forgetSingletons() {
        for (name in listOf(
            "com.garberen.widget.data.PetRepository", "com.garberen.widget.api.PetSyncRepository",
            "com.garberen.widget.data.MissionRepository", "com.garberen.widget.data.ColorMatchRepository",
            "com.garberen.widget.utils.SoundManager", "androidx.work.impl.WorkManagerImpl"
        )) {
            // Nulls only static fields with these names. A missing class throws here and fails the
            // test.
            for (field in Class.forName(name).declaredFields) {
                if (java.lang.reflect.Modifier.isStatic(field.modifiers) &&
                    field.name in setOf("instance", "INSTANCE", "sDelegatedInstance", "sDefaultInstance")
                ) {
                    field.isAccessible = true
                    field.set(null, null)
                }
            }
        }
    }
}
