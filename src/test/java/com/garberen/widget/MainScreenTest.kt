/*
 * Robolectric tests drive MainActivity end to end. Each test signs up through the inherited
 * helpers, seeds a pet into PetRepository with userWithPet, and only then calls open, so the
 * activity reads the seeded pet and sleep schedule. The tests then tap carousel actions, menu rows
 * and dialog buttons, and check repository state, shared preferences, started intents and the fake
 * server. A TextWatcher on the footer records every bubble in `shown`, because bubbles replace one
 * another while animations run. Time advances with idle(ms), and checks that depend on the server
 * go through waitUntil.
 */
package com.garberen.widget

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.garberen.widget.ai.ActionType
import com.garberen.widget.ai.PetBrain
import com.garberen.widget.api.ApiClient
import com.garberen.widget.api.PetSyncRepository
import com.garberen.widget.data.PetRepository
import com.garberen.widget.models.PetAnimation
import com.garberen.widget.models.PetState
import com.garberen.widget.ui.ChangelogDialog
import com.garberen.widget.ui.LoginActivity
import com.garberen.widget.ui.MainActivity
import com.garberen.widget.ui.PetSelectionActivity
import com.garberen.widget.utils.SleepMessages
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Calendar

/** The main pet screen, on a common phone width so that the centred action is enabled. */
@Config(qualifiers = "w411dp-h891dp")
class MainScreenTest : AppTest() {

    /**
     * Both are getters, so each access reads the repository's current value and assertions see
     * changes made by taps. `pet` throws if no pet is stored, which is why the deletion test reads
     * petState.value directly.
     */
    private val repository get() = PetRepository.getInstance(app)
    private val pet get() = repository.petState.value!!
    /**
     * Captured once when the test instance is created; every sleep schedule and the prediction
     * timestamps are placed relative to this hour.
     */
    private val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)

    /** Bedtime two hours from now (awake) or bedtime = wake-up (asleep all day), as Settings stores it. */
    private fun sleepSchedule(asleep: Boolean) {
        // The same hours are written to two preference files under different keys. Awake example
        // at hour 23: bedtime (23+2)%24 = 1 and wake-up 2, so the current hour falls outside the
        // sleep window. Asleep writes 0 and 0, which the doc above treats as asleep all day.
        app.getSharedPreferences("sleep_schedule", 0).edit()
            .putInt("bedtime_hour", if (asleep) 0 else (hour + 2) % 24)
            .putInt("wakeup_hour", if (asleep) 0 else (hour + 3) % 24).apply()
        app.getSharedPreferences("pet_settings", 0).edit()
            .putInt("sleep_hour", if (asleep) 0 else (hour + 2) % 24)
            .putInt("wake_hour", if (asleep) 0 else (hour + 3) % 24).apply()
    }

    /**
     * `change` is applied to the freshly given pet before it is saved, and the awake schedule
     * keeps actions from being refused as sleep. The email is returned so that tests can query or
     * seed the fake server for this user.
     */
    private fun userWithPet(change: (PetState) -> PetState = { it }): String {
        val email = signUp()
        givePet()
        repository.savePet(change(pet))
        sleepSchedule(asleep = false)
        return email
    }

    /** Every bubble text the screen showed, in order (bubbles come and go while animations run). */
    private val shown = mutableListOf<String>()

    /** Bubbles shown so far and those waiting behind the current one. */
    private fun bubbles(activity: MainActivity) = shown + activity.bubbleQueue.map { it.first }

    /**
     * The watcher is added after launch and before idle(300), so bubbles posted while the screen
     * settles are still captured.
     */
    private fun open(): MainActivity = launch<MainActivity>(Intent(app, MainActivity::class.java)).also {
        it.binding.footerText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every text change is appended, including repeats, so tests check membership or the
            // first entry rather than exact lists.
            override fun afterTextChanged(s: Editable) { shown += s.toString() }
        })
        idle(300)
    }

    /** Drags the carousel so that the action is centred, then taps it. */
    private fun tap(activity: MainActivity, label: String) {
        // The carousel is found by position: the first child of the header row's first child, so a
        // layout change there breaks every tap.
        val rv = (activity.binding.headerRow.getChildAt(0) as ViewGroup).getChildAt(0) as RecyclerView
        // The index comes from this fixed label order; for example "Câlin" scrolls to position 3,
        // which brings its button into the laid-out children.
        rv.scrollToPosition(listOf("Nourrir", "Laver", "Vitamine", "Câlin", "Danser", "Jeux", "Gronder").indexOf(label))
        idle(100)
        // Only laid-out children are searched, so this throws NoSuchElementException if the
        // label's button is not on screen after the scroll.
        val button = (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.contentDescription == label }
        // Scrolls by the distance from the button's centre to the list's centre. Example: a button
        // spanning 300 to 420 has its centre at 360, and a list 1000 wide has its centre at 500,
        // so scrollBy(-140) centres it.
        rv.scrollBy((button.left + button.right) / 2 - rv.width / 2, 0)
        idle(100)
        // Fails early if centring did not enable the action, which is the behaviour the class
        // configuration relies on.
        assertTrue("$label enabled", button.isEnabled)
        button.performClick()
        // Gives the click's animation, bubble and repository save time to land before the caller
        // asserts.
        idle(400)
    }

    /**
     * Collects text depth first; buttons are TextViews too, so titles, messages, list rows and
     * button labels all count.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The shown dialog holding [text] (title, message or row). */
    private fun dialog(text: String): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { d ->
        d.isShowing && texts(d.window!!.decorView).any { it.contains(text) }
    }

    /**
     * Handles both the framework and the AppCompat AlertDialog. A null dialog falls through to the
     * non-null cast and throws, so a missing dialog fails the test here.
     */
    private fun positive(dialog: Dialog?) {
        (dialog as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()
            ?: (dialog as androidx.appcompat.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Lets the click handler's follow-up work, such as starting an activity, run before the
        // caller checks it.
        idle(100)
    }

    @Test
    fun thePetOnScreenWithItsStatsBackgroundAndSpriteThatDecayWithTime() {
        // Fields not set here keep givePet's values; the assertions below expect 100 on two bars
        // and 0 on another.
        userWithPet { it.copy(hungerLevel = 80, happiness = 70, coins = 42, currentBackground = "beach") }
        val activity = open()
        val b = activity.binding
        // Binding fields are checked by what they show: versionText holds the name, hintText the
        // age in days and descText the coins.
        assertEquals("Mochi", b.versionText.text.toString())
        assertEquals("0 jour(s)", b.hintText.text.toString())
        assertEquals("🪙 42", b.descText.text.toString())
        assertEquals(80, b.progressD.progress)
        assertEquals("80%", b.amountText.text.toString())
        assertEquals(70, b.progressC.progress)
        assertEquals(100, b.progressB.progress)
        assertEquals(100, b.progressA.progress)
        assertEquals(0, b.progressE.progress)
        // Drawables are compared by constantState because each getDrawable call returns a new
        // instance.
        assertEquals(app.getDrawable(R.drawable.bg_beach)!!.constantState, b.avatar.drawable.constantState)
        val frame = (b.logo.drawable as BitmapDrawable).bitmap
        // The sprite frame on screen is a 20 by 20 bitmap.
        assertEquals(20, frame.width)
        assertEquals(20, frame.height)

        // Two hours pass: the repository's decay rules (1 hunger per 8 min, 1 cleanliness per 30 min,
        // slowed to 0.3 in the sleep window) show on the bars.
        val twoHoursAgo = System.currentTimeMillis() - 2 * 3600_000L
        // lastInteraction is set to now so that only the stats timestamp is two hours old.
        repository.savePet(pet.copy(lastStatsUpdate = twoHoursAgo, lastInteraction = System.currentTimeMillis()), false)
        // Read before the update so the expected values use the same sleep window as the decay.
        val night = pet.shouldBeAsleep(app)
        repository.updatePetStats()
        idle(100)
        // Worked example: 120 min / 8 = 15 hunger, giving 65 awake; at night 15 × 0.3 = 4.5
        // truncates to 4, giving 76. Cleanliness: 120 / 30 = 4, giving 96 awake, or 1.2 → 1,
        // giving 99 at night.
        assertEquals(80 - (15 * if (night) 0.3f else 1f).toInt(), b.progressD.progress)
        assertEquals(100 - (4 * if (night) 0.3f else 1f).toInt(), b.progressA.progress)
        assertEquals("${b.progressD.progress}%", b.amountText.text.toString())
    }

    @Test
    fun feedEatsTheCheapestFoodWithAStyledMessageAndCountsTheMission() {
        userWithPet { it.copy(hungerLevel = 50, inventory = mapOf("pizza" to 1, "apple" to 2)) }
        // Fixes the message style so that the bubble text ends with the food's name in the
        // expected form.
        app.getSharedPreferences("pet_settings", 0).edit().putString("language_style", "NORMAL").apply()
        val activity = open()
        tap(activity, "Nourrir")
        // One apple adds 10 hunger (50 → 60); the pizza is left and the apple count drops from 2
        // to 1.
        assertEquals(60, pet.hungerLevel)
        assertEquals(mapOf("pizza" to 1, "apple" to 1), pet.inventory)
        assertTrue(shown.first().endsWith("(Pomme)"))
        assertEquals("🍎", activity.binding.countText.text.toString())
        // The feed is counted once in the missions preferences.
        assertEquals(1, app.getSharedPreferences("missions_prefs", 0).getInt("times_fed", 0))
        assertEquals("60%", activity.binding.amountText.text.toString())

        // Within 30 s only the eating animation plays: nothing is eaten.
        tap(activity, "Nourrir")
        // The second tap comes within 30 s of the first, so hunger, inventory and the mission
        // counter stay unchanged.
        assertEquals(60, pet.hungerLevel)
        assertEquals(mapOf("pizza" to 1, "apple" to 1), pet.inventory)
        assertEquals(1, app.getSharedPreferences("missions_prefs", 0).getInt("times_fed", 0))
    }

    @Test
    fun feedWithNoFoodLeadsToTheShopAndAtNightThePetSleeps() {
        // givePet's inventory has no food, so feeding shows the shop hint and the empty-food
        // dialog.
        userWithPet()
        val activity = open()
        tap(activity, "Nourrir")
        assertTrue("J'ai plus rien à manger! Va à la boutique! 🏪" in shown)
        // Confirming the dialog opens the shop.
        positive(dialog("Plus de nourriture"))
        assertEquals("com.garberen.widget.ui.ShopActivity", nextStarted().component!!.className)

        // The asleep-all-day schedule makes the same tap answer with a sleep message instead of
        // eating.
        sleepSchedule(asleep = true)
        repository.savePet(pet.copy(inventory = mapOf("apple" to 1)))
        tap(activity, "Nourrir")
        assertTrue(bubbles(activity).any { it in SleepMessages.getSleepMessages(activity) })
        // The apple is not eaten while asleep, energy reads 95, and the activity records the night
        // disturbance in angryFromNight.
        assertEquals(mapOf("apple" to 1), pet.inventory)
        assertEquals(95, pet.energyLevel)
        assertTrue(activity.angryFromNight)
    }

    @Test
    fun washCleansWithTheScrubAndSaysAlreadyCleanWhenRepeated() {
        userWithPet { it.copy(cleanlinessLevel = 40, happiness = 50) }
        val activity = open()
        var scrubbed = false
        // Visibility is sampled on every layout pass because the scrub overlay only shows during
        // the wash animation.
        activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener {
            // `&&` binds tighter than `||`, so the flag turns true once both views are visible
            // together and then stays true.
            scrubbed = scrubbed || activity.binding.icon.visibility == View.VISIBLE && activity.binding.arrow.visibility == View.VISIBLE
        }
        tap(activity, "Laver")
        // A wash sets cleanliness to 100 and adds 10 happiness (50 → 60).
        assertEquals(100, pet.cleanlinessLevel)
        assertEquals(60, pet.happiness)
        assertTrue(scrubbed)
        assertFalse(shown.any { it in alreadyClean })
        assertEquals(1, app.getSharedPreferences("missions_prefs", 0).getInt("times_washed", 0))
        // After five seconds the scrub overlay is hidden again.
        idle(5000)
        assertEquals(View.GONE, activity.binding.icon.visibility)
        assertEquals(View.GONE, activity.binding.arrow.visibility)

        // Washing again at full cleanliness only answers from the already-clean set; happiness and
        // totalWashes stay unchanged.
        tap(activity, "Laver")
        assertTrue(bubbles(activity).any { it in alreadyClean })
        assertEquals(60, pet.happiness)
        assertEquals(1, pet.totalWashes)
    }

    @Test
    fun vitaminPickerGivesEnergyAndWithoutVitaminsSaysSo() {
        userWithPet { it.copy(energyLevel = 50, inventory = mapOf("vitamin_b" to 1, "apple" to 1)) }
        val activity = open()
        tap(activity, "Vitamine")
        // Picker rows read name and count, such as "Vitamine B (1x)"; the apple is not offered.
        val picker = dialog("Vitamine B (1x)") as AlertDialog
        picker.listView.performItemClick(null, 0, 0)
        idle(100)
        // Vitamin B adds 30 energy: 50 → 80.
        assertEquals(80, pet.energyLevel)
        assertTrue("Vitamine prise! +30 énergie" in shown)

        // With no vitamin left, the action shows a shop hint instead of the picker.
        repository.savePet(pet.copy(inventory = mapOf("apple" to 1)))
        tap(activity, "Vitamine")
        assertTrue("Tu n'as pas de vitamines! Va à la boutique 🏪" in bubbles(activity))
    }

    @Test
    fun happyAndDanceFollowThePlayRulesWithTheirCooldown() {
        // lastInteraction a minute ago puts the pet outside the 30 s cooldown, so the hug counts
        // in full.
        userWithPet { it.copy(happiness = 50, energyLevel = 50, lastInteraction = System.currentTimeMillis() - 60_000) }
        val activity = open()
        tap(activity, "Câlin")
        // The hug adds 15 happiness and increments totalPets, timesPlayed and the played mission.
        assertEquals(65, pet.happiness)
        assertEquals(1, pet.totalPets)
        assertEquals(1, pet.timesPlayed)
        assertTrue("Je suis heureux! 😊" in shown)
        assertEquals(1, app.getSharedPreferences("missions_prefs", 0).getInt("times_played", 0))

        // Within 30 s of the last interaction the dance only animates.
        tap(activity, "Danser")
        assertEquals(65, pet.happiness)
        assertEquals(50, pet.energyLevel)
        assertTrue("Regarde-moi danser! 💃" in bubbles(activity))

        // Moving lastInteraction back a minute clears the cooldown for the second dance.
        repository.savePet(pet.copy(lastInteraction = System.currentTimeMillis() - 60_000))
        tap(activity, "Danser")
        // The dance adds 15 happiness (65 → 80) and costs 2 energy (50 → 48).
        assertEquals(80, pet.happiness)
        assertEquals(48, pet.energyLevel)
    }

    @Test
    fun scoldApologisesAndGamesOpensTheMiniGames() {
        userWithPet { it.copy(happiness = 50, intelligence = 10) }
        val activity = open()
        tap(activity, "Gronder")
        // Scolding removes 5 happiness, adds 2 intelligence and sets the ANGRY animation, matching
        // the toast text.
        assertEquals(45, pet.happiness)
        assertEquals(12, pet.intelligence)
        assertEquals(PetAnimation.ANGRY, pet.currentAnimation)
        assertEquals("😠 Pet grondé! -5% bonheur, +2% intelligence", ShadowToast.getTextOfLatestToast())
        assertTrue(shown.first().isNotBlank())

        // The games action opens the mini-games menu rather than changing stats.
        tap(activity, "Jeux")
        assertEquals("com.garberen.widget.ui.MiniGamesMenuActivity", nextStarted().component!!.className)
    }

    @Test
    fun tappingAFoodRowEatsOneOfIt() {
        userWithPet { it.copy(hungerLevel = 50, inventory = mapOf("cookie" to 2, "vitamin_c" to 1)) }
        val activity = open()
        // The list shows food only, so vitamin_c gets no row and only the cookie appears, with its
        // count.
        val row = activity.binding.listContainer.getChildAt(0) as TextView
        assertEquals(1, activity.binding.listContainer.childCount)
        assertEquals("🍪 x2", row.text.toString())
        row.performClick()
        idle(100)
        // Eating one cookie adds 10 hunger (50 → 60) and the row updates in place to x1.
        assertEquals(60, pet.hungerLevel)
        assertEquals("🍪 x1", (activity.binding.listContainer.getChildAt(0) as TextView).text.toString())
        assertTrue("Miam! J'adore Cookie! 😋" in shown)
    }

    @Test
    fun theStatsToggleOpensAndClosesThePanelWithItsArrow() {
        userWithPet()
        val activity = open()
        // The panel starts hidden; each click on cardB toggles it and turns the badge between 0°
        // and 180°.
        assertEquals(View.GONE, activity.binding.cardA.visibility)
        activity.binding.cardB.performClick()
        idle(500)
        assertEquals(View.VISIBLE, activity.binding.cardA.visibility)
        assertEquals(180f, activity.binding.badge.rotation)
        activity.binding.cardB.performClick()
        idle(500)
        assertEquals(View.GONE, activity.binding.cardA.visibility)
        assertEquals(0f, activity.binding.badge.rotation)
    }

    /**
     * primaryButton opens the menu dialog; the row is clicked by position, and the menu must close
     * after the pick.
     */
    private fun menuRow(activity: MainActivity, position: Int) {
        activity.binding.primaryButton.performClick()
        idle(100)
        val menu = ShadowDialog.getLatestDialog()
        menu.findViewById<ListView>(R.id.menuListView).performItemClick(null, position, 0)
        idle(100)
        assertFalse(menu.isShowing)
    }

    @Test
    fun eachMenuRowOpensItsScreen() {
        userWithPet()
        val activity = open()
        // Positions 10, 12 and 14 are missing here because they photograph, replace the pet and
        // log out, each checked separately.
        val screens = mapOf(
            0 to "ui.LuckySpinActivity", 1 to "ui.MissionsActivity", 2 to "ui.ShopActivity", 3 to "social.SocialActivity",
            4 to "ui.MiniGamesMenuActivity", 5 to "ui.AchievementsActivity", 6 to "ui.TitlesActivity", 7 to "ui.JournalActivity",
            8 to "ui.AIProfileActivity", 9 to "ui.BackgroundGalleryActivity", 11 to "ui.UserProfileActivity", 13 to "ui.SettingsActivity"
        )
        for ((position, screen) in screens) {
            menuRow(activity, position)
            assertEquals("com.garberen.widget.$screen", nextStarted().component!!.className)
        }
        // secondaryButton is a direct shortcut to the shop.
        activity.binding.secondaryButton.performClick()
        assertEquals("com.garberen.widget.ui.ShopActivity", nextStarted().component!!.className)

        // The last row asks to confirm the logout, which clears the token and returns to login.
        menuRow(activity, 14)
        positive(dialog("Voulez-vous vous déconnecter"))
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
        assertFalse(ApiClient.tokenManager.isLoggedIn())
    }

    @Test
    fun photoSavesThePetViewAndOffersItThroughTheShareChooser() {
        userWithPet()
        val activity = open()
        menuRow(activity, 10)
        val chooser = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The deprecated untyped getParcelableExtra is used and its warning is suppressed.
        @Suppress("DEPRECATION") val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/jpeg", share.type)
        @Suppress("DEPRECATION") val uri = share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.garberen.widget.fileprovider", uri.authority)
        // The shared file is located by the URI's last segment in the app's external Pictures
        // directory; its name carries the pet's name.
        val file = File(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), uri.lastPathSegment!!)
        assertTrue(file.name.startsWith("garberen_Mochi_") && file.length() > 0)
        // After the capture, tabScroll is visible and a toast confirms the photo.
        assertEquals(View.VISIBLE, activity.binding.tabScroll.visibility)
        assertEquals("📸 Photo prise!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun newPetDeletesThePetStopsTheWidgetServiceAndOpensPetSelection() {
        userWithPet()
        val activity = open()
        menuRow(activity, 12)
        positive(dialog("Créer un nouvel animal"))
        // Confirming clears the repository state and stored pet, stops the widget animation
        // service, opens pet selection and finishes this screen.
        assertNull(repository.petState.value)
        assertFalse(repository.hasPet())
        assertEquals("com.garberen.widget.service.WidgetAnimationService",
            shadowOf(app).nextStoppedService.component!!.className)
        assertEquals(PetSelectionActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun longPressOnTheNameLogsOut() {
        userWithPet()
        val activity = open()
        // A long press on the name field opens the logout confirmation, which also removes the
        // stored pet.
        activity.binding.versionText.performLongClick()
        positive(dialog("Se déconnecter"))
        assertFalse(ApiClient.tokenManager.isLoggedIn())
        assertFalse(repository.hasPet())
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun urgentAchievementAndPredictionBubbles() {
        // Hunger 20 is low enough for an urgent hungry bubble within the first 30 s.
        userWithPet { it.copy(hungerLevel = 20) }
        // Twelve mini-games today, seven an hour earlier (or later) and five this hour: a
        // MINI_GAME prediction of 0.8 whose message is prediction_MINI_GAME_<hour>_<0.8>.
        val brain = PetBrain(app, ApiClient.tokenManager.getUserId())
        val now = System.currentTimeMillis()
        // At hour 0, an hour earlier would fall on the previous day, so those seven actions are
        // placed an hour later instead.
        repeat(7) { brain.recordAction(ActionType.MINI_GAME, now + if (hour > 0) -3600_000 else 3600_000) }
        repeat(5) { brain.recordAction(ActionType.MINI_GAME, now) }
        val activity = open()

        // Thirty seconds of idle time lets the urgent check run at least once.
        idle(30_000)
        assertTrue(shown.any { it in hungry })

        // A local broadcast with the achievement name becomes a trophy bubble.
        LocalBroadcastManager.getInstance(app).sendBroadcast(
            Intent("com.garberen.widget.ACHIEVEMENT_UNLOCKED").putExtra("achievement", "Premier repas"))
        idle(100)
        assertTrue("🏆 Premier repas" in bubbles(activity))

        // Raising hunger to 90 removes the urgent case, so the next bubble after 91 s comes from
        // the mini-game prediction.
        repository.savePet(pet.copy(hungerLevel = 90))
        idle(91_000)
        assertTrue(bubbles(activity).any { it in softGamePrediction })
    }

    @Test
    fun anEventDayOffersTheBonusClaimedOnTheServerOncePerDay() {
        // A birth date exactly one year back makes today the pet's first birthday, which triggers
        // the event dialog.
        val aYearAgo = Calendar.getInstance().apply { add(Calendar.YEAR, -1) }.timeInMillis
        val email = userWithPet { it.copy(birthDate = aYearAgo) } // the pet's first birthday
        // Saving to the cloud first lets the server record the bonus claim for this pet.
        runBlocking { PetSyncRepository.getInstance(app).savePetToCloud(pet) }
        open()
        // The event dialog appears after a delay, so 2.1 s passes before looking for it.
        idle(2100)
        val event = dialog("ÉVÉNEMENT SPÉCIAL")
        assertNotNull(event)
        // The dialog cannot be dismissed by back or outside taps; only its button closes it.
        assertFalse(shadowOf(event).isCancelable)
        positive(event)
        // Both the server claim and the local coin update complete asynchronously, so the test
        // waits for both.
        waitUntil { server.claimedBonuses(email).isNotEmpty() && pet.coins > 0 }
        val claim = server.claimedBonuses(email).single()
        // The pet starts with no coins here, so its coins equal the claimed bonus.
        assertEquals(claim["bonus"].toString().toInt(), pet.coins)
        val prefs = app.getSharedPreferences("event_bonuses", 0)
        // The local claim time, keyed by event type, must be within the last minute.
        waitUntil { System.currentTimeMillis() - prefs.getLong("${claim["event_type"]}_last_claim", 0) < 60_000 }

        // Reset clears recorded dialogs; reopening on the same day must not offer the bonus again.
        ShadowDialog.reset()
        open()
        idle(2100)
        assertNull(dialog("ÉVÉNEMENT SPÉCIAL"))
    }

    @Test
    fun theBirthdayEventGreetsTheSignedInUserByPseudo() {
        userWithPet()
        // A stored birthday matching today's date, in yyyy-MM-dd format, triggers the user's
        // birthday event.
        app.getSharedPreferences("user_profile", 0).edit()
            .putString("birthday", java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(java.util.Date())).apply()
        open()
        idle(2100)
        // Exactly one text line in the dialog contains "Bonus"; that line carries both the title
        // and the greeting.
        val message = texts(dialog("ÉVÉNEMENT SPÉCIAL")!!.window!!.decorView).single { "Bonus" in it }
        // Both the title and the style's greeting name the user.
        assertEquals(2, Regex("Tester").findAll(message).count())
    }

    @Test
    fun aBannedAccountIsBlockedAndLoggedOut() {
        val email = userWithPet()
        // The ban is set on the server before launch, so the check at start finds it.
        server.setBanned(email, true)
        open()
        waitUntil { dialog("Compte Suspendu") != null }
        val blocked = dialog("Compte Suspendu")!!
        // The blocking dialog cannot be cancelled; confirming it logs out and returns to login.
        assertFalse(shadowOf(blocked).isCancelable)
        positive(blocked)
        assertFalse(ApiClient.tokenManager.isLoggedIn())
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun anUnreadAdminNotificationIsShownAndMarkedRead() {
        val email = userWithPet()
        // The returned id is used to check that the server marks this notification as read after
        // it is confirmed.
        val id = server.addNotification(email, "info", "Maintenance", "Le serveur redémarre ce soir.")
        open()
        waitUntil { dialog("Maintenance") != null }
        positive(dialog("Le serveur redémarre ce soir."))
        waitUntil { server.isRead(id) }
    }

    @Test
    fun socialBadgeOnlineStatusAndWhatsNewOncePerVersion() {
        // A second account is created first to act as the sender of messages and gifts.
        val friend = signUp("Ami")
        val email = userWithPet()
        server.addMessage(friend, email, "Salut!")
        server.addMessage(friend, email, "Tu es là?")
        server.addGift(friend, email, "COINS", 10)
        val activity = open()
        waitUntil { activity.binding.linkText.visibility == View.VISIBLE }
        // The badge counts both messages and the gift: 2 + 1 = 3.
        assertEquals("3", activity.binding.linkText.text.toString())

        // One online-status update is sent at launch and another after 60 s.
        waitUntil { server.statusUpdates(email) == 1 }
        idle(60_000)
        waitUntil { server.statusUpdates(email) == 2 }

        // The changelog shows on the first launch and stores the version; a later launch skips it.
        assertTrue(ShadowDialog.getShownDialogs().any { it is ChangelogDialog })
        assertTrue(app.getSharedPreferences("garberen_whats_new", 0).getInt("last_version_shown", 0) > 0)
        ShadowDialog.reset()
        open()
        assertFalse(ShadowDialog.getShownDialogs().any { it is ChangelogDialog })
    }

    /**
     * Style phrases answered when washing a pet that is already clean.
     */
    private val alreadyClean = setOf(
        "Nan j'suis déjà clean là! ✨", "Oklm j'ai pris ma douche! 💦", "Trkl j'suis frais! 🧼", "Azy j'sens bon déjà! 😌",
        "J'suis nickel! ✅", "Encore tout propre! 💎", "Pas besoin frr! 🙅", "J'ai déjà lavé! 🚿", "J'suis impeccable! ⭐",
        "Trop récent! ⏰", "J'sens encore le savon! 🧼", "Clean à mort! 💯", "J'brille encore! ✨", "Fraîchement lavé! 🌊",
        "J'suis tout beau! 💅", "Trop tôt pour ça! ⏱️", "Encore frais! 🌸"
    )

    /**
     * Urgent bubbles for low hunger in this message style.
     */
    private val hungry = setOf(
        "Wesh j'ai TROP faim là gros... 😭", "Frr j'vais mourir de faim... 🤤",
        "Genre je crève de faim! Nourris-moi! 🍔", "J'ai la dalle de ouf! Aide-moi! 😩"
    )

    /**
     * Soft bubbles for a mini-game prediction; several use the pet's name, Mochi.
     */
    private val softGamePrediction = setOf(
        "Mochi veut jouer à un jeu! 🎯", "Azy on se fait une petite partie? 😊", "T'es chaud pour un mini-jeu? 🎮",
        "Genre on joue? 🎯", "Un petit jeu oklm? 😊", "Mochi aimerait un mini-jeu! 🎮", "Ça te dit de jouer? 🎯",
        "On pourrait faire un jeu! ✨", "Envie d'un mini-jeu! 🎮", "Mochi veut s'amuser! 🎉", "Genre une petite partie? 🎯",
        "Trop envie de jouer! 😊", "Un jeu serait cool! 🎮", "Mochi attend un jeu! ⏳", "On se fait un mini-jeu? 🎯",
        "Ça serait fun! 🎮", "Genre on joue oklm? 😊", "Un petit game? 🎯", "Mochi espère jouer! 🤞", "Oklm un mini-jeu? 🎮"
    )
}
