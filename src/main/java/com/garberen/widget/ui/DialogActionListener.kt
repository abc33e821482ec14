/*
 * Reacts to a dialog button press in one of three ways, picked by the action code fixed at
 * construction: 0 marks an AdminNotification read, 1 joins a special event for the signed-in user,
 * and any other code gives a vitamin tier chosen from a list. The payload is cast to whatever its
 * code needs, so each caller must pair payload and code to match.
 */
package com.garberen.widget.ui

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.garberen.widget.api.ApiClient
import com.garberen.widget.models.AdminNotification
import com.garberen.widget.utils.EventManager
import com.garberen.widget.utils.SoundEffect
import kotlinx.coroutines.launch

class DialogActionListener(
    val activity: MainActivity,
    val payload: Any,
    val action: Int
) : DialogInterface.OnClickListener {

    /**
     * Pairs an options list with code 2, which lands in the vitamin branch.
     */
    constructor(options: ArrayList<*>, activity: MainActivity) : this(activity, options, 2)

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            0 -> {
                // Mark the admin notification as read
                activity.markNotificationAsRead((payload as AdminNotification).id)
            }
            1 -> {
                // Special event: run the event action for the stored user id
                val event = payload as EventManager.SpecialEvent
                // The signed-in user's id; without one (-1) this step does nothing, so the event is
                // silently skipped.
                val uid = ApiClient.tokenManager.getUserId().takeIf { it > 0 }
                if (uid != null) {
                    activity.lifecycleScope.launch {
                        activity.participateInEvent(uid, event)
                    }
                }
            }
            else -> {
                // Give the selected vitamin
                val options = payload as ArrayList<*>
                // which is the tapped row; each option is a Triple whose first value is the tier
                // string, so a tap on row 1 sends options[1].first.
                val tier = (options[which] as Triple<*, *, *>).first as String
                val result = activity.repository.giveVitamin(tier)
                if (result.success) {
                    activity.showBubble(result.message)
                    activity.soundManager.play(SoundEffect.SUCCESS)
                    activity.playEffect("stars")
                    activity.binding.logo.animate().scaleX(1.1f).scaleY(1.1f).setDuration(300)
                        .withEndAction(MainActivityRunnable(activity, 3)).start()
                    // Runs 50 ms after the logo starts its 300 ms growth, so code 4 fires during
                    // that animation and before code 3, which waits for its end.
                    activity.handler.postDelayed(MainActivityRunnable(activity, 4), 50)
                } else {
                    activity.showBubble(result.message)
                    activity.soundManager.play(SoundEffect.ERROR)
                }
                dialog.dismiss()
            }
        }
    }
}
