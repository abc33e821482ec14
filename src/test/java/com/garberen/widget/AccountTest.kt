package com.garberen.widget

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.garberen.widget.api.AuthRepository
import com.garberen.widget.api.PetSyncRepository
import com.garberen.widget.data.MissionRepository
import com.garberen.widget.data.PetRepository
import com.garberen.widget.models.MissionType
import com.garberen.widget.models.PetType
import com.garberen.widget.ui.LoginActivity
import com.garberen.widget.ui.MainActivity
import com.garberen.widget.ui.MissionsActivity
import com.garberen.widget.ui.PetSelectionActivity
import com.garberen.widget.ui.RegisterActivity
import com.garberen.widget.ui.UserProfileActivity
import com.garberen.widget.ui.UserProfilingActivity
import com.garberen.widget.ui.UserSettingsActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AccountTest : AppTest() {

    private val session get() = app.getSharedPreferences("funzone_auth", 0)
    private val profile get() = app.getSharedPreferences("user_profile", 0)

    private fun <T : Activity> start(type: Class<T>): T = launch(Intent(app, type))
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.type(id: Int, value: String) { findViewById<TextView>(id).text = value }
    private fun Activity.click(id: Int) { findViewById<View>(id).performClick() }
    private fun started(type: Class<*>) = nextStarted().also { assertEquals(type.name, it.component!!.className) }
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    private fun login(email: String, password: String): LoginActivity = start(LoginActivity::class.java).apply {
        type(R.id.emailInput, email)
        type(R.id.passwordInput, password)
        click(R.id.loginButton)
    }

    // ==================== login ====================

    @Test
    fun loginOfAUserWithACloudPetClearsTheLocalDayAndOpensTheMainScreen() {
        val email = signUp()
        runBlocking { PetSyncRepository.getInstance(app).savePetToCloud(givePet(PetType.DOG, "Rex")) }
        session.edit().clear().commit()
        PetRepository.getInstance(app).deletePet()
        for (name in listOf("action_limits", "pet_cooldowns")) {
            app.getSharedPreferences(name, 0).edit().putInt("left_over", 1).commit()
        }

        login(email, "secret1")
        val main = started(MainActivity::class.java)

        assertTrue(main.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals(server.userIdOf(email), session.getInt("user_id", -1))
        assertEquals("Rex", PetRepository.getInstance(app).petState.value!!.name)
        for (name in listOf("action_limits", "pet_cooldowns")) {
            assertTrue(name, app.getSharedPreferences(name, 0).all.isEmpty())
        }
    }

    @Test
    fun afterLogoutALoginAsAnotherUserShowsTheMissionsAtZero() {
        signUp()
        givePet()
        repeat(3) { MissionRepository.getInstance(app).updateProgress(MissionType.FEED) }
        start(UserProfileActivity::class.java).click(R.id.logoutButton)
        started(LoginActivity::class.java)
        val other = signUp("Other")
        session.edit().clear().commit()

        login(other, "secret1")
        started(PetSelectionActivity::class.java)
        val missions = start(MissionsActivity::class.java)
        assertEquals("0 / 3 complétées", missions.text(R.id.missionsProgressText))
        val feed = missions.findViewById<RecyclerView>(R.id.missionsRecyclerView).findViewHolderForAdapterPosition(0)!!
        assertEquals("0/3", feed.itemView.findViewById<TextView>(R.id.missionProgress).text.toString())
    }

    @Test
    fun loginOfAUserWithoutPetOpensPetSelection() {
        val email = signUp()
        session.edit().clear().commit()

        login(email, "secret1")

        started(PetSelectionActivity::class.java)
        assertEquals(email, session.getString("email", null))
    }

    @Test
    fun aWrongPasswordOrAnUnknownEmailShowsTheServersRefusal() {
        val email = signUp()
        session.edit().clear().commit()

        for ((address, password) in listOf(email to "wrong12", "nobody@test.example" to "secret1")) {
            val activity = login(address, password)
            waitUntil { activity.findViewById<View>(R.id.errorText).visibility == View.VISIBLE }
            assertTrue(activity.text(R.id.errorText).startsWith("Email ou mot de passe incorrect"))
            assertTrue(activity.findViewById<View>(R.id.loginButton).isEnabled)
            assertNull(session.getString("jwt_token", null))
        }
    }

    @Test
    fun emptyOrMalformedFieldsAreRefusedOnTheScreenAndTheLinkOpensRegistration() {
        val activity = start(LoginActivity::class.java)
        for ((email, password, message) in listOf(
            Triple("", "secret1", "L'email est requis"),
            Triple("not-an-email", "secret1", "Email invalide"),
            Triple("a@test.example", "", "Le mot de passe est requis"),
            Triple("a@test.example", "12345", "Le mot de passe doit contenir au moins 6 caractères")
        )) {
            activity.type(R.id.emailInput, email)
            activity.type(R.id.passwordInput, password)
            activity.click(R.id.loginButton)
            // Refused before any call: the message is there at once and nothing is loading.
            assertEquals(message, activity.text(R.id.errorText))
            assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
        }

        activity.click(R.id.registerLink)
        started(RegisterActivity::class.java)
    }

    // ==================== register ====================

    @Test
    fun registeringCreatesTheAccountSavesTheSessionAndOpensTheQuestionnaire() {
        val email = StandIn.email()
        val activity = start(RegisterActivity::class.java)
        activity.type(R.id.pseudoInput, "Nouveau")
        activity.type(R.id.emailInput, email)
        activity.type(R.id.passwordInput, "secret1")
        activity.click(R.id.registerButton)

        started(UserProfilingActivity::class.java)
        assertEquals(server.userIdOf(email), session.getInt("user_id", -1))
        assertEquals("Nouveau", session.getString("pseudo", null))
    }

    @Test
    fun registrationRefusesShortPseudoBadEmailShortPasswordAndATakenEmail() {
        val activity = start(RegisterActivity::class.java)
        for ((fields, message) in listOf(
            listOf("ab", "a@test.example", "secret1") to "Le pseudo doit contenir au moins 3 caractères",
            listOf("Abc", "a@b", "secret1") to "Format d'email invalide. Exemple: nom@domaine.com",
            listOf("Abc", "a@test.example", "12345") to "Le mot de passe doit contenir au moins 6 caractères"
        )) {
            activity.type(R.id.pseudoInput, fields[0])
            activity.type(R.id.emailInput, fields[1])
            activity.type(R.id.passwordInput, fields[2])
            activity.click(R.id.registerButton)
            assertEquals(message, activity.text(R.id.errorText))
        }

        // The e-mail is flagged as soon as the field loses focus.
        val emailInput = activity.findViewById<TextView>(R.id.emailInput)
        emailInput.text = "bad@"
        emailInput.onFocusChangeListener.onFocusChange(emailInput, false)
        assertEquals("Format d'email invalide", emailInput.error.toString())

        val taken = signUp()
        givePet()
        session.edit().clear().commit()
        activity.type(R.id.emailInput, taken)
        activity.type(R.id.passwordInput, "secret1")
        activity.click(R.id.registerButton)
        waitUntil { activity.findViewById<View>(R.id.registerButton).isEnabled }
        assertEquals("Erreur d'inscription", activity.text(R.id.errorText))
        assertNull(session.getString("jwt_token", null))
        assertTrue(PetRepository.getInstance(app).hasPet()) // a refused account wipes nothing
    }

    // ==================== pet creation ====================

    private fun card(activity: Activity, position: Int): View {
        val list = activity.findViewById<RecyclerView>(R.id.petTypeRecyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun creatingAPetSavesItHereAndInTheCloudSetsTheMissionsAndOpensTheMainScreen() {
        val email = signUp()
        val activity = start(PetSelectionActivity::class.java)

        activity.click(R.id.createButton)
        assertEquals("⚠️ Donne un nom à ton animal de compagnie", toast())
        activity.type(R.id.petNameInput, "Rex")
        activity.click(R.id.createButton)
        assertEquals("⚠️ Sélectionne un type d'animal", toast())

        card(activity, 1).performClick()
        val checks = (0..3).map { card(activity, it).findViewById<View>(R.id.checkIconContainer).visibility }
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE, View.GONE), checks)
        activity.click(R.id.createButton)

        val main = started(MainActivity::class.java)
        assertTrue(main.getBooleanExtra("just_created", false))
        assertTrue(main.getBooleanExtra("skip_cloud_sync", false))
        assertEquals(PetType.DOG, PetRepository.getInstance(app).petState.value!!.type)
        assertEquals("Rex", server.petOf(email)["pet_name"])
        assertEquals(
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()),
            app.getSharedPreferences("missions_prefs", 0).getString("last_mission_date", null)
        )
    }

    @Test
    fun aRefusedCloudSaveGivesTheCreateButtonItsLabelBack() {
        val email = signUp()
        server.setBanned(email, true)
        val activity = start(PetSelectionActivity::class.java)
        card(activity, 0).performClick()
        activity.type(R.id.petNameInput, "Mochi")
        activity.click(R.id.createButton)
        assertEquals("Création en cours...", activity.text(R.id.createButton))

        waitUntil { activity.findViewById<View>(R.id.createButton).isEnabled }
        assertEquals("Créer mon animal", activity.text(R.id.createButton))
        assertEquals("❌ Impossible de sauvegarder le pet. Vérifie ta connexion internet.", toast())
    }

    // ==================== profile ====================

    @Test
    fun profileShowsTheAccountAndPetAndSavesChangesToTheServerAndSession() {
        val email = signUp("Avant")
        val repository = PetRepository.getInstance(app)
        repository.savePet(givePet().copy(timesFed = 12, timesPlayed = 3, unlockedAchievements = listOf("fed_10")))
        val activity = start(UserProfileActivity::class.java)
        idle(100)

        assertEquals("Avant", activity.text(R.id.pseudoEditText))
        assertEquals(email, activity.text(R.id.emailEditText))
        assertEquals("50% - 💛 Affection grandissante", activity.text(R.id.affectionText))
        assertEquals("12", activity.text(R.id.timesFedText))
        assertEquals("3", activity.text(R.id.timesPlayedText))
        assertEquals("1 / 38 débloqués", activity.text(R.id.achievementsCountText))
        assertEquals(38, activity.findViewById<RecyclerView>(R.id.achievementsRecyclerView).adapter!!.itemCount)

        val newEmail = StandIn.email()
        activity.type(R.id.pseudoEditText, "Apres")
        activity.type(R.id.emailEditText, newEmail)
        activity.findViewById<RadioButton>(R.id.radioWorker).isChecked = true
        activity.type(R.id.newPasswordEditText, "secret2")
        activity.type(R.id.confirmPasswordEditText, "secret2")
        activity.click(R.id.saveButton)
        assertEquals("❌ Mot de passe actuel requis", toast())

        activity.type(R.id.currentPasswordEditText, "secret1")
        activity.click(R.id.saveButton)
        waitUntil { toast() == "✅ Profil mis à jour !" }

        assertEquals("Apres", session.getString("pseudo", null))
        assertEquals(newEmail, session.getString("email", null))
        assertEquals("worker", profile.getString("occupation", null))
        val relogin = runBlocking { AuthRepository().login(newEmail, "secret2") }
        assertEquals("Apres", (relogin as AuthRepository.AuthResult.Success).user.pseudo)
    }

    @Test
    fun aWrongCurrentPasswordIsRefusedByTheServerAndChangesNothing() {
        signUp("Avant")
        val activity = start(UserProfileActivity::class.java)
        activity.type(R.id.pseudoEditText, "Apres")
        activity.type(R.id.currentPasswordEditText, "nope123")
        activity.type(R.id.newPasswordEditText, "secret2")
        activity.type(R.id.confirmPasswordEditText, "secret2")
        activity.click(R.id.saveButton)

        waitUntil { toast() == "❌ Erreur" }
        assertEquals("Avant", session.getString("pseudo", null))
        assertTrue(activity.findViewById<View>(R.id.saveButton).isEnabled)
    }

    @Test
    fun logoutClearsTheSessionAndOpensLogin() {
        signUp()
        val activity = start(UserProfileActivity::class.java)
        activity.click(R.id.logoutButton)

        assertTrue(started(LoginActivity::class.java).flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertNull(session.getString("jwt_token", null))
        assertTrue(activity.isFinishing)
    }

    // ==================== account settings ====================

    private fun confirm() {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun accountSettingsAreFilledFromTheSessionAndSaveAChangedPseudoWithoutPassword() {
        val email = signUp("Avant")
        val activity = start(UserSettingsActivity::class.java)
        assertEquals("Avant", activity.text(R.id.pseudoEditText))
        assertEquals(email, activity.text(R.id.emailEditText))

        activity.type(R.id.pseudoEditText, "Apres")
        activity.findViewById<RadioButton>(R.id.radioStudent).isChecked = true
        activity.click(R.id.saveButton)
        confirm()

        waitUntil { activity.isFinishing }
        assertEquals("Apres", session.getString("pseudo", null))
        assertEquals(email, session.getString("email", null))
        assertEquals("student", profile.getString("occupation", null))
        assertTrue(profile.getBoolean("profiling_completed", false))
    }

    @Test
    fun accountSettingsAskTheCurrentPasswordOnlyToChangeItAndCancelSavesNothing() {
        signUp("Avant")
        val activity = start(UserSettingsActivity::class.java)
        activity.click(R.id.saveButton)
        assertEquals("Aucune modification détectée", toast())

        activity.type(R.id.newPasswordEditText, "secret2")
        activity.type(R.id.confirmPasswordEditText, "secret2")
        activity.click(R.id.saveButton)
        assertEquals("Mot de passe actuel requis", activity.findViewById<TextView>(R.id.currentPasswordEditText).error.toString())

        activity.type(R.id.currentPasswordEditText, "secret1")
        activity.click(R.id.saveButton)
        confirm()
        waitUntil { activity.isFinishing }
        assertTrue(runBlocking { AuthRepository().login(session.getString("email", null)!!, "secret2") } is AuthRepository.AuthResult.Success)

        val other = start(UserSettingsActivity::class.java)
        other.type(R.id.pseudoEditText, "Jamais")
        other.click(R.id.cancelButton)
        assertTrue(other.isFinishing)
        assertEquals("Avant", session.getString("pseudo", null))
    }

    // ==================== profiling questionnaire ====================

    @Test
    fun theQuestionnaireStoresTheAnswersThenOpensPetSelection() {
        val activity = start(UserProfilingActivity::class.java)
        activity.findViewById<RadioButton>(R.id.radioWorker).isChecked = true
        activity.findViewById<NumberPicker>(R.id.workStartPicker).value = 8
        activity.findViewById<NumberPicker>(R.id.workEndPicker).value = 18
        activity.findViewById<RadioButton>(R.id.radioMultipleTimes).isChecked = true
        activity.findViewById<RadioButton>(R.id.radioMorning).isChecked = true
        activity.click(R.id.saveButton)

        started(PetSelectionActivity::class.java)
        assertEquals("worker", profile.getString("occupation", null))
        assertEquals(8, profile.getInt("work_start_hour", -1))
        assertEquals(18, profile.getInt("work_end_hour", -1))
        assertEquals("multiple", profile.getString("play_frequency", null))
        assertEquals("morning", profile.getString("preferred_time", null))
        assertTrue(profile.getBoolean("profiling_completed", false))
    }

    @Test
    fun skippingTheQuestionnaireStoresNoAnswer() {
        val activity = start(UserProfilingActivity::class.java)
        activity.findViewById<RadioButton>(R.id.radioStudent).isChecked = true
        activity.click(R.id.skipButton)

        started(PetSelectionActivity::class.java)
        assertNull(profile.getString("occupation", null))
        assertFalse(profile.getBoolean("profiling_completed", true))
    }
}
