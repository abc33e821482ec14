/*
 * Handles clicks on the AI profile screen by action: 0 closes the activity, and any other value
 * opens a confirmation dialog whose positive button triggers DialogClickListener action 0 to reset
 * the AI.
 */
package com.garberen.widget.ui

class AIProfileClickListener(
    val activity: AIProfileActivity,
    val action: Int
) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        when (action) {
            0 -> activity.finish()
            else -> {
                android.app.AlertDialog.Builder(activity)
                    .setTitle("🗑️ Reset l'IA?")
                    .setMessage("Frr ça va effacer tout ce que j'ai appris sur toi...\n\nJ'devrai recommencer de zéro là!\n\nT'es sûr?")
                    .setPositiveButton("Ouais, reset", DialogClickListener(activity, 0))
                    .setNegativeButton("Non laisse", null)
                    .show()
            }
        }
    }
}
