/*
 * Handles clicks on the lucky spin screen: action 0 starts a spin and any other action closes the
 * activity. A spin clears the canSpin flag and disables the button, attaches a vibrating picot
 * listener to the wheel, and plays the start sound. It then animates the wheel's rotation and
 * launches the server spin request on the activity's lifecycle scope, so the animation and the
 * request run concurrently.
 */
package com.garberen.widget.ui

import android.animation.ObjectAnimator
import android.os.Vibrator
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.lifecycleScope
import com.garberen.widget.utils.SoundEffect
import kotlinx.coroutines.launch
import kotlin.random.Random

/* ------------------------------------------------------------------ */
/*  CLICK LISTENERS                                                   */
/* ------------------------------------------------------------------ */
class LuckySpinClickHandler(
    private val activity: LuckySpinActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        with(activity) {
            when (action) {
                0 -> {
                    // The guard stops a second tap from starting an overlapping spin; this handler
                    // never sets canSpin back to true.
                    if (!canSpin) return@with
                    canSpin = false
                    binding.spinButton.isEnabled = false

                    val vib = getSystemService(Vibrator::class.java)
                    // The listener is attached before the animation starts, so it is in place for
                    // every crossing during the rotation.
                    binding.wheel.setOnPicotCrossed(SpinWheelPicotListener(this, vib))

                    // Random.nextFloat() is in [0, 1), so the factor is in [6, 9) and target is in
                    // [2160, 3240) degrees; for example, 0.5 gives 360 * 7.5 = 2700.
                    val target = 360 * (Random.nextFloat() * 3 + 6)  // 6-9 tours
                    soundManager.play(SoundEffect.PLAY)

                    // The animation always runs from 0, so each spin restarts from rotation 0,
                    // whatever angle the previous spin ended on.
                    ObjectAnimator.ofFloat(binding.wheel, "rotation", 0f, target).apply {
                        duration = 4_000
                        interpolator = DecelerateInterpolator(1.5f)
                        start()
                    }
                    // The request is not awaited here, so its result can arrive before or after
                    // the 4000 ms animation ends.
                    lifecycleScope.launch { SpinWheelRequest(this@with).spinWheelRequest() }
                }
                else -> finish()
            }
        }
    }
}
