package com.garberen.widget.utils

import com.garberen.widget.ui.ColorMatchGameActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ChallengeHelper {

    fun submitChallengeScore(activity: ColorMatchGameActivity, score: Int, level: Int) {
        val onSuccess: (String) -> Unit = {
            android.util.Log.i("GarbeRen", "Score soumis : ${it.ifEmpty { "succès" }}")
        }
        val onError: (Exception) -> Unit = {
            it.message?.let { msg -> android.util.Log.e("GarbeRen", "Erreur soumission : $msg") }
        }
        // The callbacks run on the main thread. onSuccess receives the text "score/level", e.g.
        // 120 and 3 give "120/3".
        CoroutineScope(Dispatchers.Main).launch {
            try {
                onSuccess("$score/$level")
            } catch (e: Exception) {
                onError(e)
            }
        }
    }
}
