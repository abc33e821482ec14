/*
 * Handles a MainActivity dialog button by the action fixed at construction: 0 opens the shop, 1 to
 * 3 log out, and any other value deletes the pet and restarts at pet selection.
 */
package com.garberen.widget.ui

import android.content.DialogInterface
import android.content.Intent
import com.garberen.widget.service.WidgetAnimationService

class MainDialogClickListener(
    private val activity: MainActivity,
    private val action: Int
) : DialogInterface.OnClickListener {
    /**
     * The clicked button index w is ignored; only the action decides what happens.
     */
    override fun onClick(d: DialogInterface, w: Int) = with(activity) {
        when (action) {
            0 -> startActivity(Intent(this, ShopActivity::class.java))
            // Ces cas sont identiques, donc on peut les regrouper
            1, 2, 3 -> MainActivity.performLogout(this)

            else -> {
                // The pet is deleted before the animation service is stopped and before pet
                // selection starts.
                repository.deletePet()
                stopService(Intent(this, WidgetAnimationService::class.java))
                startActivity(Intent(this, PetSelectionActivity::class.java).apply {
                    // NEW_TASK with CLEAR_TASK makes pet selection the root of a fresh task, so
                    // Back cannot return to the old screens.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                })
                finish()
            }
        }
    }
}
