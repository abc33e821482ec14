/*
 * Shows the signed-in user's friends and challenges in two lists and turns taps on their rows into
 * server calls or into other screens. Both lists are fields that are handed to the adapters once.
 * Each load clears and refills its list in place and then notifies its adapter. Friends load
 * through SocialManager, while challenges and each friend or challenge action go straight to
 * RetrofitClient.api. Every action runs through act, which shows a toast and, on success, reloads
 * both lists before any follow-up step.
 */
package com.garberen.widget.social

import android.content.Intent
import com.garberen.widget.ui.ColorMatchGameActivity
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garberen.widget.R
import com.garberen.widget.api.ApiClient
import com.garberen.widget.models.Challenge
import com.garberen.widget.models.Friend
import com.garberen.widget.network.FunZoneApi
import com.garberen.widget.network.RetrofitClient
import com.garberen.widget.ui.AddFriendActivity
import com.garberen.widget.ui.ChatActivity
import com.garberen.widget.ui.FriendPetActivity
import com.garberen.widget.ui.GiftsActivity
import com.garberen.widget.ui.MessagesActivity
import com.garberen.widget.ui.adapters.ChallengesAdapter
import com.garberen.widget.ui.adapters.FriendsModernAdapter
import com.google.gson.Gson
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * Social hub: the friends (with their online state and the message, challenge, visit and remove
 * actions), the challenges, and the ways to messages, gifts and adding friends.
 */
open class SocialActivity : AppCompatActivity() {

    private lateinit var socialManager: SocialManager
    /**
     * Filled in place by loadFriends, which clears it, adds the new rows and then notifies
     * friendsAdapter.
     */
    private val friends = ArrayList<Friend>()
    private val challenges = ArrayList<Challenge>()
    /**
     * The row callbacks are openChat, challenge, visit and confirmRemove, so removing a friend
     * from a row always asks for confirmation first.
     */
    private val friendsAdapter = FriendsModernAdapter(friends, ::openChat, ::challenge, ::visit, ::confirmRemove)
    private val challengesAdapter = ChallengesAdapter(challenges, ::play, ::cancel)
    /**
     * A getter, so the user id is read from the token manager on every use instead of being cached
     * when the activity is built.
     */
    private val me get() = ApiClient.tokenManager.getUserId()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_social)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "👥 Social"

        // Built here with RetrofitClient.api. loadFriends runs only from onResume or act, both of
        // which come after onCreate, so the lateinit field is set by then.
        socialManager = SocialManager(RetrofitClient.api)
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@SocialActivity)
            adapter = friendsAdapter
        }
        findViewById<RecyclerView>(R.id.challengesRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@SocialActivity)
            adapter = challengesAdapter
        }
        findViewById<View>(R.id.messageButton).setOnClickListener { startActivity(Intent(this, MessagesActivity::class.java)) }
        findViewById<View>(R.id.collectButton).setOnClickListener { startActivity(Intent(this, GiftsActivity::class.java)) }
        findViewById<View>(R.id.fabAddFriend).setOnClickListener { startActivity(Intent(this, AddFriendActivity::class.java)) }
    }

    /** The lists are reloaded each time the hub comes back (after a chat, a visit, a game...). */
    override fun onResume() {
        super.onResume()
        loadFriends()
        loadChallenges()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun loadFriends() {
        lifecycleScope.launch {
            // Only a successful Result replaces the rows. On failure the previous friends stay on
            // screen and a toast shows the exception message.
            socialManager.loadFriends(me).onSuccess { list ->
                friends.clear()
                friends.addAll(list.map {
                    // Friend is built positionally. Values this load does not supply become empty
                    // strings or 0, and lastOnline is stored in its string form.
                    Friend(it.userId, it.username, it.petName, "", it.petLevel, 0, it.lastOnline.toString(), it.isOnline, "")
                })
                friendsAdapter.notifyDataSetChanged()
                // The empty-state text depends only on the friends list; an empty challenges list
                // does not affect it.
                findViewById<View>(R.id.noDataText).visibility = if (friends.isEmpty()) View.VISIBLE else View.GONE
            }.onFailure { e ->
                Toast.makeText(this@SocialActivity, "Erreur: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** The challenges come with the keys of models.Challenge, seen from this user. */
    private fun loadChallenges() {
        lifecycleScope.launch {
            try {
                val response = RetrofitClient.api.getChallenges(me)
                // A failed HTTP status or success=false leaves the previous challenges on screen
                // without a toast; only an exception shows one.
                if (response.isSuccessful && response.body()?.success == true) {
                    val gson = Gson()
                    challenges.clear()
                    // The raw challenge objects are serialised back to JSON so that Gson can map
                    // them onto Challenge by key. A null list becomes an empty array, which
                    // empties the list.
                    challenges.addAll(gson.fromJson(gson.toJson(response.body()?.challenges.orEmpty()), Array<Challenge>::class.java))
                    challengesAdapter.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                Toast.makeText(this@SocialActivity, "Erreur: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun openChat(friend: Friend) {
        // The chat screen receives the friend through the extras friend_id and friend_name; visit
        // passes the same keys to FriendPetActivity.
        startActivity(Intent(this, ChatActivity::class.java).putExtra("friend_id", friend.id).putExtra("friend_name", friend.username))
    }

    private fun visit(friend: Friend) {
        startActivity(Intent(this, FriendPetActivity::class.java).putExtra("friend_id", friend.id).putExtra("friend_name", friend.username))
    }

    private fun challenge(friend: Friend) {
        // Every challenge is sent with the game name Color Match, which matches startGame always
        // opening ColorMatchGameActivity.
        act("⚔️ Défi envoyé à ${friend.username} !", { RetrofitClient.api.createChallenge(me, friend.id, "Color Match") })
    }

    private fun confirmRemove(friend: Friend) {
        AlertDialog.Builder(this)
            .setTitle("Retirer ${friend.username} ?")
            .setMessage("${friend.username} ne sera plus dans tes amis.")
            .setPositiveButton("Retirer") { _, _ ->
                act("${friend.username} retiré de tes amis", { RetrofitClient.api.removeFriend(me, friend.id) })
            }
            .setNegativeButton("Annuler", null)
            .show()
    }

    /** A pending challenge is accepted first; the game then plays it (extra challenge_id). */
    private fun play(challenge: Challenge) {
        if (challenge.status == "pending") {
            // The trailing lambda is act's then, so the game opens only after the accept call
            // succeeds. A failed accept shows the error toast and stays on this screen.
            act("✅ Défi accepté", { RetrofitClient.api.acceptChallenge(challenge.id) }) { startGame(challenge.id) }
        } else {
            startGame(challenge.id)
        }
    }

    private fun cancel(challenge: Challenge) {
        // declineChallenge is called whatever the challenge's status is; on success both lists
        // reload.
        act("❌ Défi annulé", { RetrofitClient.api.declineChallenge(challenge.id) })
    }

    /** Color Match belongs to the games screens; it is started by name. */
    private fun startGame(challengeId: Int) {
        startActivity(Intent(this, ColorMatchGameActivity::class.java).putExtra("challenge_id", challengeId))
    }

    /** Runs [call]; on success shows [done], reloads the lists and runs [then], else shows the error. */
    private fun act(done: String, call: suspend () -> Response<FunZoneApi.BasicResponse>, then: () -> Unit = {}) {
        lifecycleScope.launch {
            // error is null on success. Otherwise it holds the server message, or "Erreur" when
            // there is none, or the exception text. For example, HTTP 200 with success=false and
            // message "x" gives "x".
            val error = try {
                val response = call()
                if (response.isSuccessful && response.body()?.success == true) null else response.body()?.message ?: "Erreur"
            } catch (e: Exception) {
                "Erreur: ${e.message}"
            }
            // One toast covers both outcomes: done when error is null, and the error text
            // otherwise.
            Toast.makeText(this@SocialActivity, error ?: done, Toast.LENGTH_SHORT).show()
            if (error == null) {
                // then runs right after the two reloads are launched and does not wait for them,
                // because each load starts its own coroutine.
                loadFriends()
                loadChallenges()
                then()
            }
        }
    }
}
