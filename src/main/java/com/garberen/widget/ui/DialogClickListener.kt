/*
 * Carries out a confirmed dialog choice: action 0 resets the pet AI on an AIProfileActivity, 1
 * clears the journal on a JournalActivity, and any other value opens a web page.
 */
package com.garberen.widget.ui

class DialogClickListener(
    val activity: androidx.appcompat.app.AppCompatActivity,
    val action: Int
) : android.content.DialogInterface.OnClickListener {
    override fun onClick(dialog: android.content.DialogInterface?, which: Int) {
        when (action) {
            // Actions 0 and 1 cast the activity, so each must be paired with the matching activity
            // type or the cast throws.
            0 -> {
                (activity as AIProfileActivity).apply {
                    petBrain.resetAI()
                    updateUi()
                }
                android.widget.Toast.makeText(activity, "🧠 Reset fait! J'recommence l'apprentissage!", android.widget.Toast.LENGTH_SHORT).show()
            }
            1 -> {
                (activity as JournalActivity).apply {
                    repository.clearJournal()
                    updateJournal()
                }
                android.widget.Toast.makeText(activity, "✅ Journal vidé", android.widget.Toast.LENGTH_SHORT).show()
            }
            else -> {
                activity.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://app-homepage.example")))
            }
        }
    }
}
