/*
 * Runs one match-three game session, from setup to scoring and reward. onCreate reads the mode and
 * optional level from the intent, derives the time limit, builds the CandyMatchView, wires the
 * click targets and then calls startGame. Each match the view reports goes through its callback
 * into score, comboCount and totalPoints. startGame resets these and starts the CountDownTimer,
 * which, like the "time" power-up's replacement timer, calls endGame when it finishes. endGame
 * disables the board and either submits a challenge score or saves stats, level progress and pet
 * coins.
 */
package com.garberen.widget.ui

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import binding.DashboardBinding
import com.garberen.widget.ai.ActionType
import com.garberen.widget.ai.PetBrain
import com.garberen.widget.api.ApiClient
import com.garberen.widget.data.BoostManager
import com.garberen.widget.data.ColorMatchRepository
import com.garberen.widget.data.PetRepository
import com.garberen.widget.models.ColorMatchLevel
import com.garberen.widget.models.GameMode
import com.garberen.widget.models.LevelProgress
import com.garberen.widget.utils.ChallengeHelper
import com.garberen.widget.utils.SoundEffect
import com.garberen.widget.utils.SoundManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ColorMatchGameActivity : AppCompatActivity() {

    lateinit var binding: DashboardBinding
    private lateinit var repository: PetRepository
    private lateinit var colorMatchRepo: ColorMatchRepository
    private lateinit var soundManager: SoundManager
    private lateinit var boostManager: BoostManager
    /**
     * Nullable and created in onCreate only after timeLimitMs is set, so startGame and usePowerUp
     * reach it through safe calls.
     */
    var candyView: CandyMatchView? = null
    /**
     * Weighted score (points × 3 plus a combo bonus), unlike totalPoints, which is the raw sum of
     * points the view reports; both are reset in startGame.
     */
    private var score = 0
    /**
     * Only ever incremented during a game, never lowered by a non-combo match, so the combo bonus
     * keeps growing until startGame resets it.
     */
    private var comboCount = 0
    private var totalPoints = 0
    /**
     * Counts successful power-up uses in this game; endGame passes it to updateStats.
     */
    private var powerUpsUsed = 0
    private var timeLimitMs = 60000L
    /**
     * Replaced rather than adjusted when the "time" power-up adds seconds, so every new timer must
     * cancel the previous one first.
     */
    var countDownTimer: CountDownTimer? = null
    private var gameMode: GameMode = GameMode.CLASSIC
    /**
     * Stays null unless a positive level_id matches one of the repository's levels.
     */
    private var currentLevel: ColorMatchLevel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        repository = PetRepository.getInstance(this)
        colorMatchRepo = ColorMatchRepository.getInstance(this)
        soundManager = SoundManager.getInstance(this)
        boostManager = BoostManager(this)

        val userId = ApiClient.tokenManager.getUserId()
        // Records a play action on every creation of this activity, including recreation.
        PetBrain(this, userId).recordAction(ActionType.PLAY_GAME)

        // A missing extra falls back to CLASSIC, but a string that names no GameMode makes valueOf
        // throw and crash onCreate.
        gameMode = GameMode.valueOf(intent.getStringExtra("game_mode") ?: "CLASSIC")
        val levelId = intent.getIntExtra("level_id", -1)
        if (levelId > 0) {
            currentLevel = colorMatchRepo.getAllLevels().find { it.id == levelId }
        }

        // ZEN is unlimited: startGame runs no countdown for it.
        timeLimitMs = when (gameMode) {
            // BLITZ always gets 30 seconds and ignores any level time limit.
            GameMode.BLITZ -> 30_000L
            GameMode.ZEN -> Long.MAX_VALUE
            else -> currentLevel?.timeLimit?.times(1000L) ?: 60_000L
        }

        // Example: a combo worth 5 points raises comboCount to 1, giving multiplier 5 and score +=
        // 15 + 5 = 20. A later combo of 4 points gives comboCount 2, multiplier 8 and score += 12
        // + 8 = 20, and shows the banner.
        candyView = CandyMatchView(this) { points, isCombo ->
            if (isCombo) comboCount++

            totalPoints += points
            val multiplier = if (comboCount > 0) comboCount * points else 0
            score += points * 3 + multiplier

            binding.noteText.text = score.toString()
            soundManager.play(SoundEffect.COIN)

            // The banner appears only from the second combo of a game onward.
            if (comboCount >= 2) {
                binding.infoText.text = "COMBO x$comboCount"
                binding.infoText.visibility = View.VISIBLE
                binding.infoText.alpha = 0f
                binding.infoText.scaleX = 0.5f
                binding.infoText.scaleY = 0.5f
                // Pops the banner from half size and transparent to 1.5× and opaque in 200 ms.
                binding.infoText.animate()
                    .alpha(1f)
                    .scaleX(1.5f)
                    .scaleY(1.5f)
                    .setDuration(200)
                    .withEndAction(ColorMatchGameDelayedAction(this, 0))
                    .start()
                soundManager.play(SoundEffect.COMBO)
            }
        }

        binding.frameLayout.addView(candyView)

        // All seven click targets share one listener class, told apart by the index 0–6.
        binding.headerCard.setOnClickListener(ColorMatchGameClickListener(this, 0))

        binding.confirmButton.setOnClickListener(ColorMatchGameClickListener(this, 1))

        binding.cardTwo.setOnClickListener(ColorMatchGameClickListener(this, 2))

        binding.cardFour.setOnClickListener(ColorMatchGameClickListener(this, 3))

        binding.cardFive.setOnClickListener(ColorMatchGameClickListener(this, 4))

        binding.cardThree.setOnClickListener(ColorMatchGameClickListener(this, 5))
        binding.contentCard.setOnClickListener(ColorMatchGameClickListener(this, 6))

        // Fills the remaining-use labels before the game starts so they are correct from the first
        // frame.
        refreshPowerUpCounts()
        startGame()
    }

    /**
     * Shows the uses left today for each of the five power-ups, in the fixed label order hammer,
     * shuffle, time, hint, color_blast.
     */
    private fun refreshPowerUpCounts() {
        binding.captionText.text = getPowerUpCount("hammer").toString()
        binding.hintText.text = getPowerUpCount("shuffle").toString()
        binding.footerText.text = getPowerUpCount("time").toString()
        binding.valueText.text = getPowerUpCount("hint").toString()
        binding.subtitleText.text = getPowerUpCount("color_blast").toString()
    }

    /**
     * Remaining uses = daily maximum minus the count stored under today's key. Example: 3 hints
     * used today gives 10 − 3 = 7. With no stored count the full maximum shows. An unknown type
     * has maximum 0, so it shows 0 or a negative number.
     */
    private fun getPowerUpCount(type: String): Int {
        val maxCounts = mapOf("hammer" to 5, "shuffle" to 3, "time" to 5, "hint" to 10, "color_blast" to 2)
        val maxForType = maxCounts[type] ?: 0
        // The key embeds today's date in the device locale, so the counts start over under a fresh
        // key each day.
        val key = "powerup_${type}_${SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())}"
        val used = getSharedPreferences("colormatch_data", MODE_PRIVATE).getInt(key, 0)
        return maxForType - used
    }

    /**
     * The repository decides whether a use is allowed. Once it is, the use is recorded and counted
     * before the effect runs, so a hint that finds no move still uses up one charge.
     */
    fun usePowerUp(type: String) {
        if (!colorMatchRepo.canUsePowerUp(type)) {
            Toast.makeText(this, "Limite quotidienne atteinte", Toast.LENGTH_SHORT).show()
            return
        }

        colorMatchRepo.usePowerUp(type)
        powerUpsUsed++
        refreshPowerUpCounts()

        when (type) {
            "hammer" -> {
                // Only arms the view; the next tap on the board decides which candy is destroyed.
                candyView?.hammerActive = true
                Toast.makeText(this, "🔨 Cliquez sur un bonbon à détruire", Toast.LENGTH_SHORT).show()
            }
            "shuffle" -> {
                candyView?.resetBoard()
                soundManager.play(SoundEffect.CLICK)
                Toast.makeText(this, "🔀 Grille mélangée", Toast.LENGTH_SHORT).show()
            }
            "time" -> {
                // Adding time has no effect in ZEN, which has no timer, nor once the game has ended
                // (the board is then disabled), but the use is still counted above.
                if (gameMode != GameMode.ZEN && candyView?.isEnabled == true) {
                    countDownTimer?.cancel()
                    // Restarts from the seconds shown on screen plus 10. Example: "23" gives a new
                    // timer of 33 000 ms. Text that does not parse counts as 0 and gives 10
                    // seconds.
                    val remainingSec = binding.summaryText.text.toString().toLongOrNull() ?: 0L
                    countDownTimer = object : CountDownTimer((remainingSec + 10) * 1000, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            binding.summaryText.text = (millisUntilFinished / 1000).toString()
                        }
                        override fun onFinish() { endGame() }
                    }.start()
                    soundManager.play(SoundEffect.COIN)
                    Toast.makeText(this, "⏰ +10 secondes", Toast.LENGTH_SHORT).show()
                }
            }
            "hint" -> {
                // Highlight the first adjacent swap that would produce a match
                val pos = candyView?.let { cv ->
                    for (y in 0 until cv.gridSize) {
                        for (x in 0 until cv.gridSize) {
                            if (x < cv.gridSize - 1 && cv.wouldMatchAfterSwap(x, y, x + 1, y)) {
                                // Marks the cell as selected for two seconds, then clears it back
                                // to −1 and redraws.
                                cv.selectedX = x
                                cv.selectedY = y
                                cv.invalidate()
                                cv.postDelayed({
                                    cv.selectedX = -1
                                    cv.selectedY = -1
                                    cv.invalidate()
                                }, 2000)
                                return@let Pair(x, y)
                            }
                            if (y < cv.gridSize - 1 && cv.wouldMatchAfterSwap(x, y, x, y + 1)) {
                                cv.selectedX = x
                                cv.selectedY = y
                                cv.invalidate()
                                cv.postDelayed({
                                    cv.selectedX = -1
                                    cv.selectedY = -1
                                    cv.invalidate()
                                }, 2000)
                                return@let Pair(x, y)
                            }
                        }
                    }
                    null
                }
                if (pos != null) {
                    soundManager.play(SoundEffect.CLICK)
                    Toast.makeText(this, "💡 Coup possible surligné", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this, "💡 Aucun coup possible", Toast.LENGTH_SHORT).show()
                }
            }
            "color_blast" -> {
                val colors = listOf(
                    CandyMatchView.CandyType.RED,
                    CandyMatchView.CandyType.ORANGE,
                    CandyMatchView.CandyType.YELLOW,
                    CandyMatchView.CandyType.GREEN,
                    CandyMatchView.CandyType.BLUE,
                    CandyMatchView.CandyType.PURPLE
                )
                // Picks one of the six listed colours at random and with equal weight, whatever
                // colours are on the board.
                val randomColor = colors.random()
                candyView?.clearColor(randomColor)
                soundManager.play(SoundEffect.COMBO)
                Toast.makeText(this, "💥 Couleur détruite", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Resets the session counters and re-enables the board, but does not rebuild the grid.
     */
    fun startGame() {
        score = 0
        comboCount = 0
        totalPoints = 0
        powerUpsUsed = 0
        candyView?.isEnabled = true
        binding.noteText.text = "0"

        val prefs = getSharedPreferences("colormatch_data", MODE_PRIVATE)
        val hasSeenTutorial = prefs.getBoolean("has_seen_tutorial", false)

        // The tutorial shows only in CLASSIC. Its flag is saved as soon as the dialog is shown, so
        // it appears at most once even if the app is killed before it is dismissed.
        if (!hasSeenTutorial && gameMode == GameMode.CLASSIC) {
            AlertDialog.Builder(this)
                .setTitle("🎮 Comment jouer ?")
                .setMessage(
                    "Bienvenue dans ColorMatch !\n\n" +
                    "🎯 Objectif : Aligner 3 bonbons ou plus de la même couleur\n\n" +
                    "🎮 Comment jouer :\n" +
                    "1. Touche un bonbon pour le sélectionner\n" +
                    "2. Touche un bonbon adjacent pour les échanger\n" +
                    "3. Si ça crée un alignement de 3+, tu gagnes des points !\n\n" +
                    "⚡ Power-ups :\n" +
                    "🔨 Marteau : Détruit un bonbon\n" +
                    "🔀 Mélange : Mélange la grille\n" +
                    "⏰ Temps : +10 secondes\n" +
                    "💡 Indice : Montre un coup possible\n" +
                    "💥 Blast : Détruit une couleur\n\n" +
                    "🏆 Combos : Enchaîne les matchs pour des bonus !\n\n" +
                    "Bonne chance ! 🍀"
                )
                .setPositiveButton("C'est parti ! 🚀", null)
                .setCancelable(false)
                .show()
            prefs.edit().putBoolean("has_seen_tutorial", true).apply()
        }

        // ZEN has no countdown: a timer of Long.MAX_VALUE overflows and would end at once
        if (gameMode == GameMode.ZEN) {
            binding.summaryText.text = "∞"
            return
        }
        // Each tick shows the whole seconds left, found by integer division of the remaining
        // milliseconds.
        countDownTimer = object : CountDownTimer(timeLimitMs, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.summaryText.text = (millisUntilFinished / 1000).toString()
            }
            override fun onFinish() {
                endGame()
            }
        }.start()
    }

    /**
     * Disabling the board here also makes later "time" power-ups do nothing.
     */
    private fun endGame() {
        countDownTimer?.cancel()
        candyView?.isEnabled = false

        val isChallenge = intent.hasExtra("challenge_id")
        // Challenge games only submit the raw score. They skip stats, level progress,
        // achievements, coins and the result card.
        if (isChallenge) {
            val challengeId = intent.getIntExtra("challenge_id", 0)
            ChallengeHelper.submitChallengeScore(this, challengeId, score)
        } else {
            colorMatchRepo.updateStats(score, totalPoints, comboCount, 0, powerUpsUsed)

            if (gameMode == GameMode.ADVENTURE && currentLevel != null) {
                // A level counts as completed only when at least one star is earned.
                val stars = colorMatchRepo.calculateStars(score, currentLevel!!.targetScore)
                val progress = LevelProgress(
                    currentLevel!!.id,
                    stars,
                    score,
                    stars > 0
                )
                colorMatchRepo.saveLevelProgress(progress)
            }

            val stats = colorMatchRepo.getStats()
            colorMatchRepo.checkAchievements(stats)

            // Example: score 4000 gives 8 coins. Score 1000 gives 2, raised to the floor of 5.
            // Score 15 000 gives 30, capped at 20.
            val coinReward = (score * 0.002).toInt().coerceIn(5, 20)
            // The boost multiplies after clamping, so the reward can go past 20. Example: 8 × 1.5
            // gives 12.
            val multipliedCoins = (coinReward * boostManager.getCoinsMultiplier()).toInt()
            repository.recordCandyGame(score)

            // With no loaded pet the coins are not saved, yet the reward text is still shown.
            val pet = repository.petState.value
            if (pet != null) {
                val updated = pet.copy(coins = pet.coins + multipliedCoins)
                repository.savePet(updated)
            }

            val rewardText = "+$multipliedCoins 💰"
            binding.titleText.text = rewardText
            binding.confirmButton.text = "Rejouer"
            binding.cardOne.visibility = View.VISIBLE
            binding.detailText.text = score.toString()

            binding.cardOne.alpha = 0f
            binding.cardOne.translationY = -200f
            // Slides the result card down from 200 px above with an overshoot over 500 ms.
            binding.cardOne.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(500)
                .setInterpolator(OvershootInterpolator())
                .start()
        }
    }

    override fun onBackPressed() {
        val intent = Intent(this, MiniGamesMenuActivity::class.java)
        // CLEAR_TOP brings back an existing menu instance from the back stack and removes the
        // activities above it, instead of stacking a new menu on top.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops a pending onFinish from calling endGame after the activity is
        // destroyed.
        countDownTimer?.cancel()
    }

    override fun onPause() {
        super.onPause()
        // Music stops while the game is in the background and restarts in onResume.
        soundManager.stopMusic()
    }

    override fun onResume() {
        super.onResume()
        soundManager.playMusic(false)
    }
}
