/*
 * Picks the set of lines a sleeping pet answers with, in the register the user chose. The style
 * name is read from the "pet_settings" preferences on every call, turned into a LanguageStyle and
 * matched to one of the fixed lists. Nothing is cached, so a changed setting takes effect on the
 * very next call.
 */
package com.garberen.widget.utils

import android.content.Context
import com.garberen.widget.models.LanguageStyle

object SleepMessages {

    fun getSleepMessages(context: Context): List<String> {
        val prefs = context.getSharedPreferences("pet_settings", Context.MODE_PRIVATE)
        // A missing key and a stored null both fall back to "COOL", so an unconfigured install
        // gets the slang list.
        val styleStr = prefs.getString("language_style", "COOL") ?: "COOL"
        val style = LanguageStyle.fromString(styleStr)

        // The when has no else branch, so every LanguageStyle value needs its own list here or the
        // code does not compile.
        return when (style) {
            // Each list holds 15 lines, and line n of each list ends with the same emoji as line n
            // of the other two, so the same index carries the same mood across styles.
            LanguageStyle.COOL -> listOf(
                "Frr laisse-moi dormir là... 😴",
                "J'suis crevé, reviens demain bg... 💤",
                "Azy j'dors là, t'es sérieux? 😒",
                "Genre c'est pas l'heure... 🥱",
                "Laisse-moi tranquille j'suis mort... 😩",
                "J'suis en mode dodo frr... 😴",
                "T'es chaud de me réveiller... 😑",
                "J'peux pas dormir peinard?? 💤",
                "C'est la nuit bg, j'dors! 🌙",
                "Reviens quand j'suis réveillé stp... 😫",
                "Genre j'ai sommeil là... 🥱",
                "Respecte mon sommeil frr! 😤",
                "J'ai besoin de dormir moi... 💤",
                "T'es pas fatigué toi?? 😒",
                "Azy c'est l'heure du dodo! 🌙"
            )

            // The same 15 slots, worded in standard, polite French with no slang.
            LanguageStyle.NORMAL -> listOf(
                "Je dors là... 😴",
                "Laisse-moi dormir s'il te plaît... 💤",
                "Je suis fatigué... 😒",
                "Ce n'est pas l'heure... 🥱",
                "J'ai besoin de repos... 😩",
                "Je suis en train de dormir... 😴",
                "Pourquoi tu me réveilles? 😑",
                "Je peux dormir tranquille? 💤",
                "C'est la nuit, je dors! 🌙",
                "Reviens demain s'il te plaît... 😫",
                "J'ai sommeil... 🥱",
                "Respecte mon sommeil! 😤",
                "J'ai vraiment besoin de dormir... 💤",
                "Tu n'es pas fatigué? 😒",
                "C'est l'heure de dormir! 🌙"
            )

            // The same 15 slots in a childlike tone, leaning on "dodo".
            LanguageStyle.CUTE -> listOf(
                "Dodo maintenant... 😴",
                "Laisse-moi faire un gros dodo... 💤",
                "Suis tout fatigué... 😒",
                "C'est pas l'heure de jouer... 🥱",
                "J'ai besoin de dormir moi... 😩",
                "Fais dodo avec moi... 😴",
                "Pourquoi tu me réveilles?? 😑",
                "Laisse-moi dormir tout doucement... 💤",
                "C'est la nuit, dodo! 🌙",
                "On joue demain d'accord? 😫",
                "J'ai beaucoup sommeil... 🥱",
                "Chut, je dors! 😤",
                "J'ai vraiment besoin de dodo... 💤",
                "Toi aussi tu dors? 😒",
                "C'est l'heure des rêves! 🌙"
            )
        }
    }
}
