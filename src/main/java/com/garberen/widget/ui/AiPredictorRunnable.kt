package com.garberen.widget.ui

class AiPredictorRunnable(private val activity: MainActivity) : Runnable {

    override fun run() {
        val prediction = activity.petBrain.predictNextAction()
        val state = activity.repository.petState.value

        // Predictions are used only above 0.75 probability and only while a pet state exists; the
        // rest are dropped silently.
        if (prediction != null && prediction.probability > 0.75f && state != null) {

            // The message must split into at least four "_" parts: the second-to-last is read as the
            // hour and the last as a float difference, each falling back to 0. Counting from the
            // end keeps types that hold "_" (MINI_GAME, PLAY_GAME) right.
            val parts = prediction.message.split("_")
            if (parts.size >= 4) {
                val hour = parts[parts.size - 2].toIntOrNull() ?: 0
                val diff = parts.last().toFloatOrNull() ?: 0f

                val msg = activity.petBrain.generatePredictionMessage(
                    prediction.actionType, hour, diff, state.name
                )

                activity.displayBubble(msg, MainActivity.BubbleType.AI, 5000)
            }

        }
        // Reschedules itself every 120 seconds whatever the outcome, so the loop runs until the
        // callback is removed from the handler.
        activity.handler.postDelayed(this, 120_000)
    }
}
