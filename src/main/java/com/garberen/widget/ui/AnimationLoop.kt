/*
 * Steps the pet's sprite animation one frame every 70 ms by reposting itself on the activity's
 * handler. Each tick takes the pet state, reloads the sprite sheet when the animation changed,
 * draws the current frame into binding.logo, then moves frameIndex according to the animation
 * kind. All frame bookkeeping lives in MainActivity fields, so it carries over between ticks.
 * Looping kinds bounce between the first idle frame and the last loaded frame. One-shot kinds play
 * forward once, remove activity.animationLoop from the handler and hand the pet back to SLEEPING
 * or IDLE through the repository.
 */
package com.garberen.widget.ui

import com.garberen.widget.models.PetAnimation
import com.garberen.widget.models.PetType
import com.garberen.widget.utils.SpriteSheetLoader

class AnimationLoop(private val activity: MainActivity) : Runnable {
    override fun run() {
        // Dernier état connu si le repository n'en a pas
        val pet = activity.repository.petState.value ?: activity.petState ?: return

        activity.petState = pet

        val current = pet.currentAnimation
        val petType = pet.type
        // Parrot bounces never drop below frame 13; every other type starts at frame 0.
        val firstIdleFrame = if (petType == PetType.PARROT) 13 else 0

        if (activity.currentAnimation != current) {
            activity.currentAnimation = current

            // A sheet is loaded only when the animation differs from the last one seen, so setting
            // the same animation again keeps the current frame position.
            val name = "${pet.type.folderName}_${current.animationName}_sheet"
            activity.spriteFrames = SpriteSheetLoader.loadFrames(activity, name)
            // lastFrameIndex is the highest non-null frame, so trailing null slots are never
            // stepped into; it is -1 when loading returned null.
            activity.lastFrameIndex = activity.spriteFrames?.indexOfLast { it != null } ?: -1

            // Le perroquet commence à la frame 13
            activity.frameIndex = firstIdleFrame
            activity.frameStep = 1

            // Entering SLEEPING turns on loopEnabled, so the first pass plays the whole sheet
            // before the loop settles on the upper range.
            if (current == PetAnimation.SLEEPING) {
                activity.loopEnabled = true
            }
        }

        val bitmap = activity.spriteFrames?.getOrNull(activity.frameIndex)
        if (bitmap != null) {
            activity.binding.logo.setImageBitmap(bitmap)
        } else {
            android.util.Log.e("MainActivity",
                "❌ ERREUR: Frame ${activity.frameIndex} manquante! " +
                        "currentFrames=${activity.spriteFrames?.size}, " +
                        "maxFrameIndex=${activity.lastFrameIndex}")

            // lastFrameIndex is not recomputed after this reload, so it still reflects the sheet
            // loaded at the last animation change.
            val name = "${pet.type.folderName}_${pet.currentAnimation.animationName}_sheet"
            activity.spriteFrames = SpriteSheetLoader.loadFrames(activity, name)

            val retryBitmap = activity.spriteFrames?.getOrNull(activity.frameIndex)
            if (retryBitmap != null) {
                activity.binding.logo.setImageBitmap(retryBitmap)
            } else {
                android.util.Log.e("MainActivity",
                    "❌ CRITIQUE: Impossible de charger frame ${activity.frameIndex} - Retour frame $firstIdleFrame")
                // The branch below then steps on from the first idle frame instead of from the
                // missing index.
                activity.frameIndex = firstIdleFrame
                activity.frameStep = 1
            }
        }

        when (current) {

            PetAnimation.SLEEPING -> {
                // Waking returns to IDLE through the repository and returns without reposting, so
                // this loop stops here.
                if (!pet.shouldBeAsleep(activity)) {
                    activity.repository.resetToIdle()
                    return
                }

                // Intro pass, e.g. firstIdleFrame 0 and lastFrameIndex 40: frames rise 0 to 40,
                // the overshoot to 41 turns into 39 with step -1, they fall back to 0, and the
                // drop to -1 jumps to frame 25 with step 1 and ends the intro.
                if (activity.loopEnabled) {
                    activity.frameIndex += activity.frameStep

                    if (activity.frameIndex > activity.lastFrameIndex) {
                        activity.frameStep = -1
                        activity.frameIndex = activity.lastFrameIndex - 1
                    } else if (activity.frameIndex < firstIdleFrame) {
                        activity.frameStep = 1
                        activity.frameIndex = 25
                        activity.loopEnabled = false
                    }

                } else {
                    // After the intro the loop bounces between 25 and lastFrameIndex: with last 40
                    // it runs 26..40, 39..25, then the step to 24 sends it to 26.
                    activity.frameIndex += activity.frameStep

                    if (activity.frameIndex > activity.lastFrameIndex) {
                        activity.frameStep = -1
                        activity.frameIndex = activity.lastFrameIndex - 1
                    } else if (activity.frameIndex < 25) {
                        activity.frameStep = 1
                        activity.frameIndex = 26
                    }
                }
            }

            PetAnimation.ANGRY -> {
                // Night-triggered anger plays forward once; past the last frame it stops the loop,
                // clears angryFromNight and switches to SLEEPING without reposting.
                if (activity.angryFromNight) {
                    activity.frameIndex++
                    if (activity.frameIndex > activity.lastFrameIndex) {
                        activity.animationLoop?.let { activity.handler.removeCallbacks(it) }
                        activity.animationLoop = null
                        activity.angryFromNight = false
                        activity.repository.setAnimation(PetAnimation.SLEEPING)
                        return
                    }
                } else {
                    // Daytime anger bounces like IDLE.
                    activity.frameIndex += activity.frameStep

                    if (activity.frameIndex > activity.lastFrameIndex) {
                        activity.frameIndex = activity.lastFrameIndex - 1
                        activity.frameStep = -1
                    } else if (activity.frameIndex < firstIdleFrame) {
                        activity.frameIndex = firstIdleFrame + 1
                        activity.frameStep = 1
                    }
                }
            }

            // IDLE : respiration en aller-retour
            PetAnimation.IDLE -> {
                // Avancer normalement
                activity.frameIndex += activity.frameStep

                // lastResumeTime throttles the switch to once per 10 seconds; the SLEEPING sheet
                // loads only on a later tick, once the repository reports it.
                if (current == PetAnimation.IDLE && pet.shouldBeAsleep(activity)) {
                    // Passer en sommeil au plus une fois toutes les 10 secondes
                    val now = System.currentTimeMillis()
                    if (now - activity.lastResumeTime > 10000) {
                        activity.repository.setAnimation(PetAnimation.SLEEPING)
                        activity.lastResumeTime = now
                    }
                }

                // Si on dépasse la dernière frame (lastFrameIndex)
                if (activity.frameIndex > activity.lastFrameIndex) {
                    // Reculer d'une frame
                    activity.frameStep = -1
                    // Bounce example for a parrot with lastFrameIndex 30: 13..30, overshoot 31
                    // becomes 29, descent to 13, undershoot 12 becomes 14, so each end frame shows
                    // once per cycle.
                    activity.frameIndex = activity.lastFrameIndex - 1
                }
                // Si on retombe sous la première frame idle (firstIdleFrame)
                else if (activity.frameIndex < firstIdleFrame) {
                    // Re-rebondir: avancer d'une frame depuis la première
                    activity.frameStep = 1
                    activity.frameIndex = firstIdleFrame + 1
                }
            }

            PetAnimation.EATING,
            PetAnimation.DANCING,
            PetAnimation.GAMING,
            PetAnimation.HAPPY,
            PetAnimation.WASHING -> {
                // A missing or empty sheet ends the one-shot at once, with the same hand-back as a
                // normal finish but without resetting frameIndex.
                if (activity.spriteFrames.isNullOrEmpty()) {
                    android.util.Log.e("MainActivity", "❌ ERREUR: Frames manquantes pour ONE-SHOT")
                    activity.animationLoop?.let { activity.handler.removeCallbacks(it) }
                    activity.animationLoop = null
                    activity.loopingAnimation = false

                    if (pet.shouldBeAsleep(activity)) {
                        activity.repository.setAnimation(PetAnimation.SLEEPING)
                    } else {
                        activity.repository.resetToIdle()
                    }
                    return
                }

                // One-shots advance one frame per tick with no bounce; past the last frame the
                // loop is removed, frameIndex and frameStep reset to 0 and 1, and the pet returns
                // to SLEEPING if it should be asleep, else IDLE.
                activity.frameIndex++
                if (activity.frameIndex > activity.lastFrameIndex) {
                    activity.animationLoop?.let { activity.handler.removeCallbacks(it) }
                    activity.animationLoop = null
                    activity.loopingAnimation = false
                    activity.frameIndex = 0
                    activity.frameStep = 1

                    if (pet.shouldBeAsleep(activity)) {
                        activity.repository.setAnimation(PetAnimation.SLEEPING)
                    } else {
                        activity.repository.resetToIdle()
                    }
                    return
                }
            }

            else -> {
                // Any other animation loops forward and wraps to firstIdleFrame.
                activity.frameIndex++
                if (activity.frameIndex > activity.lastFrameIndex) {
                    activity.frameIndex = firstIdleFrame
                }
            }
        }

        // A 70 ms delay gives about 14 frames per second.
        activity.handler.postDelayed(this, 70)
    }
}
