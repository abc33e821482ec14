/*
 * Wash button handler: stops any running animation loop, switches the pet to WASHING, records the
 * interaction and the WASH action, and starts the visual feedback: bubbles, arrow fade-in and the
 * washing coroutine. It then checks the night penalty. If the penalty applies, the pet turns ANGRY
 * with a sleep message and none of the wash rewards run. Otherwise a bubble is chosen from the
 * time since the previous wash, and the wash sound, mission progress and milestones follow.
 */
package com.garberen.widget.ui

import androidx.lifecycle.lifecycleScope
import com.garberen.widget.ai.ActionType
import com.garberen.widget.models.MissionType
import com.garberen.widget.models.PetAnimation
import com.garberen.widget.utils.SleepMessages
import com.garberen.widget.utils.SoundEffect
import kotlinx.coroutines.launch

/**
 * Bouton laver (WASHING, bulles, son, mission, paliers).
 */
class WashActionCallback(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        // The pending loop runnable is removed from the handler and the field and flag are
        // cleared, so the old loop does not run again after WASHING is set.
        activity.animationLoop?.let { activity.handler.removeCallbacks(it) }
        activity.animationLoop = null
        activity.loopingAnimation = false

        // A pet that was never washed reads as 0, so timeSinceWash is huge and always takes the
        // normal wash branch. Read before the wash below records a new lastWashed, so the 60-second
        // check compares against the previous wash.
        val lastWashed = activity.repository.petState.value?.lastWashed ?: 0L

        // Animation de lavage
        activity.repository.setAnimation(PetAnimation.WASHING)
        activity.repository.recordInteraction()

        activity.lastResumeTime = System.currentTimeMillis()
        // applyDecay runs 50 ms later on the handler, so it comes after the state changes issued
        // in this call; lastResumeTime is set just before it.
        activity.handler.postDelayed({ activity.applyDecay() }, 50)

        activity.petBrain.recordAction(ActionType.WASH)
        activity.binding.particles.showBubbles()

        // Animation de feedback visuel
        activity.binding.arrow.visibility = android.view.View.VISIBLE
        // The arrow starts fully transparent and fades to 0.7 alpha at 1.1 scale over 500 ms.
        activity.binding.arrow.alpha = 0f
        activity.binding.arrow.animate().alpha(0.7f).scaleX(1.1f).scaleY(1.1f).setDuration(500).start()
        activity.binding.icon.visibility = android.view.View.VISIBLE
        activity.binding.icon.alpha = 0f

        // The coroutine runs in the activity's lifecycleScope, so it is cancelled if the activity
        // is destroyed; invoke does not wait for it, and the branch below runs while the animation
        // is still playing.
        activity.lifecycleScope.launch {
            activity.handleWashingAnimation()
        }

        // Example: a previous wash 30 seconds ago gives 30_000, below 60_000, so the "already
        // clean" list is used.
        val timeSinceWash = System.currentTimeMillis() - lastWashed

        // When the night penalty applies, ANGRY replaces WASHING and loadAnimation reloads from
        // the current state; the wash sound, mission and milestones are skipped.
        if (activity.repository.applyNightPenalty()) {
            activity.showBubble(SleepMessages.getSleepMessages(activity).random())
            activity.angryFromNight = true

            activity.repository.setAnimation(PetAnimation.ANGRY)
            activity.repository.petState.value?.let { activity.loadAnimation(it) }
        } else {
            // Both branches below still play the wash sound and count the mission and milestones;
            // only the bubble text depends on the 60-second check.
            if (timeSinceWash < 60_000L) {
                val veryRecentResponses = listOf(
                    "Nan j'suis déjà clean là! ✨", "Oklm j'ai pris ma douche! 💦",
                    "Trkl j'suis frais! 🧼", "Azy j'sens bon déjà! 😌",
                    "J'suis nickel! ✅", "Encore tout propre! 💎",
                    "Pas besoin frr! 🙅", "J'ai déjà lavé! 🚿",
                    "J'suis impeccable! ⭐", "Trop récent! ⏰",
                    "J'sens encore le savon! 🧼", "Clean à mort! 💯",
                    "J'brille encore! ✨", "Fraîchement lavé! 🌊",
                    "J'suis tout beau! 💅", "Trop tôt pour ça! ⏱️",
                    "Encore frais! 🌸"
                )
                // One of 17 "already clean" lines, each with equal chance.
                activity.showBubble(veryRecentResponses.random())
            } else {
                val washResponses = listOf(
                    "Ça fait du bien frr! 💆", "J'suis fresh maintenant! ✨", "Validé ce spa! 🧖",
                    "Trop chaud cette douche! 🚿", "J'me sens incroyable! 💫", "Clean comme jamais! 🌟",
                    "T'assures pour les soins! 💕", "J'suis tout propre! 🧼",
                    "Ça brille là! ✨", "Meilleur bain ever! 🛁",
                    "Trop relaxant! 😌", "J'sens trop bon! 🌺",
                    "Fraîcheur maximale! 🌊", "J'suis comme neuf! ✨",
                    "Royal ce lavage! 👑", "J'adore être propre! 💖",
                    "Quel kiff! 🎉", "J'suis éclatant! 💎",
                    "Trop clean! 🧽", "Merci pour ça! 🙏",
                    "J'me sens léger! 🪶", "J'suis revigoré! 💪"
                )
                // One of 22 wash lines, each with equal chance.
                activity.showBubble(washResponses.random())
            }
            activity.soundManager.play(SoundEffect.WASH)

            // Mettre à jour les missions
            activity.missionRepository.updateProgress(MissionType.WASH)

            // Vérifier les paliers de soins
            activity.recordMilestones()
        }
    }
}
