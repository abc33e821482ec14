package com.garberen.widget

import android.content.Intent
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garberen.widget.api.ApiClient
import com.garberen.widget.api.DailySpinApi
import com.garberen.widget.data.ColorMatchRepository
import com.garberen.widget.data.PetRepository
import com.garberen.widget.data.QuizQuestions
import com.garberen.widget.models.ColorMatchStats
import com.garberen.widget.models.GameMode
import com.garberen.widget.models.LevelProgress
import com.garberen.widget.ui.CandyMatchRunnable
import com.garberen.widget.ui.CandyMatchView
import com.garberen.widget.ui.ColorMatchGameActivity
import com.garberen.widget.ui.ColorMatchMenuActivity
import com.garberen.widget.ui.LuckySpinActivity
import com.garberen.widget.ui.MiniGamesMenuActivity
import com.garberen.widget.ui.QuizTriviaGameActivity
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

class GamesTest : AppTest() {

    /**
     * Read fresh on every use; fails if the user has no pet.
     */
    private val pet get() = PetRepository.getInstance(app).petState.value!!

    private fun gameIntent(mode: GameMode, vararg extras: Pair<String, Int>) =
        Intent(app, ColorMatchGameActivity::class.java).putExtra("game_mode", mode.name).apply {
            extras.forEach { (k, v) -> putExtra(k, v) }
        }

    private fun RecyclerView.row(position: Int): View {
        // View holders exist only after a layout pass, so the looper runs until the row is bound.
        waitUntil { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun text(activity: android.app.Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    // ---------- the Color Match board, controlled ----------

    /** A board with no line and no possible move: candy (x + 2y) mod 6. */
    private fun CandyMatchView.deadBoard() {
        val types = CandyMatchView.CandyType.values()
        // Each row steps through the types one at a time: row 0 is 0,1,2,3,4,5,0,1. Each column
        // steps two at a time, repeating every three: 0,2,4,0. No two neighbours match in a row
        // and none in a column, so there is no line. This needs at least six types and the first
        // six distinct.
        for (y in 0 until gridSize) for (x in 0 until gridSize) board[y][x] = types[(x + 2 * y) % 6]
    }

    /** The dead board where swapping (2,0) and (2,1) lines up [length] (3 or 4) reds in row 0. */
    private fun CandyMatchView.boardWithMove(length: Int) {
        deadBoard()
        // After the swap, row 0 holds reds from (0,0) through (2,0), since (0,0) holds types[0].
        // Length 4 adds (3,0).
        board[0][1] = CandyMatchView.CandyType.RED
        board[1][2] = CandyMatchView.CandyType.RED
        if (length == 4) board[0][3] = CandyMatchView.CandyType.RED
    }

    private fun CandyMatchView.tap(x: Int, y: Int) {
        // Cells are square and sized from the shorter side. On an 800 px view with 8 cells, the
        // tap for (2,1) lands at (250, 150).
        val cell = minOf(width, height) / gridSize.toFloat()
        val event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, (x + 0.5f) * cell, (y + 0.5f) * cell, 0)
        dispatchTouchEvent(event)
        event.recycle()
    }

    /** Plays the swap of [boardWithMove] and lets the board settle. */
    private fun ColorMatchGameActivity.playMove(length: Int) {
        val view = candyView!!
        view.boardWithMove(length)
        view.tap(2, 0)
        view.tap(2, 1)
        // Gives the swap, the clear and the falling candies time to finish before anything is
        // read.
        idle(3000)
    }

    private fun colorMatchStats() =
        Gson().fromJson(app.getSharedPreferences("colormatch_data", 0).getString("stats", null), ColorMatchStats::class.java)

    // ---------- mini-games menu ----------

    @Test
    fun gamesMenuListsTheThreeGamesAndATapCostsTwoEnergyDownToZero() {
        signUp()
        givePet()
        // With 1 energy, a tap that costs 2 ends at 0, not -1.
        PetRepository.getInstance(app).savePet(pet.copy(energyLevel = 1))
        val menu = launch<MiniGamesMenuActivity>(Intent(app, MiniGamesMenuActivity::class.java))
        val grid = menu.findViewById<RecyclerView>(R.id.gamesRecyclerView)
        assertEquals(3, grid.adapter!!.itemCount)
        assertEquals("Quiz Trivia", grid.row(1).findViewById<TextView>(R.id.gameTitle).text.toString())

        grid.row(0).performClick()
        assertEquals(0, pet.energyLevel)
        assertEquals(ColorMatchMenuActivity::class.java.name, nextStarted().component!!.className)
    }

    // ---------- Color Match menu ----------

    @Test
    fun colorMatchModeButtonsStartTheGameInTheirMode() {
        val menu = launch<ColorMatchMenuActivity>(Intent(app, ColorMatchMenuActivity::class.java))
        for ((button, mode) in listOf(R.id.classicButton to GameMode.CLASSIC, R.id.zenButton to GameMode.ZEN,
            R.id.blitzButton to GameMode.BLITZ, R.id.dailyButton to GameMode.DAILY)) {
            menu.findViewById<View>(button).performClick()
            val started = nextStarted()
            assertEquals(ColorMatchGameActivity::class.java.name, started.component!!.className)
            assertEquals(mode.name, started.getStringExtra("game_mode"))
        }
    }

    @Test
    fun levelSelectShowsLocksAndStarsAndStartsTheChosenAdventureLevel() {
        // Level 1 completed with 2 stars, so level 2 opens and level 3 stays locked.
        ColorMatchRepository(app).saveLevelProgress(LevelProgress(1, 2, 160, true))
        val menu = launch<ColorMatchMenuActivity>(Intent(app, ColorMatchMenuActivity::class.java))
        menu.findViewById<View>(R.id.adventureButton).performClick()
        val levels = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.levelsRecyclerView)
        assertEquals(25, levels.adapter!!.itemCount)

        val level1 = levels.row(0)
        assertEquals("⭐⭐", level1.findViewById<TextView>(R.id.starsText).text.toString())
        assertEquals(View.VISIBLE, levels.row(1).findViewById<View>(R.id.starsText).visibility)
        val level3 = levels.row(2)
        assertEquals(View.VISIBLE, level3.findViewById<View>(R.id.lockIcon).visibility)
        assertFalse(level3.hasOnClickListeners())

        levels.row(1).performClick()
        val started = nextStarted()
        assertEquals(GameMode.ADVENTURE.name, started.getStringExtra("game_mode"))
        assertEquals(2, started.getIntExtra("level_id", -1))
    }

    // ---------- Color Match game ----------

    @Test
    fun adventureLevelScoresCombosAndEndsWithStarsStatsCoinsAndRecord() {
        signUp()
        givePet()
        val coins = pet.coins
        val game = launch<ColorMatchGameActivity>(gameIntent(GameMode.ADVENTURE, "level_id" to 1))
        assertEquals("59", text(game, R.id.timerText))

        // A line of three: 3 points, 3 x 3 = 9
        game.playMove(3)
        assertEquals("9", text(game, R.id.scoreText))
        // Lines of four are combos: 4 x 3 + combos x 4 each
        repeat(5) { game.playMove(4) }
        // Combo counts 1 to 5 add 16, 20, 24, 28 and 32, so 9 + 120 = 129.
        assertEquals((9 + 16 + 20 + 24 + 28 + 32).toString(), text(game, R.id.scoreText))
        assertEquals("COMBO x5", text(game, R.id.comboText))

        // Runs the 60 s timer out.
        idle(60_000)
        assertEquals(View.VISIBLE, game.findViewById<View>(R.id.gameOverCard).visibility)
        assertEquals("129", text(game, R.id.finalScoreValue))
        assertEquals("+5 💰", text(game, R.id.coinsEarnedValue))
        // Level 1's target is 100: one star, completed
        assertEquals(LevelProgress(1, 1, 129, true), ColorMatchRepository(app).getLevelProgress(1))
        val stats = colorMatchStats()
        // Candies destroyed: 3 + 5 × 4 = 23.
        assertEquals(listOf(1, 129, 5, 23, 1), listOf(stats.gamesPlayed, stats.bestScore, stats.biggestCombo, stats.candiesDestroyed, stats.levelsCompleted))
        assertTrue(stats.achievementsUnlocked.containsAll(listOf("first_match", "combo_5")))
        assertEquals(coins + 5, pet.coins)
        assertEquals(129, pet.candyBestScore)
        assertFalse(game.candyView!!.isEnabled)

        // Replay: a fresh game with the board enabled again
        game.findViewById<View>(R.id.restartButton).performClick()
        assertEquals("0", text(game, R.id.scoreText))
        assertEquals(View.GONE, game.findViewById<View>(R.id.gameOverCard).visibility)
        assertTrue(game.candyView!!.isEnabled)
    }

    @Test
    fun starsFollowTheLevelTargetAndEveryOtherAchievementUnlocksTheUltimateOne() {
        val repo = ColorMatchRepository(app)
        // With a target of 300: one star at 1×, two at 1.5× (450), three at 2× (600). 299 gets
        // none.
        assertEquals(listOf(0, 1, 2, 3), listOf(299, 300, 450, 600).map { repo.calculateStars(it, 300) })
        repo.getAllAchievements().filter { it.id != "all_achievements" }.forEach { repo.unlockAchievement(it.id) }
        repo.checkAchievements(repo.getStats())
        assertTrue("all_achievements" in repo.getStats().achievementsUnlocked)
    }

    @Test
    fun aChallengeGameSendsItsScoreToTheChallenge() {
        val challenger = signUp("Rival")
        // The later signUp leaves the session of "Me", so the game plays as the challenged user.
        val me = signUp("Me")
        val id = server.addChallenge(challenger, me, "color_match")
        val game = launch<ColorMatchGameActivity>(gameIntent(GameMode.CLASSIC, "challenge_id" to id))
        game.playMove(3)
        idle(60_000)
        waitUntil { game.isFinishing }
        // Read as a Number because a JSON number may come back as a Double.
        assertEquals(9L, (server.challengeOf(id)["opponent_score"] as Number).toLong())
        assertTrue(ShadowToast.getTextOfLatestToast().contains("SCORE SOUMIS"))
        assertNull("a challenge keeps no local stats", app.getSharedPreferences("colormatch_data", 0).getString("stats", null))
    }

    @Test
    fun eachModeHasItsTimerAndTheTimePowerUpAddsTenSeconds() {
        val blitz = launch<ColorMatchGameActivity>(gameIntent(GameMode.BLITZ))
        // Blitz shows 29 at launch. One time power-up adds 10 s, so the game outlasts 30 s and
        // ends within 40 s.
        assertEquals("29", text(blitz, R.id.timerText))
        blitz.findViewById<View>(R.id.timeButton).performClick()
        idle(30_000)
        assertEquals(View.GONE, blitz.findViewById<View>(R.id.gameOverCard).visibility)
        idle(10_000)
        assertEquals(View.VISIBLE, blitz.findViewById<View>(R.id.gameOverCard).visibility)
        // Once the game is over, more time starts no timer and the game is not counted again.
        blitz.findViewById<View>(R.id.timeButton).performClick()
        // A further 50 s runs any timer the late tap could have started; the count stays at 1.
        idle(50_000)
        assertEquals(1, colorMatchStats().gamesPlayed)

        val zen = launch<ColorMatchGameActivity>(gameIntent(GameMode.ZEN))
        // 120 s is past every timed mode; zen stays open.
        idle(120_000)
        assertEquals("∞", text(zen, R.id.timerText))
        assertEquals(View.GONE, zen.findViewById<View>(R.id.gameOverCard).visibility)
    }

    @Test
    fun powerUpsStopAtTheirDailyLimits() {
        val game = launch<ColorMatchGameActivity>(gameIntent(GameMode.BLITZ))
        val limits = listOf(
            Triple(R.id.hammerButton, R.id.hammerCount, 5), Triple(R.id.shuffleButton, R.id.shuffleCount, 3),
            Triple(R.id.timeButton, R.id.timeCount, 5), Triple(R.id.hintButton, R.id.hintCount, 10),
            Triple(R.id.colorBlastButton, R.id.colorBlastCount, 2)
        )
        for ((button, count, limit) in limits) {
            // Each count starts at its limit, and the extra tap past zero leaves it at zero.
            assertEquals(limit.toString(), text(game, count))
            repeat(limit) { game.findViewById<View>(button).performClick() }
            assertEquals("0", text(game, count))
            game.findViewById<View>(button).performClick()
            assertEquals("Limite quotidienne atteinte", ShadowToast.getTextOfLatestToast())
            assertEquals("0", text(game, count))
        }
    }

    @Test
    fun hintAndHammerActOnTheBoard() {
        val game = launch<ColorMatchGameActivity>(gameIntent(GameMode.BLITZ))
        val view = game.candyView!!
        view.boardWithMove(3)
        game.findViewById<View>(R.id.hintButton).performClick()
        assertEquals(1 to 0, view.selectedX to view.selectedY)
        idle(2500)
        assertEquals(-1, view.selectedX)

        // The hammer destroys the next tapped candy: the ones above fall by one
        val above = (0 until 5).map { view.board[it][7] }
        game.findViewById<View>(R.id.hammerButton).performClick()
        view.tap(7, 5)
        idle(350)
        assertEquals(above, (1 until 6).map { view.board[it][7] })
    }

    // ---------- the board's rules ----------

    @Test
    fun matchesAreLinesOfThreeOrMoreAndFourOrMoreAtOnceIsACombo() {
        val reported = mutableListOf<Pair<Int, Boolean>>()
        val view = CandyMatchView(app) { points, combo -> reported += points to combo }
        view.deadBoard()
        assertFalse(view.clearMatches())

        view.boardWithMove(3)
        // A vertical swap in column 0 makes no line.
        assertFalse(view.wouldMatchAfterSwap(0, 0, 0, 1))
        assertTrue(view.wouldMatchAfterSwap(2, 0, 2, 1))

        // A line across and a line down together: 3 + 3 candies
        val red = CandyMatchView.CandyType.RED
        view.deadBoard()
        // The two lines share no cell: 3 + 3 = 6 candies, reported as one event of 6 with the
        // combo flag.
        for (x in 0..2) view.board[0][x] = red
        for (y in 5..7) view.board[y][7] = red
        assertTrue(view.clearMatches(countScore = true))
        assertEquals(listOf(6 to true), reported)

        view.applyGravity()
        // The dead board rewrites every cell, so the cells cleared before gravity do not carry
        // over.
        view.deadBoard()
        for (x in 0..2) view.board[0][x] = red
        assertTrue(view.clearMatches(countScore = false))
        // With countScore false the listener is not called, so the list keeps its single entry.
        assertEquals("cascades are cleared without points", 1, reported.size)
    }

    @Test
    fun gravityDropsTheCandiesAboveIntoTheClearedCells() {
        val view = CandyMatchView(app) { _, _ -> }
        view.deadBoard()
        val red = CandyMatchView.CandyType.RED
        // Reds fill rows 5 to 7 of column 0. Rows 0 to 4 should land on rows 3 to 7, and column 1
        // stays as it was.
        for (y in 5..7) view.board[y][0] = red
        val above = (0 until 5).map { view.board[it][0] }
        val otherColumn = (0 until 8).map { view.board[it][1] }
        view.clearMatches()
        view.applyGravity()
        assertEquals(above, (3 until 8).map { view.board[it][0] })
        assertEquals(otherColumn, (0 until 8).map { view.board[it][1] })
    }

    @Test
    fun possibleMoveCheckAndADeadBoardIsShuffled() {
        val game = launch<ColorMatchGameActivity>(gameIntent(GameMode.BLITZ))
        val view = game.candyView!!
        view.deadBoard()
        assertFalse(view.hasPossibleMove())
        view.boardWithMove(3)
        assertTrue(view.hasPossibleMove())

        view.deadBoard()
        // Run directly instead of waiting for the game to post it; the idle lets the toast show.
        CandyMatchRunnable(view, 0).run()
        idle(100)
        assertTrue(view.hasPossibleMove())
        assertEquals("🔀 Aucun coup possible - Grille mélangée", ShadowToast.getTextOfLatestToast())
        // A new board starts without a line and with a move
        view.resetBoard()
        assertFalse(view.clearMatches(countScore = false))
        assertTrue(view.hasPossibleMove())
    }

    // ---------- Quiz Trivia ----------

    private fun QuizTriviaGameActivity.currentQuestion(): QuizQuestions.Question {
        val text = text(this, R.id.questionText)
        // Matches by the shown text across the three pools; throws if the text is in none.
        return (QuizQuestions.easyQuestions + QuizQuestions.mediumQuestions + QuizQuestions.hardQuestions).first { it.question == text }
    }

    private fun QuizTriviaGameActivity.answer(correct: Boolean): QuizQuestions.Question {
        val question = currentQuestion()
        // (correct + 1) mod 4 always picks another of the four buttons: correct 3 gives 0.
        val index = if (correct) question.correct else (question.correct + 1) % 4
        val ids = listOf(R.id.answer1Button, R.id.answer2Button, R.id.answer3Button, R.id.answer4Button)
        findViewById<View>(ids[index]).performClick()
        return question
    }

    @Test
    fun quizScoresStreaksGivesFeedbackAndEndsAfterTenQuestions() {
        signUp()
        givePet()
        val quiz = launch<QuizTriviaGameActivity>(Intent(app, QuizTriviaGameActivity::class.java))
        assertEquals("Question 1/10", text(quiz, R.id.questionCountText))
        assertEquals(quiz.currentQuestion().answers,
            listOf(R.id.answer1Button, R.id.answer2Button, R.id.answer3Button, R.id.answer4Button).map { text(quiz, it) })

        quiz.answer(true)
        // A first correct answer scores 100 + 10 × streak 1 = 110.
        assertEquals("Score: 110", text(quiz, R.id.scoreText))
        assertFalse(quiz.findViewById<View>(R.id.answer2Button).isEnabled)
        val feedback = (0 until quiz.binding.rootLayout.childCount).map { quiz.binding.rootLayout.getChildAt(it) }
            .filterIsInstance<TextView>().single { it.text.toString() == "+110" }
        assertEquals(app.getColor(R.color.success), feedback.currentTextColor)
        // 1.5 s moves the quiz to the next question.
        idle(1500)
        assertEquals("Question 2/10", text(quiz, R.id.questionCountText))
        assertTrue(quiz.findViewById<View>(R.id.answer2Button).isEnabled)

        quiz.answer(true)
        assertEquals("🔥 Série: 2", text(quiz, R.id.streakBadge))
        idle(1500)
        quiz.answer(false)
        // 110 + 120, and the miss adds nothing.
        assertEquals("Score: 230", text(quiz, R.id.scoreText))
        assertEquals(View.GONE, quiz.findViewById<View>(R.id.streakBadge).visibility)
        idle(1500)
        repeat(7) {
            quiz.answer(true)
            idle(1500)
        }
        // After the miss the streak starts again: 110 + 120 + ... + 170
        val score = 230 + (1..7).sumOf { 100 + 10 * it }
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.startsWith("Score : $score\nBonnes réponses : 9/10"))
        assertEquals(score, pet.quizBestScore)
        assertEquals(1, pet.quizPlays)
    }

    @Test
    fun quizDrawsHarderQuestionsAsCorrectAnswersAddUp() {
        // 0 to 2 correct answers give easy questions only, 3 to 5 add medium, and 6 or more draw
        // from all.
        val levels = (0..7).map { n -> QuizQuestions.getQuestionsForScore(n).map { it.difficulty }.toSet() }
        val easy = setOf(QuizQuestions.Difficulty.EASY)
        val medium = easy + QuizQuestions.Difficulty.MEDIUM
        assertEquals(listOf(easy, easy, easy, medium, medium, medium, QuizQuestions.Difficulty.values().toSet(),
            QuizQuestions.Difficulty.values().toSet()), levels)

        // Through the screen: the first questions, before three correct answers, are easy ones
        val quiz = launch<QuizTriviaGameActivity>(Intent(app, QuizTriviaGameActivity::class.java))
        val asked = (1..3).map { quiz.answer(true).also { idle(1500) } }
        assertEquals(easy, asked.map { it.difficulty }.toSet())
        // The three questions asked are all different.
        assertEquals(3, asked.toSet().size)
    }

    // ---------- Lucky Spin ----------

    private fun spin(): LuckySpinActivity {
        val spin = launch<LuckySpinActivity>(Intent(app, LuckySpinActivity::class.java))
        idle(500)
        spin.findViewById<View>(R.id.spinButton).performClick()
        // The result of the spin shows as a toast, so the test waits for the first one.
        waitUntil { ShadowToast.shownToastCount() > 0 }
        return spin
    }

    @Test
    fun luckySpinTurnsTheWheelClaimsTheDayAndGivesTheWonCoinsToThePet() {
        val email = signUp()
        givePet()
        val coins = pet.coins
        val spin = spin()
        val reward = spin.rewardValues[spin.binding.wheel.segmentAtPointer()]
        assertEquals("🎉 Tu as gagné $reward pièces !", ShadowToast.getTextOfLatestToast())
        // At least six full turns: 2160 degrees.
        assertTrue(spin.binding.wheel.rotation >= 360 * 6)
        // Each picot passing the pointer vibrates 15 ms
        assertEquals(15L, shadowOf(spin.getSystemService(Vibrator::class.java)).milliseconds)
        assertEquals(coins + reward, pet.coins)
        // Today's date, in ISO form, as LocalDate prints it.
        assertEquals(LocalDate.now().toString(), server.dailySpinOf(email))
        assertFalse(spin.findViewById<View>(R.id.spinButton).isEnabled)
    }

    @Test
    fun theDailySpinIsOnceADayPerUserAndASecondSpinShowsTheMessage() {
        signUp()
        givePet()
        spin()
        ShadowToast.reset()
        val again = spin()
        assertEquals("⚠️ Tu as déjà utilisé ton cadeau aujourd'hui!", ShadowToast.getTextOfLatestToast())
        assertTrue(again.isFinishing)

        // Another user still has today's spin
        signUp("Other")
        val api = ApiClient.retrofit.create(DailySpinApi::class.java)
        assertEquals(200, runBlocking { api.checkDailySpin().code() })
        assertEquals(200, runBlocking { api.claimDailySpin(emptyMap()).code() })
        assertEquals(409, runBlocking { api.checkDailySpin().code() })
    }

    @Test
    fun luckySpinNeedsASessionAndAPetAndAnExpiredSessionCloses() {
        val noSession = launch<LuckySpinActivity>(Intent(app, LuckySpinActivity::class.java))
        assertTrue(noSession.isFinishing)
        assertTrue(ShadowToast.getTextOfLatestToast().contains("connecté"))

        signUp()
        val noPet = launch<LuckySpinActivity>(Intent(app, LuckySpinActivity::class.java))
        assertTrue(noPet.isFinishing)
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Crée d'abord ton animal"))

        givePet()
        ApiClient.tokenManager.prefs.edit().putString("jwt_token", "expired").apply()
        val expired = launch<LuckySpinActivity>(Intent(app, LuckySpinActivity::class.java))
        waitUntil { expired.isFinishing }
        assertEquals("⚠️ Session expirée. Reconnectez-vous.", ShadowToast.getTextOfLatestToast())
    }
}
