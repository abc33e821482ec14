/*
 * Scold button handler: updates the pet's stats through the repository, plays the scold sound and
 * the "angry" effect, then shows one apology picked at random in the user's chosen language style.
 * The style is read from the "pet_settings" preferences on every tap, so a change in settings
 * takes effect on the next scold without restarting anything. The bubble and the toast come last,
 * after the state change, so what they show follows the scold that was already applied.
 */
package com.garberen.widget.ui

import android.content.Context
import android.widget.Toast
import com.garberen.widget.utils.SoundEffect

/**
 * Bouton gronder (scold, son, anim, bulle, toast).
 */
class ScoldActionCallback(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        // Gronder le pet: bonheur -5, intelligence +2
        activity.repository.scoldPet()
        // The sound and the effect are triggered directly after scoldPet and do not depend on its
        // result.
        activity.soundManager.play(SoundEffect.SCOLD)
        activity.playEffect("angry")

        // Utiliser les messages selon le style de langage
        val prefs = activity.getSharedPreferences("pet_settings", Context.MODE_PRIVATE)
        // A missing "language_style" key yields the "COOL" default; the elvis covers the nullable
        // String? type that getString returns in Kotlin, so fromString always receives a non-null
        // string.
        val languageStyleStr = prefs.getString("language_style", "COOL")
            ?: "COOL"
        val languageStyle = com.garberen.widget.models.LanguageStyle.fromString(languageStyleStr)

        // This when is used as an expression with no else branch, so it compiles only because
        // these three cases cover every LanguageStyle; adding a style means adding a list here.
        // Each list holds 36 lines (12 rows of 3) and is built anew on each tap.
        val messages = when (languageStyle) {
            com.garberen.widget.models.LanguageStyle.COOL -> listOf(
                "Déso frr... 😢", "Nan mais j'vais faire gaffe promis! 😔", "Pardon gros, j'recommence plus! 😿",
                "Ok ok j'ai capté là... 😞", "Azy j'ai compris frr... 😣", "Excuse wesh... 😥",
                "J'ferai plus promis bg! 🥺", "D'acc j'ai saisi le truc... 😓", "Ouais t'as raison gros... 😥",
                "J'ai merdé là excuse... 😰", "Wesh pardon de ouf! 😭", "J'recommence plus juré! 🙏",
                "T'inquiète j'ai pigé frr... 😌", "Désolé de te décevoir bg... 💔", "J'me suis emporté excuse... 😣",
                "Tu m'en veux pas trop? 🥺", "C'est bon j'ai saisi le bail... 😔", "Pardon j'réfléchis pas des fois... 😅",
                "J'vais être plus sage promis! 😇", "Tu m'pardonnes frr? 🙏", "J'ai fait une bêtise là... 😰",
                "Excuse moi gros sérieux... 😢", "J'vais me rattraper juré! 💪", "Désolé j'étais pas concentré... 😵",
                "J'ferai mieux la prochaine! 🎯", "Pardon bg j'ai déconné... 😓", "J'ai pas réfléchi excuse... 🤦",
                "J'vais faire un effort frr! 💯", "Wesh désolé de tout mon cœur... 💔", "J'recommence plus jamais juré! 🙌",
                "T'as raison j'ai tort là... 😔", "Pardon j'vais m'améliorer! 📈", "Excuse j'étais dans ma bulle... 💭",
                "J'ferai gaffe maintenant promis! ✋", "Désolé j'ai pas fait exprès... 😥", "J'vais être plus attentif bg! 👀"
            )
            com.garberen.widget.models.LanguageStyle.NORMAL -> listOf(
                "Désolé... 😢", "Je ferai attention... 😔", "Pardon... 😿",
                "D'accord... 😞", "Je comprends... 😣", "Excuse-moi... 😥",
                "Je ne recommencerai plus... 🥺", "J'ai compris... 😓", "Tu as raison... 😥",
                "J'ai fait une erreur... 😰", "Pardon sincèrement... 😭", "Je ne le ferai plus, promis! 🙏",
                "Je comprends maintenant... 😌", "Désolé de te décevoir... 💔", "Je me suis emporté... 😣",
                "Tu m'en veux? 🥺", "J'ai compris la leçon... 😔", "Pardon, je ne réfléchis pas parfois... 😅",
                "Je vais être plus sage! 😇", "Tu me pardonnes? 🙏", "J'ai fait une bêtise... 😰",
                "Excuse-moi vraiment... 😢", "Je vais me rattraper! 💪", "Désolé, j'étais distrait... 😵",
                "Je ferai mieux la prochaine fois! 🎯", "Pardon, j'ai déconné... 😓", "Je n'ai pas réfléchi... 🤦",
                "Je vais faire un effort! 💯", "Désolé du fond du cœur... 💔", "Je ne recommencerai jamais! 🙌",
                "Tu as raison, j'ai tort... 😔", "Pardon, je vais m'améliorer! 📈", "Excuse-moi, j'étais ailleurs... 💭",
                "Je ferai attention maintenant! ✋", "Désolé, je n'ai pas fait exprès... 😥", "Je vais être plus attentif! 👀"
            )
            com.garberen.widget.models.LanguageStyle.CUTE -> listOf(
                "Pardon pardon... 😢", "Je ferai super attention promis! 😔", "Désolé de tout mon cœur... 😿",
                "D'accord je vais être sage... 😞", "Je comprends bien... 😣", "Excuse-moi s'il te plaît... 😥",
                "Je recommence plus jamais! 🥺", "J'ai bien compris maintenant... 😓", "Tu as raison comme toujours... 😥",
                "J'ai fait une grosse bêtise... 😰", "Pardon de tout mon petit cœur... 😭", "Je le ferai plus jamais promis! 🙏",
                "Je comprends tout maintenant... 😌", "Désolé de te rendre triste... 💔", "Je me suis un peu énervé... 😣",
                "Tu m'en veux beaucoup? 🥺", "J'ai bien compris la leçon... 😔", "Pardon, je réfléchis pas assez... 😅",
                "Je vais être le plus sage du monde! 😇", "Tu me pardonnes s'il te plaît? 🙏", "J'ai fait une grosse boulette... 😰",
                "Excuse-moi vraiment beaucoup... 😢", "Je vais tout réparer! 💪", "Désolé, j'étais dans la lune... 😵",
                "Je ferai encore mieux après! 🎯", "Pardon, j'ai fait n'importe quoi... 😓", "J'ai pas bien réfléchi du tout... 🤦",
                "Je vais faire plein d'efforts! 💯", "Désolé du fond de mon cœur... 💔", "Je recommence jamais de la vie! 🙌",
                "Tu as tellement raison... 😔", "Pardon, je vais devenir meilleur! 📈", "Excuse-moi, j'étais pas concentré... 💭",
                "Je ferai super attention maintenant! ✋", "Désolé, c'était pas fait exprès... 😥", "Je vais ouvrir grand mes yeux! 👀"
            )
        }

        // random() picks each of the 36 lines with equal chance, 1 in 36; the lists are never
        // empty, so it cannot throw.
        activity.displayBubble(messages.random(), MainActivity.BubbleType.NORMAL, 2500)
        // The -5% and +2% in this text are written by hand and not read from scoldPet, so changing
        // the scold amounts also requires editing this message.
        Toast.makeText(activity, "😠 Pet grondé! -5% bonheur, +2% intelligence", Toast.LENGTH_SHORT).show()
    }
}
