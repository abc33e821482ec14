/*
 * Turns a tap on a main-menu row into an action: the dialog is dismissed first, then the row
 * position picks a screen to start, a photo step, or a confirmation dialog. Positions follow the
 * order of the labels in MainMenuClickListener, so adding or moving a label means changing both.
 * Rows 12 and 14 only ask for confirmation and hand their positive button to
 * MainDialogClickListener with codes 4 and 3.
 */
package com.garberen.widget.ui

import android.app.AlertDialog
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import com.garberen.widget.social.SocialActivity

class MenuItemClickListener(
    val dialog: AlertDialog,
    val activity: MainActivity
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Dismissed before any branch runs, so the dialog closes even for a position with no
        // branch, such as anything above 14.
        dialog.dismiss()
        // Screens that other issues bring into the build are named by class name.
        when (position) {
            0 -> activity.startActivity(Intent(activity, LuckySpinActivity::class.java))
            1 -> activity.startActivity(Intent(activity, MissionsActivity::class.java))
            2 -> activity.startActivity(Intent(activity, ShopActivity::class.java))
            3 -> activity.startActivity(Intent(activity, SocialActivity::class.java))
            4 -> activity.startActivity(Intent(activity, MiniGamesMenuActivity::class.java))
            5 -> activity.startActivity(Intent(activity, AchievementsActivity::class.java))
            6 -> activity.startActivity(Intent(activity, TitlesActivity::class.java))
            7 -> activity.startActivity(Intent(activity, JournalActivity::class.java))
            8 -> activity.startActivity(Intent(activity, AIProfileActivity::class.java))
            9 -> activity.startActivity(Intent(activity, BackgroundGalleryActivity::class.java))
            10 -> {
                try {
                    // Four views are hidden first, and the same list is handed to UiTaskRunnable
                    // code 3, posted on the root view so it runs later on the UI thread, after
                    // this handler returns.
                    val elementsToHide = listOf<View>(
                        activity.binding.tabScroll,
                        activity.binding.secondaryButton,
                        activity.binding.cardA,
                        activity.binding.footerText
                    )
                    elementsToHide.forEach { it.visibility = View.GONE }
                    activity.binding.root.post(UiTaskRunnable(3, activity, elementsToHide))
                } catch (e: Exception) {
                    Log.e("MainActivity", "❌ Erreur photo", e)
                    Toast.makeText(activity, "Erreur: ${e.message}", Toast.LENGTH_LONG).show()
                }
            }
            11 -> activity.startActivity(Intent(activity, UserProfileActivity::class.java))
            12 -> {
                AlertDialog.Builder(activity)
                    .setTitle("Créer un nouvel animal")
                    .setMessage("⚠️ Attention ! Votre animal actuel sera remplacé et toutes ses données seront perdues. Êtes-vous sûr(e) de vouloir continuer ?")
                    .setPositiveButton("Oui, créer", MainDialogClickListener(activity, 4))
                    .setNegativeButton("Annuler", null)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show()
            }
            13 -> activity.startActivity(Intent(activity, SettingsActivity::class.java))
            14 -> {
                AlertDialog.Builder(activity)
                    .setTitle("🚪 Déconnexion")
                    .setMessage("Voulez-vous vous déconnecter ?")
                    .setPositiveButton("Oui", MainDialogClickListener(activity, 3))
                    .setNegativeButton("Non", null)
                    .show()
            }
        }
    }
}
