/*
 * Shows what PetBrain has learned about the user's habits with the current pet. onCreate inflates
 * ResultBinding, creates PetBrain for the user id from ApiClient's token manager, gets the
 * PetRepository instance and attaches AIProfileClickListener to both buttons with codes 0 and 1.
 * It then calls updateUi, which reads the learning stats, the current pet state and the
 * next-action prediction and writes them into the bound views.
 */
package com.garberen.widget.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import binding.ResultBinding
import com.garberen.widget.ai.PetBrain
import com.garberen.widget.api.ApiClient
import com.garberen.widget.data.PetRepository

class AIProfileActivity : AppCompatActivity() {
    lateinit var binding: ResultBinding
    lateinit var petBrain: PetBrain
    lateinit var repository: PetRepository

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ResultBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Initialize PetBrain for AI data
        petBrain = PetBrain(this, ApiClient.tokenManager.getUserId())

        repository = PetRepository.getInstance(this)

        // Close button
        binding.closeButton.setOnClickListener(AIProfileClickListener(this, 0))

        // Reset button
        binding.actionButton.setOnClickListener(AIProfileClickListener(this, 1))

        // Runs last because updateUi reads petBrain and repository; calling it before they are
        // assigned would throw UninitializedPropertyAccessException.
        updateUi()
    }

    fun updateUi() {
        val stats = petBrain.getLearningStats()
        // May be null; then the title is left as is, the prediction card is hidden and the closing
        // message uses a generic name.
        val petState = repository.petState.value

        // Update title
        if (petState != null) {
            supportActionBar?.title = "🧠 Intelligence de ${petState.name}"
        }

        // AI Level section
        val levelEmojis = "⭐".repeat(stats.aiLevel)
        // The star string has one star per level, e.g. level 3 gives three stars; String.repeat
        // throws on a negative count.
        binding.idText.text = "Niveau ${stats.aiLevel}"
        binding.nameText.text = levelEmojis

        // Days learning
        binding.dateText.text = "${stats.daysLearning} jours"

        // Total actions
        binding.footerText.text = "${stats.totalActions} actions enregistrées"

        // Learned patterns status
        if (stats.learnedPatterns.isEmpty()) {
            // With no learned patterns only priceText is shown; otherwise each pattern goes on its
            // own line in statusText.
            binding.noteText.visibility = android.view.View.GONE
            binding.statusText.visibility = android.view.View.GONE
            binding.priceText.visibility = android.view.View.VISIBLE
        } else {
            binding.noteText.visibility = android.view.View.VISIBLE
            binding.statusText.visibility = android.view.View.VISIBLE
            binding.priceText.visibility = android.view.View.GONE
            binding.statusText.text = stats.learnedPatterns.joinToString("\n")
        }

        // Predictions
        val prediction = petBrain.predictNextAction()

        // The card appears only when the probability is strictly above 0.5 and a pet state exists,
        // so exactly 0.5 hides it.
        if (prediction != null && prediction.probability > 0.5f && petState != null) {
            binding.cardView.visibility = android.view.View.VISIBLE

            // Parse the prediction message
            val parts = prediction.message.split("_")
            // Message is split on "_" and must yield at least four parts: the last two are the hour
            // and the probability (types such as MINI_GAME hold "_" themselves). Shorter messages
            // fall back to the "Analyse en cours..." label.
            if (parts.size >= 4) {
                // A non-numeric hour or probability becomes 0 instead of throwing, so a malformed
                // message still produces a prediction text.
                val hour = parts[parts.size - 2].toIntOrNull() ?: 0
                val probability = parts.last().toFloatOrNull() ?: 0f
                val predictionMessage = petBrain.generatePredictionMessage(
                    actionType = prediction.actionType,
                    hour = hour,
                    probability = probability,
                    petName = petState.name
                )
                binding.labelText.text = predictionMessage
            } else {
                binding.labelText.text = "Analyse en cours..."
            }

            // Multiplying by 100 and truncating with toInt turns 0.734 into "73% de chance".
            binding.countText.text = "${(prediction.probability * 100).toInt()}% de chance"

            // Calculate time until
            val hours = prediction.timeUntilMs / (1000 * 60 * 60)
            // Integer division drops the remainder: 5,400,000 ms gives 1 and "Dans 1h environ",
            // while anything under an hour gives 0 and hides the line.
            if (hours > 0) {
                binding.valueText.text = "Dans ${hours}h environ"
                binding.valueText.visibility = android.view.View.VISIBLE
            } else {
                binding.valueText.visibility = android.view.View.GONE
            }
        } else {
            binding.cardView.visibility = android.view.View.GONE
        }

        // Time message with personality
        val petName = petState?.name ?: "ton animal"
        // Only levels 0 to 5 have a message; any other level clears the text.
        binding.timeText.text = when (stats.aiLevel) {
            0 -> "🧠 $petName vient de démarrer son apprentissage! Continue à kiffer avec lui, il va tout capter! 💡"
            1 -> "🧠 Azy $petName commence à te cerner! Encore un peu et il sera trop fort! 🔥"
            2 -> "🧠 $petName te connaît de mieux en mieux frr! Il capte toutes tes routines! 📊"
            3 -> "🧠 Trop chaud, $petName te connaît bien! Il peut grave prédire tes moves! 🎯"
            4 -> "🧠 $petName est devenu un génie! Il connaît toutes tes habitudes par cœur! 🧠✨"
            5 -> "🧠 $petName est un expert absolu! Il anticipe TOUT ce que tu fais! Vous êtes connectés! 🌟🔮"
            else -> ""
        }
    }
}
