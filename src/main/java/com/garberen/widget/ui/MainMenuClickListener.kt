/*
 * Handles taps on main-screen controls, with the behaviour chosen by a mode code: 0 opens the menu
 * dialog, 1 folds or unfolds the stats card cardA, and 2 or any other code opens ShopActivity.
 * Menu rows go to MenuItemClickListener, which picks a screen by position. The stats toggle
 * animates cardA's height with a ValueAnimator whose frames PanelAnimationUpdateListener writes
 * into the layout params.
 */
package com.garberen.widget.ui

import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.ListView
import com.garberen.widget.R

class MainMenuClickListener(
    val activity: MainActivity,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // Main menu dialog
                val dialogView = activity.layoutInflater.inflate(R.layout.dialog_menu, null)
                // The order here must match the position switch in MenuItemClickListener; position
                // 10 is the photo entry, 12 the new-pet confirmation, 13 settings and 14 logout.
                val menuItems = arrayOf(
                    "🎁 Cadeau du jour",
                    "🎯 Missions quotidiennes",
                    "🛍️ Boutique",
                    "👥 Social",
                    "🎮 Mini-jeux",
                    "🏆 Achievements",
                    "🏅 Titres",
                    "📝 Journal",
                    "🧠 Intelligence IA",
                    "🎨 Galerie Backgrounds",
                    "📸 Prendre une photo",
                    "👤 Mon Profil",
                    "🔄 Nouvel animal",
                    "⚙️ Paramètres",
                    "🚪 Déconnexion"
                )
                val listView = dialogView.findViewById<ListView>(R.id.menuListView)
                listView.adapter = ArrayAdapter(
                    activity,
                    R.layout.item_menu,
                    android.R.id.text1,
                    menuItems
                )
                // The dialog is built before the listeners are attached, because both the close
                // button and MenuItemClickListener need this instance to dismiss it.
                val dialog = AlertDialog.Builder(activity)
                    .setView(dialogView)
                    .create()
                dialogView.findViewById<ImageButton>(R.id.closeMenuButton).setOnClickListener { dialog.dismiss() }
                listView.onItemClickListener = MenuItemClickListener(dialog, activity)
                dialog.show()
            }
            1 -> {
                // Stats panel toggle
                if (activity.binding.cardA.visibility == View.VISIBLE) {
                    val oldHeight = activity.binding.cardA.height
                    // Animates the height from its current pixel value down to 0 over 300 ms,
                    // speeding up toward the end; mode 0 writes each value into cardA's layout
                    // params.
                    ValueAnimator.ofInt(oldHeight, 0).apply {
                        addUpdateListener(PanelAnimationUpdateListener(activity, 0))
                        addListener(StatsPanelHideListener(activity))
                        duration = 300
                        interpolator = AccelerateInterpolator()
                        start()
                    }
                    activity.binding.badge.animate().rotation(0f).setDuration(300).start()
                } else {
                    // cardA is made VISIBLE before measuring; an exact width taken from cardB and
                    // an UNSPECIFIED height let measure report the card's full content height at
                    // that width.
                    activity.binding.cardA.visibility = View.VISIBLE
                    val widthSpec = View.MeasureSpec.makeMeasureSpec(
                        activity.binding.cardB.width, View.MeasureSpec.EXACTLY
                    )
                    val heightSpec = View.MeasureSpec.makeMeasureSpec(
                        0, View.MeasureSpec.UNSPECIFIED
                    )
                    activity.binding.cardA.measure(widthSpec, heightSpec)
                    val targetHeight = activity.binding.cardA.measuredHeight
                    val params = activity.binding.cardA.layoutParams
                    // Height is set to 0 first so the card grows from nothing rather than showing
                    // at its old layout height.
                    params.height = 0
                    activity.binding.cardA.layoutParams = params
                    // Grows from 0 to the measured height over 350 ms, slowing near the end, with
                    // mode 1 applying each frame.
                    ValueAnimator.ofInt(0, targetHeight).apply {
                        addUpdateListener(PanelAnimationUpdateListener(activity, 1))
                        addListener(StatsPanelCollapseListener(activity))
                        duration = 350
                        interpolator = DecelerateInterpolator()
                        start()
                    }
                    activity.binding.badge.animate().rotation(180f).setDuration(350).start()
                }
            }
            2 -> {
                val shopIntent = Intent(activity, ShopActivity::class.java)
                activity.startActivity(shopIntent)
            }
            else -> {
                activity.startActivity(Intent(activity, ShopActivity::class.java))
            }
        }
    }
}
