/*
 * Binds one challenge to a row. It picks the status text and the visibility of the play and cancel
 * buttons from the challenge's status string, its scores and which side sent it. Clicks are passed
 * to the owning adapter's onPlayClick and onCancelClick with the bound challenge.
 */
package com.garberen.widget.ui.adapters

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garberen.widget.R
import com.garberen.widget.models.Challenge

class ChallengeViewHolder(
    private val adapter: ChallengesAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    
    /**
     * Views are looked up once when the holder is built and reused on every bind.
     */
    private val opponentName: TextView = itemView.findViewById(R.id.opponentName)
    private val gameType: TextView = itemView.findViewById(R.id.gameType)
    private val statusText: TextView = itemView.findViewById(R.id.statusText)
    private val myScoreText: TextView = itemView.findViewById(R.id.myScoreText)
    private val opponentScoreText: TextView = itemView.findViewById(R.id.opponentScoreText)
    private val playButton: Button = itemView.findViewById(R.id.playButton)
    private val cancelButton: Button = itemView.findViewById(R.id.cancelButton)

    fun bind(challenge: Challenge) {
        opponentName.text = challenge.opponentName
        gameType.text = challenge.gameType
        // "Vous" labels the user's own score; the opponent's line is prefixed with their name.
        myScoreText.text = "Vous : ${challenge.myScore}"
        opponentScoreText.text = "${challenge.opponentName} : ${challenge.opponentScore}"

        // Matching is exact and case-sensitive; for any other status no branch runs, so this call
        // leaves the status text and buttons untouched.
        when (challenge.status) {
            "pending" -> {
                // The sender of a pending challenge can only wait or cancel, while the receiver
                // can accept by playing or cancel.
                if (challenge.isChallenger) {
                    statusText.text = "⏳ En attente de réponse..."
                    playButton.visibility = View.GONE
                    cancelButton.visibility = View.VISIBLE
                } else {
                    statusText.text = "🎮 Nouveau défi !"
                    playButton.visibility = View.VISIBLE
                    // The button label is set in each branch that shows the button, because
                    // recycled holders may still carry the other label.
                    playButton.text = "🎮 ACCEPTER & JOUER"
                    cancelButton.visibility = View.VISIBLE
                }
            }
            "accepted" -> {
                // A score above zero means this side has already played, so only cancel remains; a
                // score of 0 shows the play button.
                if (challenge.myScore > 0) {
                    statusText.text = "⏳ En attente de l'adversaire..."
                    playButton.visibility = View.GONE
                    cancelButton.visibility = View.VISIBLE
                } else {
                    statusText.text = "✅ Défi accepté - À vous de jouer !"
                    playButton.visibility = View.VISIBLE
                    playButton.text = "🎮 JOUER"
                    cancelButton.visibility = View.VISIBLE
                }
            }
            "completed" -> {
                // Example: myScore 120 against 80 gives "Vous", 80 against 120 gives the
                // opponent's name, and equal scores give "Égalité".
                val winner = when {
                    challenge.myScore > challenge.opponentScore -> "Vous"
                    challenge.myScore < challenge.opponentScore -> challenge.opponentName
                    else -> "Égalité"
                }
                statusText.text = if (winner == "Égalité") "🤝 Match nul !" else "🏆 Victoire : $winner"
                playButton.visibility = View.GONE
                cancelButton.visibility = View.GONE
            }
            "declined" -> {
                statusText.text = "❌ Défi refusé"
                playButton.visibility = View.GONE
                cancelButton.visibility = View.GONE
            }
        }

        // Listeners are set again on every bind so they capture this challenge and not one the
        // holder showed earlier; they are set even when the button is hidden.
        playButton.setOnClickListener { adapter.onPlayClick(challenge) }
        cancelButton.setOnClickListener { adapter.onCancelClick(challenge) }
    }
}
