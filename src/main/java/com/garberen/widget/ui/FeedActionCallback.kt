/*
 * Handles a tap on the feed action by choosing between a night penalty and a real feeding, then
 * showing the matching reaction on the main screen. Every read and write goes through the
 * MainActivity passed in: its repository, pet brain, message history, handler, sound manager, view
 * binding and mission repository. When applyNightPenalty reports true, the pet gets angry and
 * feedPet is never called. Otherwise the feed is recorded first and the FeedResult then picks one
 * of four branches. Those branches are a success reaction with bubble, sound, emoji pop-in and
 * toast, a "too full" bubble, an out-of-food dialog, or a bug bubble.
 */
package com.garberen.widget.ui

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.view.animation.BounceInterpolator
import android.widget.Toast
import com.garberen.widget.ai.ActionType
import com.garberen.widget.data.FeedResult
import com.garberen.widget.models.LanguageStyle
import com.garberen.widget.models.MissionType
import com.garberen.widget.models.PetAnimation
import com.garberen.widget.models.ShopItem
import com.garberen.widget.utils.SleepMessages
import com.garberen.widget.utils.SoundEffect
import java.util.Calendar

/**
 * Kept as a function object, so any caller expecting a no-argument lambda can run it. It holds no
 * state of its own; everything it touches belongs to the activity it wraps.
 */
class FeedActionCallback(private val activity: MainActivity) : () -> Unit {
    /**
     * Two exclusive paths: the night path records nothing about feeding, while the feed path
     * records the interaction, the action and the effect before it looks at the result.
     */
    override fun invoke() {
        // applyNightPenalty returns a Boolean here; true means this tap is spent on the night
        // reaction and feedPet is not called at all.
        val isNightBefore = activity.repository.applyNightPenalty()
        if (isNightBefore) {
            activity.showBubble(SleepMessages.getSleepMessages(activity).random())
            // The flag is set on the activity, so it stays after this call returns.
            activity.angryFromNight = true
            activity.repository.setAnimation(PetAnimation.ANGRY)
            // The pet state is read after setAnimation(ANGRY), and a null value skips
            // loadAnimation, leaving the current animation on screen.
            val pet = activity.repository.petState.value
            if (pet != null) activity.loadAnimation(pet)
        } else {
            // feedPet is called once per tap, and its FeedResult drives the when below.
            val res = activity.repository.feedPet()
            // These bookkeeping steps run for every result, so NoFood and Error taps are also
            // counted as interactions and as a FEED action for the pet brain.
            activity.repository.recordInteraction()
            // Resets the activity's resume timestamp to the moment of this tap.
            activity.lastResumeTime = System.currentTimeMillis()
            activity.petBrain.recordAction(ActionType.FEED)
            // The hearts effect plays before the result is checked, so it also shows when the pet
            // is full, has no food, or hits an error.
            activity.playEffect("hearts")
            when (res) {
                is FeedResult.Success -> {
                    // Uses the device's default calendar and time zone, so the weekend split
                    // follows local time; only Saturday and Sunday count as weekend.
                    val calendar = Calendar.getInstance()
                    val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
                    val isWeekend = dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY
                    // The style is read from preferences on every tap, so a changed setting
                    // applies on the next feed; a null from getString falls back to the COOL name
                    // before fromString maps it.
                    val prefs = activity.getSharedPreferences("pet_settings", Context.MODE_PRIVATE)
                    val languageStyle = prefs.getString("language_style", LanguageStyle.COOL.name) ?: LanguageStyle.COOL.name
                    val style = LanguageStyle.fromString(languageStyle)
                    // Six pools in total, one per style for weekend and one for weekday; the pool
                    // becomes the input to the anti-repetition step below.
                    val messages = when (style) {
                        LanguageStyle.COOL -> {
                            if (isWeekend) {
                                listOf(
                                    "Wesh c'est trop bon ça gros! 😋",
                                    "Frr j'avais la dalle de ouf! 🍔",
                                    "Validé, t'es le sang! ❤️",
                                    "Giga stylé ce repas! ✨",
                                    "Tranquille, j'régale grave! 😍",
                                    "T'es incroyable pour vrai frérot! 💯",
                                    "Ultra hype après ça! 🚀",
                                    "Meilleure bouffe de la street! 🏆",
                                    "T'es le boss mon reuf! 👑",
                                    "Wallah c'était chaud! 🔥",
                                    "Gros j'kiffe trop ce délire! 😎",
                                    "Weekend + ce repas = pépère! 🎉",
                                    "Trop cool ce brunch gros! 🥞",
                                    "Les weekends avec toi c'est validé! 💖",
                                    "Meilleur weekend meal de ouf! 🌟",
                                    "Weekend vibes + bouffe en bombe! 🔥"
                                )
                            } else {
                                // Weekday COOL pool, the largest, which gives the history filter
                                // the most room before it has to reset.
                                listOf(
                                    "Wesh c'est trop bon ça gros! 😋",
                                    "Validé, j'avais la dalle de ouf! 🍔",
                                    "Wesh merci t'es un love frérot! 💕",
                                    "Azy c'était incroyable de fou! 🤤",
                                    "Trop chaud, j'en voulais grave gros! 🔥",
                                    "Meilleur repas de la street! 🌟",
                                    "T'es le sang, j'adore mon reuf! ❤️",
                                    "Ça c'est du lourd frère! 💪",
                                    "Genre j'kiffe trop ce délire! 🤩",
                                    "C'est ultra validé ce repas! ✨",
                                    "J'te love grave pour ça! 💖",
                                    "Giga stylé, j'régale! 😍",
                                    "Azy merci t'es un dieu gros! 🙏",
                                    "Jamais mangé aussi bon de ma life! 🎉",
                                    "T'es incroyable pour vrai frérot! 💯",
                                    "J'suis au taquet de ouf maintenant! 💪",
                                    "Ultra hype après ça! 🚀",
                                    "C'était royal frr wallah! 👑",
                                    "J'te kiffe grave mon pote! 🥰",
                                    "Meilleure bouffe ever de la street! 🏆",
                                    "T'es le boss de fou! 👑",
                                    "Wesh franchement respect! 🙌",
                                    "Grave trop bon ce truc! 😋",
                                    "Tranquille ça passe crème! ✨",
                                    "Wesh j'avoue c'était chaud gros! 🔥",
                                    "Frr tu gères trop la cuisine! 👨‍🍳",
                                    "Gros j'ai kiffé de ouf ce repas! 😍",
                                    "Wesh sérieux t'es le meilleur! 💯",
                                    "Franchement j'suis rassasié là! 😌",
                                    "Trop bon frr j'en veux encore! 🤤"
                                )
                            }
                        }
                        // Weekend pools are shorter than the weekday ones, so the history runs out
                        // of fresh lines and resets sooner on weekends.
                        LanguageStyle.NORMAL -> if (isWeekend) {
                            listOf(
                                "C'était délicieux! 😋",
                                "Merci beaucoup! 🍔",
                                "Excellent repas! 🌟",
                                "Tu es le meilleur! ❤️",
                                "Parfait ce repas! ✨",
                                "Je me régale! 😍",
                                "Vraiment délicieux! 🎉",
                                "Meilleur repas! 🏆",
                                "Parfait pour ce weekend! 🎉",
                                "Bon repas de weekend! 🥞",
                                "Les weekends sont géniaux! 💖",
                                "Weekend délicieux! 🌟"
                            )
                        } else {
                            listOf(
                                "C'était délicieux! 😋",
                                "Merci beaucoup! 🍔",
                                "J'avais vraiment faim! 💕",
                                "C'était super bon! 🤤",
                                "Excellent repas! 🌟",
                                "Tu es le meilleur! ❤️",
                                "J'adore manger ça! 💪",
                                "Très bon! 🤩",
                                "Parfait ce repas! ✨",
                                "Merci pour ça! 💖",
                                "Je me régale! 😍",
                                "Vraiment délicieux! 🎉",
                                "Tu es génial! 💯",
                                "Je suis content! 💪",
                                "Super bon! 🚀",
                                "Excellent! 👑",
                                "J'adore! 🥰",
                                "Meilleur repas! 🏆"
                            )
                        }
                        // CUTE mirrors the NORMAL pools line for line in a softer voice, with the
                        // same weekend and weekday split.
                        LanguageStyle.CUTE -> if (isWeekend) {
                            listOf(
                                "Miam miam c'est bon! 😋",
                                "Merchi beaucoup! 🍔",
                                "Meilleur repas du monde! 🌟",
                                "Tu es trop gentil! ❤️",
                                "Parfait parfait! ✨",
                                "Je me régale trop! 😍",
                                "Trop délicieux! 🎉",
                                "Meilleur repas ever! 🏆",
                                "Weekend trop bon! 🎉",
                                "Yummy weekend meal! 🥞",
                                "Les weekends c'est trop bien! 💖",
                                "Trop bon ce weekend! 🌟"
                            )
                        } else {
                            listOf(
                                "Miam miam c'est bon! 😋",
                                "Merchi beaucoup! 🍔",
                                "Nyam nyam j'adore! 💕",
                                "Trop bon ça! 🤤",
                                "Meilleur repas du monde! 🌟",
                                "Tu es trop gentil! ❤️",
                                "Je suis tout content! 💪",
                                "Ouiii c'est bon! 🤩",
                                "Parfait parfait! ✨",
                                "Merchi merchi! 💖",
                                "Je me régale trop! 😍",
                                "Trop délicieux! 🎉",
                                "Tu es le meilleur du monde! 💯",
                                "Je suis heureux! 💪",
                                "Trop trop bon! 🚀",
                                "Royal! 👑",
                                "Je t'aime trop! 🥰",
                                "Meilleur repas ever! 🏆"
                            )
                        }
                    }
                    // Anti-repetition for feed bubble messages
                    val currentMessage = if (res.foodName.isNotEmpty()) {
                        "${messages.random()} (${res.foodName})"
                    } else {
                        // History is only consulted when the result carries no food name; named
                        // foods pick freely and append the name in parentheses, so repeats are
                        // possible there.
                        val history = activity.messageHistory
                        // Removes every message already in the shared history. The history is not
                        // split per pool, so lines common to several pools, such as the weekend
                        // and weekday openers, are filtered together.
                        var candidates = messages.filter { it !in history.messages }
                        // When every line of the pool is in history, the history is wiped and
                        // saved, and the full pool is used. Example: a 12-line weekend pool fully
                        // seen means all 12 become candidates again.
                        if (candidates.isEmpty()) {
                            history.messages.clear()
                            history.save()
                            candidates = messages
                        }
                        val msg = candidates.random()
                        // The picked line is added after the reset, so the history never ends up
                        // empty after a pick.
                        history.messages.add(msg)
                        // Only the oldest entry is dropped, one per pick, so the list stays at
                        // most maxSize long when it started within that bound.
                        if (history.messages.size > history.maxSize) {
                            history.messages.removeAt(0)
                        }
                        // Saved on every pick, not only on reset, so the no-repeat order holds
                        // across restarts as far as save persists it.
                        history.save()
                        msg
                    }
                    // The bubble always shows the chosen line, with the food name appended only on
                    // the named-food path.
                    activity.showBubble(currentMessage)
                    // The FEED sound plays only on Success; the other branches either stay silent
                    // or use ERROR.
                    activity.soundManager.play(SoundEffect.FEED)
                    // Matches by exact name, so an empty or unknown foodName finds nothing and
                    // falls through to the apple.
                    val shopItem = ShopItem.ALL_ITEMS.find { it.name == res.foodName }
                    val foodEmoji = shopItem?.emoji ?: "🍎"  // Default to apple if not found
                    // The emoji starts small, transparent and 50 px above its rest spot, then
                    // grows, fades in and drops into place over 400 ms with a bounce.
                    activity.binding.countText.apply {
                        text = foodEmoji
                        visibility = View.VISIBLE
                        alpha = 0f
                        scaleX = 0.3f
                        scaleY = 0.3f
                        translationY = -50f
                        animate().alpha(1f).scaleX(1f).scaleY(1f).translationY(0f).setDuration(400).setInterpolator(BounceInterpolator()).start()
                    }
                    // The hide runs 2500 ms later on the activity handler, well after the 400 ms
                    // pop-in finishes; it hides the view whatever it shows by then.
                    activity.handler.postDelayed({ activity.binding.countText.visibility = View.GONE }, 2500)
                    // The toast repeats the food name and the hunger gain from the result, both
                    // taken as returned by feedPet.
                    Toast.makeText(activity, "🍎 ${res.foodName} consommé (+${res.hungerGain}% faim)", Toast.LENGTH_SHORT).show()

                    // Mission tracking
                    activity.missionRepository.updateProgress(MissionType.FEED)

                    // Record milestone interactions
                    activity.recordMilestones()
                }
                is FeedResult.AnimationOnly -> {
                    // The full case reads the same preference as Success but has no weekend split,
                    // no history and no sound.
                    val prefs = activity.getSharedPreferences("pet_settings", Context.MODE_PRIVATE)
                    val languageStyle = prefs.getString("language_style", LanguageStyle.COOL.name) ?: LanguageStyle.COOL.name
                    val style = LanguageStyle.fromString(languageStyle)
                    val messages = when (style) {
                        LanguageStyle.COOL -> listOf(
                            "Nan attends j'suis calé là gros! 😅",
                            "Oklm, j'ai pas encore faim frère! ✋",
                            "Trkl j'ai déjà mangé wesh! 🙏",
                            "Laisse-moi digérer frr tranquille! 😌",
                            "Grave trop plein de ouf! 🤰",
                            "J'suis blindé attends frérot! 😵",
                            "Pause bouffe stp mon reuf! 🛑",
                            "J'ai trop mangé là gros! 😮‍💨",
                            "Attends j'digère encore wesh! 💤",
                            "Impossible j'éclate de fou! 💥",
                            "J'suis rempli à bloc grave! 📦",
                            "Donne-moi 2 min gros! ⏰",
                            "Mon ventre dit non frr! 🤚",
                            "Trop récent le dernier frérot! ⏳",
                            "J'suis au max là wesh! 📊",
                            "Trop tôt frr tranquille! ⏱️",
                            "J'ai encore le goût gros! 👅",
                            "Laisse-moi respirer mon reuf! 😤",
                            "J'suis rassasié de ouf! 🤰",
                            "Wesh frr j'peux plus manger là! 😵",
                            "Gros franchement j'ai trop mangé! 🤢",
                            "Attends un peu j'suis blindé! 📦",
                            "Nan mais j'vais exploser là! 💥",
                            "Frr laisse-moi souffler 2 min! 😮‍💨",
                            "J'ai mangé y'a genre 5 min gros! ⏰",
                            "Wesh mon ventre peut plus là! 🤰"
                        )
                        LanguageStyle.NORMAL -> listOf(
                            "Je suis rassasié! 😅",
                            "Pas encore faim! ✋",
                            "J'ai déjà mangé! 🙏",
                            "Laisse-moi digérer! 😌",
                            "Je suis trop plein! 🤰",
                            "J'ai besoin d'une pause! 🛑",
                            "J'ai trop mangé! 😮‍💨",
                            "Je digère encore! 💤",
                            "Je ne peux plus! 💥",
                            "Je suis plein! 📦",
                            "Attends un peu! ⏰",
                            "Mon ventre est plein! 🤚",
                            "C'est trop tôt! ⏳",
                            "Je suis au maximum! 📊",
                            "Pas maintenant! ⏱️"
                        )
                        LanguageStyle.CUTE -> listOf(
                            "Je suis tout plein! 😅",
                            "Pas faim maintenant! ✋",
                            "J'ai déjà mangé! 🙏",
                            "Je dois digérer! 😌",
                            "Mon petit ventre est plein! 🤰",
                            "Petite pause svp! 🛑",
                            "Beaucoup trop mangé! 😮‍💨",
                            "Je digère encore! 💤",
                            "Je peux plus! 💥",
                            "Tout plein! 📦",
                            "Attends un petit peu! ⏰",
                            "Mon ventre dit non! 🤚",
                            "Trop tôt encore! ⏳",
                            "Je suis tout rempli! 📊"
                        )
                    }
                    // Picked at random with no history, so the same refusal can show twice in a
                    // row.
                    activity.showBubble(messages.random())
                }
                is FeedResult.NoFood -> {
                    // The bubble and error sound come before the dialog, so both still play if the
                    // user dismisses it right away.
                    activity.showBubble("J'ai plus rien à manger! Va à la boutique! 🏪")
                    activity.soundManager.play(SoundEffect.ERROR)
                    // The positive button opens the shop through MainDialogClickListener with
                    // action 0; "Plus tard" passes a null listener, which just dismisses the
                    // dialog.
                    AlertDialog.Builder(activity).setTitle("🍎 Plus de nourriture!").setMessage("Ton pet n'a plus de nourriture dans son inventaire.\n\nVa à la boutique pour acheter de la nourriture.").setPositiveButton("🏪 Aller à la boutique", MainDialogClickListener(activity, 0)).setNegativeButton("Plus tard", null).show()
                }
                is FeedResult.Error -> {
                    // Error only shows a bubble: no sound, no toast and no mission update, though
                    // the bookkeeping above already ran.
                    activity.showBubble("Azy y'a un bug ou quoi? 🤔")
                }
            }
        }
    }
}
