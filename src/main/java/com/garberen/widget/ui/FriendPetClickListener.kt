/*
 * Handles clicks on the friend-pet screen. Action 0 feeds the friend's pet only while the
 * activity's canFeed flag allows it, and any other action just shows a "not available yet" toast.
 */
package com.garberen.widget.ui

import android.view.View
import android.widget.Toast

class FriendPetClickListener(private val activity: FriendPetActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(activity) {
            when (action) {
                0 -> {
                    // The friend's pet can only be fed once a day
                    if (!canFeed) {
                        Toast.makeText(this, "Tu as déjà nourri ce pet aujourd'hui!", Toast.LENGTH_SHORT).show()
                        // Returning here skips feedFriendPet, so a refused feed changes nothing
                        // beyond the toast.
                        return
                    }
                    feedFriendPet()
                }
                else -> {
                    Toast.makeText(this, "Fonctionnalité bientôt disponible!", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
