package com.garberen.widget.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import binding.FabListBinding

import com.garberen.widget.network.RetrofitClient
import com.garberen.widget.social.SocialManager

import kotlinx.coroutines.launch

class MessagesActivity : AppCompatActivity() {

    private lateinit var binding: FabListBinding
    private lateinit var socialManager: SocialManager
    private val conversations = mutableListOf<Conversation>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Runs while the activity is resumed: once right away in onResume and then every 5 seconds.
     */
    private val refreshRunnable = object : Runnable {
        override fun run() {
            loadConversations()
            handler.postDelayed(this, 5000) // Actualiser toutes les 5 secondes
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FabListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        socialManager = SocialManager(RetrofitClient.api)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "\ud83d\udcac Messages"

        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        binding.fab.setOnClickListener {
            startActivity(Intent(this, FriendsActivity::class.java))
        }

        // onResume also posts the refresh at once, so on first start conversations load twice in a
        // row.
        loadConversations()
    }

    override fun onResume() {
        super.onResume()
        handler.post(refreshRunnable)
    }

    override fun onPause() {
        super.onPause()
        // Removing the callback in onPause stops polling while the screen is hidden; a request
        // already in flight still completes.
        handler.removeCallbacks(refreshRunnable)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun loadConversations() {
        val prefs = getSharedPreferences("garberen_prefs", MODE_PRIVATE)
        // Without a numeric user id stored, nothing loads and the spinner is never shown.
        val userId = prefs.getString("user_id", null)?.toIntOrNull() ?: return

        binding.loadingIndicator.visibility = android.view.View.VISIBLE

        // Every call starts a new coroutine, so slow responses can overlap and arrive out of
        // order.
        lifecycleScope.launch {
            val result = socialManager.getConversations(userId)
            binding.loadingIndicator.visibility = android.view.View.GONE

            // The list is replaced in full; no adapter is attached here, so only the empty-state
            // and list visibility change.
            result.onSuccess { loadedConversations ->
                conversations.clear()
                conversations.addAll(loadedConversations)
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
