/*
 * Shows the signed-in user's conversations in a list and keeps it fresh: onCreate loads once, then
 * while the screen is resumed a runnable on the main-thread handler reloads every 5 seconds, and
 * onPause removes it. Each load runs getConversations in lifecycleScope, refills the conversations
 * list in place and notifies the adapter built over it. Tapping a conversation opens ChatActivity
 * with the friend's id and name; the floating button opens FriendsActivity.
 */
package com.garberen.widget.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import binding.FabListBinding

import com.garberen.widget.R
import com.garberen.widget.api.ApiClient
import com.garberen.widget.models.Conversation
import com.garberen.widget.network.RetrofitClient
import com.garberen.widget.social.SocialManager
import com.garberen.widget.ui.adapters.ConversationsAdapter

import kotlinx.coroutines.launch

class MessagesActivity : AppCompatActivity() {

    private lateinit var binding: FabListBinding
    private lateinit var socialManager: SocialManager
    /**
     * Passed to the adapter at construction; loads clear and refill this list rather than assign a
     * new one.
     */
    private val conversations = mutableListOf<Conversation>()
    private val adapter = ConversationsAdapter(conversations) { conversation ->
        startActivity(Intent(this, ChatActivity::class.java)
            .putExtra("friend_id", conversation.friendId)
            .putExtra("friend_name", conversation.friendName))
    }
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself after each load, so the single post in onResume starts a loop that runs until
     * onPause removes it.
     */
    private val refreshRunnable = object : Runnable {
        override fun run() {
            loadConversations()
            handler.postDelayed(this, 5000) // Actualiser toutes les 5 secondes
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FabListBinding.inflate(layoutInflater, R.layout.activity_messages)
        setContentView(binding.root)

        socialManager = SocialManager(RetrofitClient.api)

        setSupportActionBar(binding.toolbar as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "\ud83d\udcac Messages"

        (binding.recyclerView as RecyclerView).layoutManager = LinearLayoutManager(this)
        (binding.recyclerView as RecyclerView).adapter = adapter

        binding.fab.setOnClickListener {
            startActivity(Intent(this, FriendsActivity::class.java))
        }

        loadConversations()
    }

    override fun onResume() {
        super.onResume()
        handler.post(refreshRunnable)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(refreshRunnable)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    fun loadConversations() {
        // Without a signed-in user, nothing loads and the spinner is never shown.
        val userId = ApiClient.tokenManager.getUserId().takeIf { it > 0 } ?: return

        binding.loadingIndicator.visibility = android.view.View.VISIBLE

        // The coroutine is bound to the activity lifecycle, so a load still pending when the
        // activity is destroyed is cancelled and never touches the views.
        lifecycleScope.launch {
            val result = socialManager.getConversations(userId)
            // The spinner is hidden before the result is checked, so it goes away on failure too.
            binding.loadingIndicator.visibility = android.view.View.GONE

            // The list is replaced in full.
            result.onSuccess { loadedConversations ->
                conversations.clear()
                conversations.addAll(loadedConversations)
                adapter.notifyDataSetChanged()
                // An empty successful result shows the empty-state view in place of the list; a
                // failure leaves both views as they were.
                if (conversations.isEmpty()) {
                    binding.emptyState.visibility = android.view.View.VISIBLE
                    binding.recyclerView.visibility = android.view.View.GONE
                } else {
                    binding.emptyState.visibility = android.view.View.GONE
                    binding.recyclerView.visibility = android.view.View.VISIBLE
                }
            }.onFailure { error ->
                Toast.makeText(this@MessagesActivity, "Erreur: ${error.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
