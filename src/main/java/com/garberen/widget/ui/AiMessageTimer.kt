/*
 * Drives the pet's speech bubbles from a Runnable that reposts itself on the activity's handler
 * every 30 seconds. Each tick reads the repository's pet state. While the pet is awake, a stat
 * below 30 gets a random complaint in the language style saved in preferences; otherwise petBrain
 * may supply a contextual line. The activity's currentBubble and bubbleShownAt fields decide
 * whether either kind of bubble may appear.
 */
package com.garberen.widget.ui

import android.content.Context
import com.garberen.widget.models.LanguageStyle

class AiMessageTimer(private val activity: MainActivity) : Runnable {
    override fun run() {
        // A null state skips all messaging but still reaches the repost at the end, so the timer
        // keeps polling.
        val state = activity.repository.petState.value

        if (state != null && !state.shouldBeAsleep(activity)) {
            val now = System.currentTimeMillis()
            var urgentMessage: String? = null


            // Branches are tested in order and the first low stat wins: with hunger 20 and
            // happiness 10 only a hunger line is chosen, and a stat of exactly 30 is not low.
            urgentMessage = when {
                state.hungerLevel < 30 -> {
                    // The style is read again on every tick, so a settings change applies to the
                    // next message; a missing value falls back to COOL.
                    val prefs = activity.getSharedPreferences("pet_settings", Context.MODE_PRIVATE)
                    val lang = LanguageStyle.fromString(
                        prefs.getString("language_style", "COOL") ?: "COOL"
                    )

                    // This when has no else, so it must cover every LanguageStyle value, as must
                    // the two like it below.
                    when (lang) {
                        LanguageStyle.COOL -> listOf(
                            "Wesh j'ai TROP faim là gros... 😭",
                            "Frr j'vais mourir de faim... 🤤",
                            "Genre je crève de faim! Nourris-moi! 🍔",
                            "J'ai la dalle de ouf! Aide-moi! 😩"
                        ).random()
                        LanguageStyle.NORMAL -> listOf(
                            "J'ai vraiment très faim... 😔",
                            "Je meurs de faim... Nourris-moi s'il te plaît... 🥺",
                            "J'ai tellement faim... 😢"
                        ).random()
                        LanguageStyle.CUTE -> listOf(
                            "J'ai très très faim... 🥺",
                            "Mon ventre fait mal... 😢",
                            "Nourris-moi s'il te plaît... 🤤"
                        ).random()
                    }
                }

                state.happiness < 30 -> {
                    val prefs = activity.getSharedPreferences("pet_settings", Context.MODE_PRIVATE)
                    val lang = LanguageStyle.fromString(
                        prefs.getString("language_style", "COOL") ?: "COOL"
                    )

                    when (lang) {
                        LanguageStyle.COOL -> listOf(
                            "Frr j'suis trop triste là... 😢",
                            "Genre j'suis pas bien... Joue avec moi! 🥺",
                            "Wesh j'ai besoin d'attention gros... 😔"
                        ).random()
                        LanguageStyle.NORMAL -> listOf(
                            "Je me sens triste... 😔",
                            "J'ai besoin d'attention... 🥺",
                            "Je ne me sens pas bien... 😢"
                        ).random()
                        LanguageStyle.CUTE -> listOf(
                            "Je suis triste... 😢",
                            "Câlin s'il te plaît... 🥺",
                            "J'ai besoin de toi... 💔"
                        ).random()
                    }
                }

                state.intelligence < 30 -> {
                    val prefs = activity.getSharedPreferences("pet_settings", Context.MODE_PRIVATE)
                    val lang = LanguageStyle.fromString(
                        prefs.getString("language_style", "COOL") ?: "COOL"
                    )

                    when (lang) {
                        LanguageStyle.COOL -> listOf(
                            "Wesh j'ai besoin d'apprendre des trucs! 📚",
                            "Genre j'veux être plus intelligent! 🧠",
                            "Apprends-moi des choses gros! 🎮"
                        ).random()
                        LanguageStyle.NORMAL -> listOf(
                            "J'aimerais apprendre quelque chose... 📚",
                            "Je veux progresser... 🧠",
                            "Entraîne-moi s'il te plaît... 🎯"
                        ).random()
                        LanguageStyle.CUTE -> listOf(
                            "Apprends-moi des choses... 📚",
                            "Je veux être intelligent... 🧠",
                            "Entraînement s'il te plaît... 🌸"
                        ).random()
                    }
                }

                else -> null
            }


            if (urgentMessage != null) {

                // An urgent line fills an empty slot or replaces an AI bubble but leaves any other
                // bubble type, including an earlier URGENT one, in place; while a stat stays below
                // 30, each tick tries again.
                if (activity.currentBubble == null || activity.currentBubble == MainActivity.BubbleType.AI) {
                    activity.displayBubble(urgentMessage, MainActivity.BubbleType.URGENT, 4000)
                    activity.bubbleShownAt = now
                }
            }

            else if (now - activity.bubbleShownAt >= 20_000 && activity.currentBubble == null) {
                // The time is stamped whether or not petBrain returns a line.
                activity.bubbleShownAt = now

                val msg = activity.petBrain.generateContextualMessage(state.name, state.getMood())
                if (msg != null) {
                    // Contextual lines go through the static MainActivity.showBubble rather than
                    // displayBubble, as a 4000 ms AI bubble that a later urgent line may replace.
                    MainActivity.showBubble(activity, msg, MainActivity.BubbleType.AI, 4000)
                }
            }
        } else if (state != null) {
            state.shouldBeAsleep(activity)
        }
        // Reposting happens on every path, including a null or sleeping state.
        activity.handler.postDelayed(this, 30_000)
    }
}
