/*
 * Rewrites a base message to fit a pet personality. adaptMessage picks one private transform for
 * each PetPersonality, and that transform returns a new string by text replacement, a prefix or a
 * suffix. The object keeps no state.
 */
package com.garberen.widget.models

object PersonalityMessageAdapter {

    /**
     * The when covers every PetPersonality constant, so a new constant won't compile until it gets
     * a branch here.
     */
    fun adaptMessage(baseMessage: String, personality: PetPersonality): String {
        return when (personality) {
            PetPersonality.SHY -> adaptToShy(baseMessage)
            PetPersonality.ENERGETIC -> adaptToEnergetic(baseMessage)
            PetPersonality.CHILL -> adaptToChill(baseMessage)
            PetPersonality.FUNNY -> adaptToFunny(baseMessage)
            PetPersonality.SMART -> adaptToSmart(baseMessage)
            PetPersonality.ROMANTIC -> adaptToRomantic(baseMessage)
        }
    }

    private fun adaptToShy(message: String): String {
        // Replacements run in order, so "Frr!" ends up as "Euh...".
        return message
            .replace("!", "...")
            .replace("Frr", "Euh")
            .replace("Azy", "Peut-être")
            .replace("Trop chaud", "C'est bien")
    }

    private fun adaptToEnergetic(message: String): String {
        return "$message 🔥"
    }

    private fun adaptToChill(message: String): String {
        return message
            .replace("!", ".")
            .replace("Frr", "Oklm")
            .replace("Trop chaud", "Cool")
    }

    private fun adaptToFunny(message: String): String {
        // random() picks again on every call, so the same input can give different output.
        val funnyEndings = listOf(" 😂", " Ptdr!", " Mdr!", " 🤣")
        return message + funnyEndings.random()
    }

    private fun adaptToSmart(message: String): String {
        return "Intéressant! $message 🧠"
    }

    private fun adaptToRomantic(message: String): String {
        // Order matters: "Merci!" first becomes "Merci mon amour!" and then "Merci mon amour ❤️".
        return message
            .replace("Merci", "Merci mon amour")
            .replace("!", " ❤️")
    }
}
