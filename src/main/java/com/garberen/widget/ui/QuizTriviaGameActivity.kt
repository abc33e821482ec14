package com.garberen.widget.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import binding.QuizBinding
import com.garberen.widget.R
import com.garberen.widget.data.PetRepository
import com.garberen.widget.data.QuizQuestions
import com.garberen.widget.utils.SoundEffect
import com.garberen.widget.utils.SoundManager

/**
 * Quiz Trivia: ten questions with four answers each, drawn from harder pools as correct answers
 * add up (QuizQuestions.getQuestionsForScore); QuizAnswerClickListener scores each answer and
 * QuizAnimationRunnable moves on to the next question.
 */
class QuizTriviaGameActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
        /**
         * Questions per game. The same value feeds the counter, the end dialog and recordQuizGame.
         */
        const val TOTAL_QUESTIONS = 10
    }

    lateinit var binding: QuizBinding
    private lateinit var repository: PetRepository
    private lateinit var soundManager: SoundManager
    val handler = Handler(Looper.getMainLooper())
    /**
     * Zero-based; the counter shows questionIndex + 1.
     */
    var questionIndex = 0
    var correctCount = 0
    var streak = 0
    var bestStreak = 0
    var score = 0
    /**
     * Questions already shown in this game, so none is asked twice.
     */
    private val asked = mutableSetOf<QuizQuestions.Question>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = QuizBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)
        repository = PetRepository.getInstance(this)
        soundManager = SoundManager.getInstance(this)
        binding.toolbar.setNavigationOnClickListener { finish() }
        loadNextQuestion()
    }

    /** Shows question questionIndex, not asked before in this game; after the last one, the end. */
    fun loadNextQuestion() {
        if (questionIndex >= TOTAL_QUESTIONS) {
            endGame()
            return
        }
        // The pool depends on the correct answers so far. first throws NoSuchElementException if
        // every question in that pool was already asked.
        val question = QuizQuestions.getQuestionsForScore(correctCount).first { it !in asked }
        asked.add(question)
        binding.questionCountText.text = "Question ${questionIndex + 1}/$TOTAL_QUESTIONS"
        binding.questionText.text = question.question
        val buttons = listOf(binding.answer1Button, binding.answer2Button, binding.answer3Button, binding.answer4Button)
        // Each question needs at least four answers, one per button in order.
        buttons.forEachIndexed { i, button ->
            button.text = question.answers[i]
            button.isEnabled = true
            // Enabled state, tint and listener are set again for every question.
            button.backgroundTintList = ContextCompat.getColorStateList(this, R.color.primary)
            button.setOnClickListener(QuizAnswerClickListener(this, i, question, button))
        }
    }

    /** "+points" in green or "Raté!" in red over the screen, rising and fading out. */
    fun showFeedback(text: String, correct: Boolean) {
        soundManager.play(if (correct) SoundEffect.SUCCESS else SoundEffect.ERROR)
        val feedback = TextView(this)
        feedback.text = text
        feedback.textSize = 40f
        feedback.setTextColor(ContextCompat.getColor(this, if (correct) R.color.success else R.color.error))
        val params = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER
        binding.rootLayout.addView(feedback, params)
        feedback.post(TextFadeTask(feedback, binding.rootLayout))
    }

    /** From a streak of three: a fanfare and a wiggle of the screen. */
    fun celebrate() {
        soundManager.play(SoundEffect.VICTORY)
        binding.rootLayout.post(QuizAnimationRunnable(this, 1))
    }

    private fun endGame() {
        // The result is recorded before the dialog opens. The dialog cannot be cancelled, so OK is
        // the only way out.
        repository.recordQuizGame(score, correctCount, TOTAL_QUESTIONS)
        AlertDialog.Builder(this)
            .setTitle("🎯 Quiz terminé !")
            .setMessage("Score : $score\nBonnes réponses : $correctCount/$TOTAL_QUESTIONS\nMeilleure série : $bestStreak")
            .setPositiveButton("OK") { _, _ -> finish() }
            .setCancelable(false)
            .show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The next question is not loaded into a closed screen.
        handler.removeCallbacksAndMessages(null)
    }
}
