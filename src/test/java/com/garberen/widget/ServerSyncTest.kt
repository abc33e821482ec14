/*
 * Exercises the app's client side against the `server` that AppTest provides: sign-up and login
 * through AuthRepository, the session kept in ApiClient.tokenManager, the splash screen's session
 * check and update dialog, and a pet's round trip through PetSyncRepository. Tests that need a
 * session call signUp first. They then drive the real repositories inside runBlocking and check
 * both local state and what `server` recorded. The `sync` and `repository` properties are getters,
 * so each use calls getInstance(app) again instead of holding one instance for the whole test.
 */
package com.garberen.widget

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import com.garberen.widget.api.ApiClient
import com.garberen.widget.api.AuthRepository
import com.garberen.widget.api.PetSyncRepository
import com.garberen.widget.data.PetRepository
import com.garberen.widget.models.PetType
import com.garberen.widget.ui.LoginActivity
import com.garberen.widget.ui.MainActivity
import com.garberen.widget.ui.OnboardingActivity
import com.garberen.widget.ui.SplashActivity
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.Logger

class ServerSyncTest : AppTest() {

    /**
     * Getter: every access re-runs getInstance(app) instead of caching the first result in a
     * field.
     */
    private val sync get() = PetSyncRepository.getInstance(app)
    private val repository get() = PetRepository.getInstance(app)

    @Test
    fun registerAndLoginSaveTheSessionAndAWrongPasswordGivesTheServersMessage() {
        // signUp returns the email it registered, which later identifies the user on the server
        // side.
        val email = signUp(pseudo = "Alice")
        val tokens = ApiClient.tokenManager
        assertTrue(tokens.isLoggedIn())
        // The user id saved in the session must be the id the server assigned to that email.
        assertEquals(server.userIdOf(email), tokens.getUserId())
        assertEquals("Alice", tokens.prefs.getString("pseudo", null))

        // The session is cleared first, so isLoggedIn staying false proves that a failed login
        // saves no session of its own.
        tokens.clearSession()
        val wrong = runBlocking { AuthRepository().login(email, "not-it") }
        // Only the start of the server's message is compared, so any text after that prefix is
        // allowed.
        assertTrue((wrong as AuthRepository.AuthResult.Error).message.startsWith("Email ou mot de passe incorrect"))
        assertFalse(tokens.isLoggedIn())

        val logged = StringBuilder()
        // Every record published to the logger named after OkHttpClient during the correct login
        // below is appended to `logged`.
        val log = Logger.getLogger(OkHttpClient::class.java.name)
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { logged.append(record.message) }
            override fun flush() {}
            override fun close() {}
        }
        log.addHandler(handler)
        log.level = Level.INFO // above logging.properties' WARNING
        val right = runBlocking { AuthRepository().login(email, "secret1") }
        // The handler is removed straight after the one call, so records from later requests are
        // not collected.
        log.removeHandler(handler)
        // A null level makes the logger inherit its parent's level again, undoing the change made
        // before the login.
        log.level = null
        assertEquals(email, (right as AuthRepository.AuthResult.Success).user.email)
        assertTrue(tokens.isLoggedIn())
        // token!! also asserts that the successful login stored a token; neither the password nor
        // that token may appear in any collected record.
        assertFalse(logged.contains("secret1") || logged.contains(tokens.token!!)) // no bodies in the log
    }

    @Test
    fun splashKeepsAValidSessionAndClearsARejectedOneWithTheLocalPet() {
        signUp()
        givePet()
        launch<SplashActivity>(Intent(app, SplashActivity::class.java))
        // nextStarted gives the intent of the activity the splash started: with a valid session
        // and a pet, that is MainActivity.
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(ApiClient.tokenManager.isLoggedIn())

        // The stored token is overwritten with a value the server will not accept, so the splash's
        // session check must fail.
        ApiClient.tokenManager.prefs.edit().putString("jwt_token", "revoked").apply()
        launch<SplashActivity>(Intent(app, SplashActivity::class.java))
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
        assertFalse(ApiClient.tokenManager.isLoggedIn())
        // A rejected session also wipes the local pet, so hasPet turns false along with the
        // logout.
        assertFalse(repository.hasPet())
    }

    @Test
    fun anOfferedUpdateShowsItsDialogAndLaterGoesOnWhileAForcedOneCannotBeDismissed() {
        // The finally block restores version 1.0, code 1, not forced, so later splash launches see
        // no newer version.
        try {
            server.setLatestVersion("2.0", 20, false)
            launch<SplashActivity>(Intent(app, SplashActivity::class.java))
            // The dialog appears only after the version check returns, so the test waits for it
            // instead of reading it at once.
            waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            val message = shadowOf(dialog).message.toString()
            assertTrue(message, message.contains("Version 2.0 disponible") && message.contains("Taille: "))
            assertTrue(message.contains("Version 2.0 (code 20)"))
            // The negative button postpones the update, and the splash then carries on; no sign-up
            // happened here, so it reaches OnboardingActivity.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            assertEquals(OnboardingActivity::class.java.name, nextStarted().component!!.className)

            server.setLatestVersion("2.0", 20, true)
            // Reset so that getLatestAlertDialog cannot return the first, offered dialog again.
            ShadowAlertDialog.reset()
            launch<SplashActivity>(Intent(app, SplashActivity::class.java))
            waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
            val forced: AlertDialog = ShadowAlertDialog.getLatestAlertDialog()
            // A forced update must be neither cancelable nor show a negative button, so the user
            // has no way past it.
            assertFalse(shadowOf(forced).isCancelable)
            assertFalse(forced.getButton(DialogInterface.BUTTON_NEGATIVE).isShown)
        } finally {
            server.setLatestVersion("1.0", 1, false)
        }
    }

    @Test
    fun aPetSavedToTheCloudComesBackOnAFreshInstall() {
        val email = signUp()
        givePet(PetType.DOG, "Rex")
        // Each stat gets a different value (41, 52, 63, 7, 84), so two fields swapped during the
        // round trip would fail the comparison further down.
        val pet = repository.petState.value!!.copy(
            hungerLevel = 41, happiness = 52, energyLevel = 63, intelligence = 7, cleanlinessLevel = 84,
            coins = 42, inventory = mapOf("apple" to 3), unlockedBackgrounds = listOf("garden", "bg_dream_tree"),
            unlockedTitles = listOf("novice"), activeTitle = "novice"
        )
        repository.savePet(pet)
        // The language style is set only in local prefs; the fresh install below must still get it
        // back.
        app.getSharedPreferences("pet_settings", 0).edit().putString("language_style", "CUTE").apply()
        runBlocking {
            // Times go to the server as HH:mm:ss strings; only their hours come back, as 21 and 7.
            assertTrue(sync.updateSleepSchedule("07:30:00", "21:00:00") is PetSyncRepository.SyncResult.Success)
            assertTrue(sync.savePetToCloud(pet) is PetSyncRepository.SyncResult.Success)
        }
        assertEquals("Rex", server.petOf(email)["pet_name"])

        // clearAllData stands for a fresh install: there is no local pet, so loadPetFromCloud
        // alone must rebuild it.
        repository.clearAllData()
        assertFalse(repository.hasPet())
        assertTrue(runBlocking { sync.loadPetFromCloud() } is PetSyncRepository.SyncResult.Success)
        val back = repository.petState.value!!
        assertEquals(PetType.DOG, back.type)
        assertEquals(listOf("Rex", 41, 52, 63, 7, 84, 42), listOf(back.name, back.hungerLevel, back.happiness,
            back.energyLevel, back.intelligence, back.cleanlinessLevel, back.coins))
        assertEquals(mapOf("apple" to 3), back.inventory)
        assertEquals(listOf("garden", "bg_dream_tree"), back.unlockedBackgrounds)
        assertEquals(listOf("novice"), back.unlockedTitles)
        // sleepHour 21 comes from "21:00:00" and wakeHour 7 from "07:30:00"; the 30 minutes are
        // dropped.
        assertEquals(listOf(21, 7), listOf(back.sleepHour, back.wakeHour))
        val settings = app.getSharedPreferences("pet_settings", 0)
        // The restored hours are also written to pet_settings, not only into the pet state.
        assertEquals(listOf(21, 7), listOf(settings.getInt("sleep_hour", 0), settings.getInt("wake_hour", 0)))
        assertEquals("CUTE", settings.getString("language_style", null))
    }

    @Test
    fun aUserWithoutASavedPetGetsTheNotFoundPath() {
        signUp()
        // No pet was ever saved for this new user, so the load yields an Error carrying the
        // server's not-found message.
        val result = runBlocking { sync.loadPetFromCloud() }
        assertEquals("Aucun pet sauvegardé", (result as PetSyncRepository.SyncResult.Error).message)
    }

    @Test
    fun statsJournalAndSleepScheduleReachTheServer() {
        val email = signUp()
        givePet()
        runBlocking {
            // The pet is saved first; only the stats result is asserted here, and the other calls
            // are checked through the server state below.
            sync.savePetToCloud(repository.petState.value!!)
            assertTrue(sync.updateStatsToCloud(50, 60, 70) is PetSyncRepository.SyncResult.Success)
            sync.addJournalEntry("FED", "Miam")
            sync.updateSleepSchedule("06:15:00", "22:45:00")
        }
        val stats = server.lastStatsOf(email)
        // Each stored value is converted through Number to Int before the comparison, so the exact
        // numeric type the server keeps does not matter.
        assertEquals(listOf(50, 60, 70), listOf(stats["hunger"], stats["happiness"], stats["energy"]).map { (it as Number).toInt() })
        // single() also asserts that exactly one journal entry reached the server.
        assertEquals("Miam", server.journalOf(email).single()["event_description"])
        assertEquals("22:45:00", server.sleepScheduleOf(email)["sleep_time"])
    }
}
