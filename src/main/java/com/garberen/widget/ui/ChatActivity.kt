/*
 * Shows a chat with one friend, whose id and name come from the launching intent, and keeps it
 * current by polling. onCreate checks the required views, builds the binding, wires the send
 * button and does a first load. onResume starts a main-thread runnable that reloads every 3000 ms,
 * and onPause stops it. Each load refills the messages list the adapter holds, then marks as read
 * the unread messages addressed to the signed-in user. A send disables the button until
 * sendMessage finishes, and a successful send clears the input and reloads.
 */
package com.garberen.widget.ui

import android.os.Bundle
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.ToolbarScreenBinding
import com.garberen.widget.R
import com.garberen.widget.api.ApiClient
import com.garberen.widget.models.Message
import com.garberen.widget.network.RetrofitClient
import com.garberen.widget.social.SocialManager
import com.garberen.widget.ui.adapters.MessagesAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.launch
import views.ViewLookup

class ChatActivity : AppCompatActivity() {
        lateinit var binding: ToolbarScreenBinding
        private lateinit var socialManager: SocialManager
        private var friendId = 0
        /**
         * The same list instance is handed to MessagesAdapter, so loads change it in place;
         * assigning a new list here would leave the adapter showing the old one.
         */
        private val messages = ArrayList<Message>()
        private var friendName = ""
        private val handler = android.os.Handler(android.os.Looper.getMainLooper())
        /**
         * Reposts itself after every run, giving a reload every 3000 ms until onPause removes it;
         * onResume posts it with no delay.
         */
        private val refreshRunnable = object : Runnable {
            override fun run() {
                loadMessages()
                handler.postDelayed(this, 3000)
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val view = layoutInflater.inflate(R.layout.activity_chat, null, false)
            // Each required view is looked up in turn; the first one missing is reported
            var missingId = R.id.appBarLayout
            if (ViewLookup.findChildView(R.id.appBarLayout, view) as AppBarLayout? != null) {
                missingId = R.id.inputContainer
                if (ViewLookup.findChildView(R.id.inputContainer, view) as MaterialCardView? != null) {
                    missingId = R.id.messageInput
                    val messageInput = ViewLookup.findChildView(R.id.messageInput, view) as EditText?
                    if (messageInput != null) {
                        missingId = R.id.messagesRecyclerView
                        val messageList = ViewLookup.findChildView(R.id.messagesRecyclerView, view) as RecyclerView?
                        if (messageList != null) {
                            missingId = R.id.sendButton
                            val sendButton = ViewLookup.findChildView(R.id.sendButton, view) as FloatingActionButton?
                            if (sendButton != null) {
                                missingId = R.id.toolbar
                                val toolbar = ViewLookup.findChildView(R.id.toolbar, view) as Toolbar?
                                if (toolbar != null) {
                                    // The root of activity_chat must be a ConstraintLayout, or
                                    // this cast throws ClassCastException.
                                    val layout = view as ConstraintLayout
                                    binding = ToolbarScreenBinding(layout, messageInput, messageList, sendButton, toolbar)
                                    setContentView(layout)

                                    socialManager = SocialManager(RetrofitClient.api)

                                    // Without the extra, friendId stays 0 and that value is what
                                    // gets sent to getMessages and sendMessage.
                                    friendId = intent.getIntExtra("friend_id", 0)
                                    // A missing name falls back to "Ami", which becomes the
                                    // toolbar title.
                                    friendName = intent.getStringExtra("friend_name") ?: "Ami"

                                    setSupportActionBar(binding.toolbar as Toolbar)
                                    supportActionBar?.setDisplayHomeAsUpEnabled(true)
                                    supportActionBar?.title = friendName

                                    // stackFromEnd fills the list from the bottom, so a short
                                    // conversation sits just above the input rather than at the
                                    // top.
                                    val layoutManager = LinearLayoutManager(this).apply {
                                        stackFromEnd = true
                                    }
                                    (binding.f as RecyclerView).layoutManager = layoutManager
                                    (binding.f as RecyclerView).adapter =
                                        MessagesAdapter(messages, ApiClient.tokenManager.getUserId())
                                    (binding.g as FloatingActionButton).setOnClickListener {
                                        val content = (binding.c as EditText).text.toString().trim()
                                        if (content.isEmpty()) return@setOnClickListener

                                        // A user id of 0 or below counts as not signed in; the tap
                                        // is ignored and the typed text stays in the field.
                                        val userId = ApiClient.tokenManager.getUserId().takeIf { it > 0 }
                                            ?: return@setOnClickListener

                                        (binding.g as FloatingActionButton).isEnabled = false
                                        // The button was disabled just before this launch, so
                                        // repeated taps cannot start a second send while one is in
                                        // flight; sendMessage turns it back on.
                                        lifecycleScope.launch {
                                            sendMessage(userId, content)
                                        }
                                    }

                                    loadMessages()
                                    return
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }

        /**
         * Returns silently without a signed-in user, so neither polling nor the initial load ever
         * reaches the network then.
         */
        private fun loadMessages() {
            val userId = ApiClient.tokenManager.getUserId().takeIf { it > 0 } ?: return

            lifecycleScope.launch {
                // On success the shared list is cleared and refilled with the fetched messages,
                // then the adapter is told the whole data set changed; on failure the list is left
                // as it was and a toast shows the error.
                socialManager.getMessages(userId, friendId).onSuccess { msgs ->
                    messages.clear()
                    messages.addAll(msgs)
                    (binding.f as RecyclerView).adapter?.notifyDataSetChanged()

                    // Only unread messages received by this user are marked. For example, with one
                    // unread message to the user and one unread message from the user, only the
                    // first gets a markAsRead call.
                    msgs.filter { !it.isRead && it.receiverId == userId }.forEach { msg ->
                        socialManager.markAsRead(userId, msg.id)
                    }
                }.onFailure { e ->
                    Toast.makeText(this@ChatActivity, "Erreur: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }

        /**
         * Called inside lifecycleScope from the send click. The button is re-enabled after either
         * outcome, and only a success clears the input and triggers a fresh load.
         */
        suspend fun sendMessage(userId: Int, content: String) {
            socialManager.sendMessage(userId, friendId, content).onSuccess {
                (binding.c as EditText).text?.clear()

                loadMessages()
                Toast.makeText(this@ChatActivity, "✅ Message envoyé!", Toast.LENGTH_SHORT).show()
            }.onFailure { e ->
                Toast.makeText(this@ChatActivity, "Erreur: ${e.message}", Toast.LENGTH_SHORT).show()
            }
            (binding.g as FloatingActionButton).isEnabled = true
        }

        override fun onPause() {
            super.onPause()
            // Removing the callback stops polling while the screen is not in the foreground;
            // onResume starts it again.
            handler.removeCallbacks(refreshRunnable)
        }

        override fun onResume() {
            super.onResume()
            handler.post(refreshRunnable)
        }

        /**
         * Up navigation just finishes this activity and returns true to mark the event handled.
         */
        override fun onSupportNavigateUp(): Boolean {
            finish()
            return true
        }

    }
