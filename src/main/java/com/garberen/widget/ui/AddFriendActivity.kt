/*
 * Shows a paged, sortable, searchable list of other users and sends friend requests from its rows.
 * onCreate wires the scroll listener, the sort spinner and the search dialog; each one resets or
 * advances the shared paging state (page, hasMore, sortField, searchQuery, users) and then calls
 * loadUsers. loadUsers runs at most one request at a time, appends the rows it gets to users, and
 * refreshes the adapter. A successful friend request resets that state and loads the list again
 * from its first page.
 */
package com.garberen.widget.ui

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.AddFriendActivityBinding
import com.garberen.widget.api.ApiClient
import com.garberen.widget.network.RetrofitClient
import com.garberen.widget.ui.adapters.UsersAdapter
import kotlinx.coroutines.launch

class AddFriendActivity : AppCompatActivity() {

    private lateinit var binding: AddFriendActivityBinding
    private lateinit var usersAdapter: UsersAdapter
    /**
     * Passed to UsersAdapter once and only changed in place afterward, so clearing or appending
     * here is what notifyDataSetChanged redraws.
     */
    val users = arrayListOf<UsersAdapter.UserItem>()

    /**
     * The next page to request; it advances only after an answer has been accepted.
     */
    var page = 1
    private var loading = false
    /**
     * Set to false once a search answers or a page returns fewer than 50 users, which stops scroll
     * loading.
     */
    var hasMore = true
    var sortField = "username"
    /**
     * Empty means the paginated list is used; otherwise the server search is used.
     */
    var searchQuery = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AddFriendActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "👥 Ajouter des amis"

        // A row tap passes its user to sendFriendRequest.
        usersAdapter = UsersAdapter(users) { user ->
            sendFriendRequest(user.userId, user.username)
        }

        binding.usersRecycler.layoutManager = LinearLayoutManager(this)
        binding.usersRecycler.adapter = usersAdapter

        // Pagination au scroll
        binding.usersRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisible = layoutManager.findLastVisibleItemPosition()
                val total = layoutManager.itemCount
                // With 50 rows loaded, showing position 45 (50 - 5) starts loading the next page.
                if (!loading && hasMore && lastVisible >= total - 5) {
                    loadUsers()
                }
            }
        })

        // Spinner de tri
        binding.sortSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Spinner positions 1 and 2 sort by level and coins; any other position sorts by
                // username.
                sortField = when (position) {
                    1 -> "level"
                    2 -> "coins"
                    else -> "username"
                }
                // Choosing a sort drops any search and restarts from page 1 with an empty list.
                searchQuery = ""
                users.clear(); page = 1; hasMore = true
                loadUsers()
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Recherche par nom d'utilisateur
        binding.searchButton.setOnClickListener {
            val input = EditText(this)
            AlertDialog.Builder(this)
                .setTitle("Rechercher")
                .setView(input)
                .setPositiveButton("OK") { _, _ ->
                    searchQuery = input.text.toString().trim()
                    // Blank input trims to an empty string, which returns to the paginated list.
                    users.clear(); page = 1; hasMore = true
                    loadUsers()
                }
                .setNegativeButton("Annuler", null)
                .show()
        }

        loadUsers()
    }

    /**
     * Fetches the current page or the search results and appends them to users, keeping the
     * empty-state text and the list visibility in step.
     */
    fun loadUsers() {
        // Without a signed-in user, no request is sent (and no spinner is shown).
        val userId = ApiClient.tokenManager.getUserId().takeIf { it > 0 } ?: return

        // This flag keeps scroll events, the sort spinner and the search dialog from starting
        // overlapping requests. It is cleared only inside the coroutine, which then starts the
        // load that a new search or sort asked for meanwhile.
        if (loading) return
        loading = true
        binding.progressBar.visibility = View.VISIBLE

        // A search, sort or reload started meanwhile changes these; the answer is then dropped and
        // the new list loaded.
        val request = Triple(page, searchQuery, sortField)
        lifecycleScope.launch {
            try {
                // Recherche serveur si une requête est saisie, sinon liste paginée; null when the
                // call failed
                val found = if (searchQuery.isNotEmpty()) {
                    val response = RetrofitClient.api.searchUsers(userId, searchQuery)
                    // Both HTTP success and success == true in the body are needed; otherwise
                    // found is null.
                    if (response.isSuccessful && response.body()?.success == true) response.body()?.results.orEmpty() else null
                } else {
                    val response = RetrofitClient.api.getAllUsers(
                        page = page, limit = 50, sortBy = sortField, excludeUserId = userId
                    )
                    if (response.isSuccessful && response.body()?.success == true) {
                        // If the data map has no users list, the page counts as empty, so hasMore
                        // becomes false.
                        response.body()?.data?.get("users") as? List<*> ?: emptyList<Any>()
                    } else null
                }

                // loading is cleared before the comparison, so the reload on the next line can
                // start.
                binding.progressBar.visibility = View.GONE
                loading = false
                // For example, if the user picks "coins" while page 3 by username is loading, the
                // triple no longer matches, and page 1 by coins is loaded instead.
                if (request != Triple(page, searchQuery, sortField)) return@launch loadUsers()

                if (found != null) {
                    // An entry that is not a map makes the cast throw, and the catch below reports
                    // it.
                    users.addAll(found.map { toUserItem(it as Map<*, *>) })
                    // A search answers in one go; a page shorter than 50 is the last one.
                    hasMore = searchQuery.isEmpty() && found.size == 50
                    if (users.isEmpty()) {
                        binding.emptyText.visibility = View.VISIBLE
                        binding.usersRecycler.visibility = View.GONE
                    } else {
                        binding.emptyText.visibility = View.GONE
                        binding.usersRecycler.visibility = View.VISIBLE
                        usersAdapter.notifyDataSetChanged()
                    }
                    // This also runs after a search; a new search or sort resets page to 1 anyway.
                    page++
                } else {
                    // A failed call keeps page and hasMore as they were, so the next scroll asks
                    // for the same page again.
                    Toast.makeText(this@AddFriendActivity, "Erreur de chargement", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                // Resets the same state as the success path so later loads are not blocked.
                binding.progressBar.visibility = View.GONE
                loading = false
                Toast.makeText(this@AddFriendActivity, "Erreur: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** A user of users/list.php or social/search.php as a row. */
    private fun toUserItem(user: Map<*, *>) = UsersAdapter.UserItem(
        (user["user_id"] as Number).toInt(), user["username"] as? String ?: "?",
        user["pet_name"] as? String ?: "-", user["pet_type"] as? String ?: "-",
        (user["level"] as? Number)?.toInt() ?: 1, (user["coins"] as? Number)?.toInt() ?: 0,
        user["is_online"] == true, user["is_friend"] == true
    )

    private fun sendFriendRequest(friendId: Int, friendUsername: String) {
        // With no signed-in user, no request is sent.
        val userId = ApiClient.tokenManager.getUserId().takeIf { it > 0 } ?: return

        lifecycleScope.launch {
            try {
                val response = RetrofitClient.api.sendFriendRequest(userId, friendId)

                if (response.isSuccessful && response.body()?.success == true) {
                    Toast.makeText(this@AddFriendActivity, "✅ Demande envoyée à $friendUsername!", Toast.LENGTH_SHORT).show()
                    // Recharger la liste
                    searchQuery = ""
                    sortField = "username"
                    users.clear()
                    page = 1
                    hasMore = true
                    loadUsers()
                } else {
                    // Uses the server's message when the body has one, otherwise a generic error.
                    Toast.makeText(this@AddFriendActivity, response.body()?.message ?: "Erreur", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@AddFriendActivity, "Erreur: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow closes this screen.
        finish()
        return true
    }

}
