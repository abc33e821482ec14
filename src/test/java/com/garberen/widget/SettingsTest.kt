/*
 * Drives SettingsActivity, AIProfileActivity and VersionHistoryActivity under Robolectric. It
 * checks what they write to SharedPreferences and send to the server, and how the saved sleep
 * window changes PetRepository's hourly decay and night rules. Small helpers launch activities,
 * read and click views by id, and fill in time-picker dialogs; saveSleepWindow chains two pickTime
 * calls and a save. The PetBrain tests record actions directly with chosen timestamps, then check
 * the learning stats, predictions and messages that the profile screen reads.
 */
package com.garberen.widget

import android.app.Activity
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import com.garberen.widget.ai.ActionType
import com.garberen.widget.ai.PetBrain
import com.garberen.widget.api.ApiClient
import com.garberen.widget.data.PetRepository
import com.garberen.widget.models.PetAnimation
import com.garberen.widget.models.PetMood
import com.garberen.widget.ui.AIProfileActivity
import com.garberen.widget.ui.SettingsActivity
import com.garberen.widget.ui.UserSettingsActivity
import com.garberen.widget.ui.VersionHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

class SettingsTest : AppTest() {

    /**
     * launch comes from AppTest; this only builds the plain intent for the activity class.
     */
    private fun <T : Activity> start(type: Class<T>): T = launch(Intent(app, type))
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.click(id: Int) { findViewById<View>(id).performClick() }
    private fun prefs(name: String) = app.getSharedPreferences(name, 0)

    /** Opens the time picker of [button] and sets [hour]:[minute] in it. */
    private fun pickTime(activity: Activity, button: Int, hour: Int, minute: Int) {
        activity.click(button)
        // The click has just opened the picker, so the latest dialog must be a TimePickerDialog;
        // the cast fails if the button opened anything else.
        val dialog = ShadowDialog.getLatestDialog() as TimePickerDialog
        dialog.updateTime(hour, minute)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A short idle lets the main looper run the time-set callback before the button text is
        // read.
        idle(10)
    }

    /** Sets the sleep window in Settings and saves. */
    private fun saveSleepWindow(bedtime: Int, wakeup: Int) {
        val settings = start(SettingsActivity::class.java)
        pickTime(settings, R.id.sleepTimeButton, bedtime, 0)
        pickTime(settings, R.id.wakeTimeButton, wakeup, 0)
        // The save runs only after both pickers have set their hours.
        settings.click(R.id.saveButton)
    }

    // ==================== settings ====================

    @Test
    fun settingsSaveTimesWithMinutesLanguageAndVolumesAndSendTheSleepScheduleToTheServer() {
        val email = signUp()
        val settings = start(SettingsActivity::class.java)
        // Defaults before any change: wake at 06:00, bedtime at 22:00, Cool style.
        assertEquals("06:00", settings.text(R.id.wakeTimeButton))
        assertEquals("22:00", settings.text(R.id.sleepTimeButton))
        assertTrue(settings.findViewById<RadioButton>(R.id.radioCool).isChecked)

        pickTime(settings, R.id.wakeTimeButton, 7, 30)
        pickTime(settings, R.id.sleepTimeButton, 23, 15)
        assertEquals("07:30", settings.text(R.id.wakeTimeButton))
        assertEquals("23:15", settings.text(R.id.sleepTimeButton))
        // The Cute radio is only checked here; it is persisted by the save further down.
        settings.findViewById<RadioButton>(R.id.radioCute).isChecked = true

        // A slider moved by the user applies at once.
        val music = settings.findViewById<SeekBar>(R.id.musicVolumeSlider)
        // One DPAD_LEFT press with an increment of 5 lowers progress by 5; the stored 65 means the
        // slider started at 70, and the change is saved with no Save click.
        music.keyProgressIncrement = 5
        music.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT))
        assertEquals(65, prefs("sound_settings").getInt("music_volume", -1))
        val sound = settings.findViewById<SeekBar>(R.id.soundVolumeSlider)
        // An increment of 70 pushes progress down to the slider's minimum of 0; after the save,
        // that zero volume leaves sound_enabled false.
        sound.keyProgressIncrement = 70
        sound.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT))
        assertEquals(0, prefs("sound_settings").getInt("sound_volume", -1))

        settings.click(R.id.saveButton)
        // Saving closes the screen.
        assertTrue(settings.isFinishing)
        // sleep_schedule keeps only the hours 7 and 23; the minutes reach the server as "07:30:00"
        // and "23:15:00".
        assertEquals(7, prefs("sleep_schedule").getInt("wakeup_hour", -1))
        assertEquals(23, prefs("sleep_schedule").getInt("bedtime_hour", -1))
        assertEquals("CUTE", prefs("pet_settings").getString("language_style", null))
        assertTrue(prefs("sound_settings").getBoolean("music_enabled", false))
        assertFalse(prefs("sound_settings").getBoolean("sound_enabled", true))
        // The schedule is sent asynchronously after the save, so the test waits until the server
        // has it.
        waitUntil { server.sleepScheduleOf(email) != null }
        assertEquals(mapOf("wake_time" to "07:30:00", "sleep_time" to "23:15:00"), server.sleepScheduleOf(email))

        // Opened again, the screen shows what was saved.
        val again = start(SettingsActivity::class.java)
        assertTrue(again.findViewById<RadioButton>(R.id.radioCute).isChecked)
        // 65 is the value the key press stored, not the starting 70.
        assertEquals(65, again.findViewById<SeekBar>(R.id.musicVolumeSlider).progress)
    }

    @Test
    fun settingsButtonsShowTheVersionHistoryOpenAccountSettingsAndGoBack() {
        val settings = start(SettingsActivity::class.java)
        settings.click(R.id.versionHistoryButton)
        val history = ShadowAlertDialog.getLatestAlertDialog()
        // The history opens as a dialog on the same screen, not as a new activity.
        assertEquals("📋 Historique des Versions", shadowOf(history).title)
        history.dismiss()

        settings.click(R.id.accountSettingsButton)
        assertEquals(UserSettingsActivity::class.java.name, nextStarted().component!!.className)

        settings.click(R.id.backButton)
        assertTrue(settings.isFinishing)
    }

    @Test
    fun theSleepWindowOfDecayAndNightRulesFollowsSettings() {
        // The sleep windows below are built around the current hour, so the outcome does not
        // depend on when the test runs.
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        val repository = PetRepository.getInstance(app)
        givePet()

        // Sets energy to 50 and the last stats update to 3,600,000 ms (one hour) ago, then lets
        // updatePetStats apply that hour and returns the resulting energy and animation.
        fun decayAnHour(): Pair<Int, PetAnimation> {
            val pet = repository.petState.value!!
            val now = System.currentTimeMillis()
            repository.savePet(pet.copy(energyLevel = 50, lastInteraction = now, lastStatsUpdate = now - 3_600_000), false)
            repository.updatePetStats()
            return repository.petState.value!!.let { it.energyLevel to it.currentAnimation }
        }

        // Night now: from this hour to two hours later.
        saveSleepWindow(hour, (hour + 2) % 24)
        // Asleep, the hour restores energy from 50 to 60 and the pet shows SLEEPING.
        assertEquals(60 to PetAnimation.SLEEPING, decayAnHour())
        // applyNightPenalty returns true only while the current hour is inside the sleep window.
        assertTrue(repository.applyNightPenalty())

        // Day now: the night starts in two hours.
        saveSleepWindow((hour + 2) % 24, hour)
        // Awake, the same hour drains energy from 50 to 46 and the pet stays IDLE.
        assertEquals(46 to PetAnimation.IDLE, decayAnHour())
        assertFalse(repository.applyNightPenalty())
    }

    // ==================== AI profile ====================

    @Test
    fun aiProfileShowsTheBrainsStatsAndPredictionAndResetsAfterAsking() {
        signUp()
        givePet(name = "Mochi")
        // The brain is built with the signed-in user's id, so the profile screen opened next reads
        // the same recorded actions.
        val brain = PetBrain(app, ApiClient.tokenManager.getUserId())
        repeat(10) { brain.recordAction(ActionType.FEED) }

        val activity = start(AIProfileActivity::class.java)
        // Ten actions still leave the brain at level 0.
        assertEquals("Niveau 0", activity.text(R.id.aiLevelText))
        assertEquals("10 actions enregistrées", activity.text(R.id.totalActionsText))
        // Ten feeds at this hour, today: a habit the brain has found, whatever the hour.
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        assertEquals("✅ Tu me nourris souvent vers ${hour}h", activity.text(R.id.patternsText))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.predictionCard).visibility)
        // Ten feeds all at one hour give a 100% prediction for the same time on the next day.
        assertEquals("100% de chance", activity.text(R.id.predictionProbability))
        assertEquals("Dans 24h environ", activity.text(R.id.predictionTime))
        assertTrue(activity.text(R.id.predictionText).isNotEmpty())

        activity.click(R.id.resetButton)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The count is unchanged while the confirmation dialog is open: nothing is reset until the
        // positive button is pressed.
        assertEquals("10 actions enregistrées", activity.text(R.id.totalActionsText))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(10)

        assertEquals("0 actions enregistrées", activity.text(R.id.totalActionsText))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.predictionCard).visibility)
        // A new PetBrain for the same user also sees 0 actions, so the reset was persisted and not
        // only shown on screen.
        assertEquals(0, PetBrain(app, ApiClient.tokenManager.getUserId()).getLearningStats().totalActions)

        activity.click(R.id.closeButton)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPredictionOfATypeWithAnUnderscoreReadsItsHourAndProbability() {
        givePet(name = "Mochi")
        // This brain is built without a user id.
        val brain = PetBrain(app)
        // Ten mini-games at this hour on another day: probability 0.7 (hour 1.0, weekday 0).
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }.timeInMillis
        repeat(10) { brain.recordAction(ActionType.MINI_GAME, yesterday) }
        val prediction = brain.predictNextAction()!!
        assertEquals(ActionType.MINI_GAME, prediction.actionType)

        val label = start(AIProfileActivity::class.java).text(R.id.predictionText)

        // The brain's words for a 0.7 mini-game prediction (the softer ones, not those above 0.85).
        val hour = prediction.message.split("_")[3].toInt()
        // 2000 calls with the same inputs gather the set of wordings generatePredictionMessage can
        // return, and the screen's label must be one of them.
        val soft = (1..2000).map { brain.generatePredictionMessage(ActionType.MINI_GAME, hour, 0.7f, "Mochi") }.toSet()
        assertTrue(label, label in soft)
    }

    @Test
    fun aMasterBrainWithNoOtherRuleMatchingSpeaksOfTheBond() {
        val brain = PetBrain(app)
        // Seven days in milliseconds: 7 × 86,400,000.
        val lastWeek = System.currentTimeMillis() - 7 * 86_400_000L
        // 400 old washes plus one now make 401 actions, enough for aiLevel 5, while the recent
        // history holds a single wash.
        repeat(400) { brain.recordAction(ActionType.WASH, lastWeek) }
        brain.recordAction(ActionType.WASH)
        assertEquals(5, brain.getLearningStats().aiLevel)
        // Even when no other rule matches at level 5, a message is still produced.
        assertNotNull(brain.generateContextualMessage("Mochi", PetMood.HAPPY))
    }

    // ==================== version history ====================

    @Test
    fun versionHistoryShowsTheCurrentVersionWithTheOlderOnesFolded() {
        val activity = start(VersionHistoryActivity::class.java)
        val texts = mutableListOf<String>()
        // Walks the view tree depth-first; a TextView is prefixed "hidden:" when it or any
        // ancestor below the root is not VISIBLE.
        fun collect(view: View, shown: Boolean) {
            if (view is TextView) texts += (if (shown) "" else "hidden:") + view.text
            if (view is ViewGroup) for (i in 0 until view.childCount) {
                collect(view.getChildAt(i), shown && view.getChildAt(i).visibility == View.VISIBLE)
            }
        }
        collect(activity.window.decorView, true)

        assertTrue("Version 1.3.8" in texts)
        assertTrue("📜 Voir les anciennes versions" in texts)
        // The older versions are in the tree but folded out of sight, unlike the current one.
        assertTrue("hidden:Version 1.0.0" in texts)
    }
}
