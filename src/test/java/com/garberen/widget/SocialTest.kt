/*
 * Tests the social screens (friend hub, add-friend search, conversations, chat, a visit to a
 * friend's pet, gifts and challenges) with several accounts registered on the test server in one
 * run. ApiClient.tokenManager holds one session at a time, so helpers swap it: account signs up
 * and keeps the token, be restores a kept session, and befriend sends a request from each side in
 * turn. What the other user would do is done directly through SocialManager over
 * RetrofitClient.api. A screen is then opened, and waitUntil polls its views or RecyclerView rows
 * until the asynchronous loads arrive. Screen text is compared with what `server` reports.
 */
package com.garberen.widget

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.garberen.widget.api.ApiClient
import com.garberen.widget.api.PetSyncRepository
import com.garberen.widget.data.PetRepository
import com.garberen.widget.models.GiftType
import com.garberen.widget.models.PetState
import com.garberen.widget.models.PetType
import com.garberen.widget.network.RetrofitClient
import com.garberen.widget.social.SocialActivity
import com.garberen.widget.social.SocialManager
import com.garberen.widget.ui.AddFriendActivity
import com.garberen.widget.ui.ChatActivity
import com.garberen.widget.ui.FriendPetActivity
import com.garberen.widget.ui.GiftsActivity
import com.garberen.widget.ui.MessagesActivity
import com.garberen.widget.ui.adapters.UsersAdapter
import com.garberen.widget.utils.ChallengeHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The social screens, with two (or three) users registered on the stand-in, switching sessions. */
@Config(qualifiers = "w400dp-h1400dp")
class SocialTest : AppTest() {

    /**
     * Holds everything be() needs to restore this user's session later.
     */
    private class Account(val email: String, val name: String, val id: Int, val token: String)

    private companion object {
        /**
         * The companion's counter is never reset between tests, so every generated name in a run
         * is unique.
         */
        var seq = 0
    }

    /** Registers a user (a unique name starting with [base]); the session is then this user's. */
    private fun account(base: String): Account {
        // The counter is incremented before use: account("Alice") then account("Bob") in a fresh
        // run give "Alice1" and "Bob2".
        val name = "$base${++seq}"
        val email = signUp(name)
        val tokens = ApiClient.tokenManager
        // The token and id are read right after signUp, while this user's session is the current
        // one.
        return Account(email, name, tokens.getUserId(), tokens.token!!)
    }

    /** Signs [a] in, as a login would. */
    private fun be(a: Account) = ApiClient.tokenManager.saveSession(a.token, a.id, a.name, a.email, "user")

    /**
     * A new SocialManager over the shared Retrofit api on each access; callers switch sessions
     * with be() before calling it.
     */
    private val social get() = SocialManager(RetrofitClient.api)

    /** [a] asks [b], [b] asks [a]: friends. */
    private fun befriend(a: Account, b: Account) = runBlocking {
        be(a)
        // getOrThrow turns a failed Result into an exception, which ends the test at the helper.
        social.addFriend(a.id, b.id).getOrThrow()
        be(b)
        // Only this second request, from the other side, makes the pair friends; a single request
        // stays pending.
        social.addFriend(b.id, a.id).getOrThrow()
    }

    /** Gives [a] a local pet with [change] applied, saved to the cloud as well. */
    private fun petFor(a: Account, type: PetType, name: String, change: (PetState) -> PetState = { it }): PetState {
        // The pet is created under a's session, so givePet and the cloud save belong to a.
        be(a)
        givePet(type, name)
        val repository = PetRepository.getInstance(app)
        repository.savePet(change(repository.petState.value!!))
        val saved = runBlocking { PetSyncRepository.getInstance(app).savePetToCloud(repository.petState.value!!) }
        // check throws with the failed result in its message, so a broken setup is reported here
        // and not as an odd failure later.
        check(saved is PetSyncRepository.SyncResult.Success) { "cloud save failed: $saved" }
        return repository.petState.value!!
    }

    /**
     * Both extras are added only when a friend is given; screens opened without one get neither.
     */
    private fun <T : Activity> open(type: Class<T>, friend: Account? = null): T = launch(
        Intent(app, type).apply { if (friend != null) putExtra("friend_id", friend.id).putExtra("friend_name", friend.name) }
    )

    private fun Activity.list(id: Int): RecyclerView = findViewById(id)

    /** Row [i] of the list, laid out. */
    private fun RecyclerView.row(i: Int): View {
        // A view holder exists only once the row has been laid out, which happens after the
        // adapter's data arrives asynchronously.
        waitUntil { findViewHolderForAdapterPosition(i) != null }
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /**
     * The cast targets the appcompat AlertDialog the screens use; it fails if the latest dialog is
     * of any other kind.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Depth-first search that returns the first EditText in the group, or null if there is none.
     */
    private fun ViewGroup.editText(): EditText? {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is EditText) return child
            if (child is ViewGroup) child.editText()?.let { return it }
        }
        return null
    }

    /** Types [query] in the add-friend search dialog and confirms. */
    private fun search(screen: AddFriendActivity, query: String) {
        screen.findViewById<View>(R.id.searchButton).performClick()
        val dialog = latestDialog()
        (dialog.window!!.decorView as ViewGroup).editText()!!.setText(query)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * Waits for the add-friend list to be loaded, including the reload of the sort spinner's first
     * selection.
     */
    private fun settled(screen: AddFriendActivity) {
        // Loaded means the progress bar is gone and at least one user is listed.
        val loaded = { screen.findViewById<ProgressBar>(R.id.progressBar).visibility == View.GONE && usersOf(screen).isNotEmpty() }
        waitUntil(done = loaded)
        // The first wait can succeed before the reload from the spinner's selection begins, so
        // after a pause the same condition is checked again.
        idle(200)
        waitUntil(done = loaded)
    }

    private fun usersOf(screen: AddFriendActivity) =
        (screen.list(R.id.usersRecyclerView).adapter as UsersAdapter).users

    // ==================== the screens ====================

    @Test
    fun hubListsFriendsWithOnlineStateAndOpensChatVisitAndRemoves() {
        val alice = account("Alice")
        val bob = account("Bob")
        val carl = account("Carl")
        befriend(alice, bob)
        befriend(alice, carl)
        // Carl was last seen 90 minutes ago, which shows as "Il y a 1h": whole hours only.
        server.setLastSeen(carl.email, System.currentTimeMillis() - 90 * 60_000L)
        be(alice)

        val hub = open(SocialActivity::class.java)
        val friends = hub.list(R.id.recyclerView)
        waitUntil { friends.adapter!!.itemCount == 2 }
        val bobRow = friends.row(0)
        assertEquals(bob.name, bobRow.text(R.id.friendName))
        // Bob has just used the app, so he shows as online.
        assertEquals("En ligne", bobRow.text(R.id.onlineStatus))
        assertEquals("Il y a 1h", friends.row(1).text(R.id.onlineStatus))

        bobRow.findViewById<Button>(R.id.messageButton).performClick()
        val chat = nextStarted()
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        assertEquals(bob.id, chat.getIntExtra("friend_id", 0))
        assertEquals(bob.name, chat.getStringExtra("friend_name"))

        bobRow.findViewById<Button>(R.id.visitButton).performClick()
        val visit = nextStarted()
        assertEquals(FriendPetActivity::class.java.name, visit.component!!.className)
        assertEquals(bob.id, visit.getIntExtra("friend_id", 0))

        friends.row(1).findViewById<Button>(R.id.deleteButton).performClick()
        // Removal happens only after the confirmation dialog's positive button.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { friends.adapter!!.itemCount == 1 }
        // Only the friendship with Carl is gone on the server; the one with Bob remains.
        assertFalse(server.areFriends(alice.email, carl.email))
        assertTrue(server.areFriends(alice.email, bob.email))

        hub.findViewById<View>(R.id.fabAddFriend).performClick()
        assertEquals(AddFriendActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun addFriendListsUsersByNameSearchesAndTwoRequestsMakeFriends() {
        val alice = account("Alice")
        val bob = account("Bob")
        be(alice)

        val screen = open(AddFriendActivity::class.java)
        settled(screen)
        val names = usersOf(screen).map { it.username }
        // The default order is by username, ignoring case.
        assertEquals(names.sortedBy { it.lowercase() }, names)
        assertTrue(bob.name in names)
        // The signed-in user is left out of the list.
        assertFalse(alice.name in names)
        assertEquals(View.GONE, screen.findViewById<ProgressBar>(R.id.progressBar).visibility)

        search(screen, "Carl")
        // A second search starts before the first finishes, and the final list must be Bob alone,
        // so the earlier "Carl" result must not replace it.
        search(screen, bob.name) // while the first search loads
        waitUntil { usersOf(screen).map { it.username } == listOf(bob.name) }
        val list = screen.list(R.id.usersRecyclerView)
        list.row(0).findViewById<Button>(R.id.addButton).performClick()
        // One request from Alice is recorded as pending and does not yet make them friends.
        waitUntil { server.hasFriendRequest(alice.email, bob.email) }
        assertFalse(server.areFriends(alice.email, bob.email))

        be(bob)
        val bobScreen = open(AddFriendActivity::class.java)
        settled(bobScreen)
        search(bobScreen, alice.name)
        waitUntil { usersOf(bobScreen).map { it.username } == listOf(alice.name) }
        bobScreen.list(R.id.usersRecyclerView).row(0).findViewById<Button>(R.id.addButton).performClick()
        // Bob's request back completes the friendship, yet the toast is the same one shown for an
        // ordinary request.
        waitUntil { ShadowToast.getTextOfLatestToast() == "✅ Demande envoyée à ${alice.name}!" }
        assertTrue(server.areFriends(alice.email, bob.email))

        settled(bobScreen)
        search(bobScreen, alice.name)
        // After a fresh search, Alice is marked as a friend, and her button turns into a disabled
        // "✅ Ami".
        waitUntil { usersOf(bobScreen).singleOrNull()?.isFriend == true }
        val button = bobScreen.list(R.id.usersRecyclerView).row(0).findViewById<Button>(R.id.addButton)
        waitUntil { button.text.toString() == "✅ Ami" }
        assertFalse(button.isEnabled)
    }

    @Test
    fun conversationsShowLastMessageAndUnreadCountRefreshedAndEmptyState() {
        val alice = account("Alice")
        val bob = account("Bob")
        befriend(alice, bob)
        be(alice)

        val screen = open(MessagesActivity::class.java)
        val empty = screen.findViewById<View>(R.id.emptyView)
        // With no messages yet, the screen shows the empty view.
        waitUntil { empty.visibility == View.VISIBLE }

        be(bob)
        runBlocking { social.sendMessage(bob.id, alice.id, "Salut !").getOrThrow() }
        be(alice)
        val list = screen.list(R.id.recyclerView)
        // The message is sent outside the screen, so the list must pick it up by refreshing on its
        // own; the wait is longer for that.
        waitUntil(seconds = 15) { list.adapter!!.itemCount == 1 }
        assertEquals(View.GONE, empty.visibility)
        var row = list.row(0)
        assertEquals(bob.name, row.text(R.id.friendName))
        assertEquals("Salut !", row.text(R.id.lastMessage))
        // One unread message from Bob.
        assertEquals("1", row.text(R.id.unreadBadge))

        be(bob)
        runBlocking { social.sendMessage(bob.id, alice.id, "Tu joues ?").getOrThrow() }
        be(alice)
        waitUntil(seconds = 15) { list.row(0).text(R.id.lastMessage) == "Tu joues ?" }
        row = list.row(0)
        // The second message raises the unread count to 2 and replaces the last-message preview.
        assertEquals("2", row.text(R.id.unreadBadge))

        row.performClick()
        val chat = nextStarted()
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        assertEquals(bob.id, chat.getIntExtra("friend_id", 0))
    }

    @Test
    fun chatShowsBothWaysSendsAndMarksOnlyReceivedMessagesRead() {
        val alice = account("Alice")
        val bob = account("Bob")
        befriend(alice, bob)
        be(alice)
        runBlocking { social.sendMessage(alice.id, bob.id, "Coucou").getOrThrow() }
        be(bob)
        runBlocking { social.sendMessage(bob.id, alice.id, "Salut Alice").getOrThrow() }
        be(alice)

        val chat = open(ChatActivity::class.java, bob)
        // The chat's action bar title is the friend's name from the intent extras.
        assertEquals(bob.name, chat.supportActionBar!!.title)
        val list = chat.list(R.id.messagesRecyclerView)
        waitUntil { list.adapter!!.itemCount == 2 }
        assertEquals("Coucou", list.row(0).text(R.id.messageText))
        assertEquals("Salut Alice", list.row(1).text(R.id.messageText))
        assertEquals(bob.name, list.row(1).text(R.id.senderName))
        // Alice's own message row has no senderName view at all; only received rows name their
        // sender.
        assertTrue(list.row(0).findViewById<View>(R.id.senderName) == null)
        // Bob's message to Alice is read now; Alice's to Bob stays unread until Bob opens the chat.
        waitUntil { server.unreadMessagesOf(alice.email) == 0 }
        assertEquals(1, server.unreadMessagesOf(bob.email))

        val input = chat.findViewById<EditText>(R.id.messageInput)
        input.setText("Quoi de neuf ?")
        chat.findViewById<View>(R.id.sendButton).performClick()
        waitUntil { list.adapter!!.itemCount == 3 }
        // The input is cleared after sending.
        assertEquals("", input.text.toString())
        assertEquals("Quoi de neuf ?", list.row(2).text(R.id.messageText))
        // Alice's new message adds to Bob's unread count, which goes from 1 to 2.
        assertEquals(2, server.unreadMessagesOf(bob.email))

        be(bob)
        runBlocking { social.sendMessage(bob.id, alice.id, "Rien de spécial").getOrThrow() }
        be(alice)
        // A message arriving while the chat is open is added to the list and marked read as well.
        waitUntil { list.adapter!!.itemCount == 4 }
        assertEquals("Rien de spécial", list.row(3).text(R.id.messageText))
        waitUntil { server.unreadMessagesOf(alice.email) == 0 }
    }

    @Test
    fun visitShowsWholeNumbersAndFeedingRewardsTheVisitorOnceADay() {
        val alice = account("Alice")
        val bob = account("Bob")
        befriend(alice, bob)
        // Bob's pet starts at hunger 55 and happiness 70, values the visit must show as whole
        // percentages.
        petFor(bob, PetType.DOG, "Rex") { it.copy(hungerLevel = 55, happiness = 70) }
        // Alice's coins before the visit, set to 40, are the baseline for her reward.
        val coins = petFor(alice, PetType.CAT, "Mochi") { it.copy(coins = 40) }.coins

        val visit = open(FriendPetActivity::class.java, bob)
        val root = visit.window.decorView
        waitUntil { root.text(R.id.petName) == "Rex" }
        assertEquals("Niveau 1", root.text(R.id.petLevel))
        assertEquals("Faim: 55%", root.text(R.id.hungerLevel))
        assertEquals("Bonheur: 70%", root.text(R.id.happinessLevel))

        val feed = visit.findViewById<Button>(R.id.feedButton)
        assertTrue(feed.isEnabled)
        feed.performClick()
        // Feeding pays the visitor 5 coins and raises the friend's hunger by 10, from 55 to 65.
        waitUntil { PetRepository.getInstance(app).petState.value!!.coins == coins + 5 }
        waitUntil { root.text(R.id.hungerLevel) == "Faim: 65%" }
        // The server returns hunger as a Long, hence 65L.
        assertEquals(65L, server.petOf(bob.email)!!["hunger"])
        assertFalse(feed.isEnabled)
        assertEquals("⏰ Déjà nourri aujourd'hui", feed.text.toString())

        // Once a day: the app remembers it, and the server refuses a second feed even without that.
        val again = open(FriendPetActivity::class.java, bob)
        waitUntil { again.window.decorView.text(R.id.petName) == "Rex" }
        assertFalse(again.findViewById<Button>(R.id.feedButton).isEnabled)
        // Clearing friend_feed erases the app's record of today's feed, so the button is enabled
        // again and only the server can refuse.
        app.getSharedPreferences("friend_feed", 0).edit().clear().apply()
        val fresh = open(FriendPetActivity::class.java, bob)
        val freshFeed = fresh.findViewById<Button>(R.id.feedButton)
        waitUntil { freshFeed.isEnabled }
        freshFeed.performClick()
        // The refusal shows "Erreur", and neither Bob's hunger nor Alice's coins change a second
        // time.
        waitUntil { ShadowToast.getTextOfLatestToast() == "Erreur" }
        assertEquals(65L, server.petOf(bob.email)!!["hunger"])
        assertEquals((coins + 5).toLong(), server.petOf(alice.email)!!["coins"])
    }

    @Test
    fun collectingAGiftAppliesItToThePetAndMarksItCollected() {
        val alice = account("Alice")
        val bob = account("Bob")
        befriend(alice, bob)
        be(bob)
        // The gift is sent before Alice has a pet; collecting it later applies it to the pet made
        // just below.
        runBlocking { social.sendGift(bob.id, alice.id, GiftType.FOOD, 30, "Bon appétit").getOrThrow() }
        petFor(alice, PetType.CAT, "Mochi") { it.copy(hungerLevel = 50) }

        val screen = open(GiftsActivity::class.java)
        val list = screen.list(R.id.recyclerView)
        waitUntil { list.adapter!!.itemCount == 1 }
        val row = list.row(0)
        assertEquals("🍎", row.text(R.id.giftEmoji))
        // The description is built from the gift type and its amount.
        assertEquals("Nourriture : +30% faim", row.text(R.id.giftDescription))
        assertEquals("De ${bob.name}", row.text(R.id.senderName))
        assertEquals("Bon appétit", row.text(R.id.giftMessage))

        row.findViewById<Button>(R.id.collectButton).performClick()
        waitUntil { server.uncollectedGiftsOf(alice.email) == 0 }
        // Collecting the FOOD 30 gift raises hunger from 50 to 80.
        waitUntil { PetRepository.getInstance(app).petState.value!!.hungerLevel == 80 }
        waitUntil { list.row(0).text(R.id.collectButton) == "✅ Collecté" }
        assertFalse(list.row(0).findViewById<Button>(R.id.collectButton).isEnabled)
    }

    @Test
    fun challengeIsSentAcceptedPlayedByBothAndShowsBothScores() {
        val alice = account("Alice")
        val bob = account("Bob")
        befriend(alice, bob)
        be(alice)

        val hub = open(SocialActivity::class.java)
        val friends = hub.list(R.id.recyclerView)
        waitUntil { friends.adapter!!.itemCount == 1 }
        // The challenge button creates a pending challenge that is listed on the same hub.
        friends.row(0).findViewById<Button>(R.id.challengeButton).performClick()
        val challenges = hub.list(R.id.challengesRecyclerView)
        waitUntil { challenges.adapter!!.itemCount == 1 }
        var row = challenges.row(0)
        assertEquals(bob.name, row.text(R.id.opponentName))
        assertEquals("⏳ En attente de réponse...", row.text(R.id.statusText))
        // While the challenge waits for the opponent, no play button is shown.
        assertEquals(View.GONE, row.findViewById<View>(R.id.playButton).visibility)

        be(bob)
        val bobHub = open(SocialActivity::class.java)
        val bobChallenges = bobHub.list(R.id.challengesRecyclerView)
        waitUntil { bobChallenges.adapter!!.itemCount == 1 }
        assertEquals("🎮 Nouveau défi !", bobChallenges.row(0).text(R.id.statusText))
        bobChallenges.row(0).findViewById<Button>(R.id.playButton).performClick()
        val game = nextStarted()
        assertEquals("com.garberen.widget.ui.ColorMatchGameActivity", game.component!!.className)
        val id = game.getIntExtra("challenge_id", 0)
        // Pressing play as the challenged user accepts the challenge on the server before the game
        // starts.
        assertEquals("accepted", server.challengesOf(bob.email).single()["status"])
        // The end of Color Match sends the score this way.
        ChallengeHelper.submitChallengeScore(Robolectric.buildActivity(Activity::class.java).setup().get(), id, 1200)
        waitUntil { server.challengesOf(bob.email).single()["myScore"] == 1200 }

        be(alice)
        val aliceHub = open(SocialActivity::class.java)
        val aliceChallenges = aliceHub.list(R.id.challengesRecyclerView)
        waitUntil { aliceChallenges.adapter!!.itemCount == 1 }
        assertEquals("✅ Défi accepté - À vous de jouer !", aliceChallenges.row(0).text(R.id.statusText))
        aliceChallenges.row(0).findViewById<Button>(R.id.playButton).performClick()
        assertEquals(id, nextStarted().getIntExtra("challenge_id", 0))
        ChallengeHelper.submitChallengeScore(Robolectric.buildActivity(Activity::class.java).setup().get(), id, 900)
        // Once both scores are in, the challenge is completed.
        waitUntil { server.challengesOf(alice.email).single()["status"] == "completed" }

        val done = open(SocialActivity::class.java).list(R.id.challengesRecyclerView)
        waitUntil { done.adapter!!.itemCount == 1 }
        row = done.row(0)
        assertEquals("Vous : 900", row.text(R.id.myScoreText))
        assertEquals("${bob.name} : 1200", row.text(R.id.opponentScoreText))
        // Bob's 1200 beats Alice's 900, so Bob is named the winner.
        assertEquals("🏆 Victoire : ${bob.name}", row.text(R.id.statusText))
    }

    // ==================== the rules behind them ====================

    @Test
    fun giftEffectsFollowTheTableAndStatsStopAt100() {
        val alice = account("Alice")
        val bob = account("Bob")
        befriend(alice, bob)
        be(bob)
        // The gifts are listed in the order they were sent, and collect(i) below relies on that
        // order.
        val sent = listOf(GiftType.FOOD to 30, GiftType.ENERGY to 15, GiftType.VITAMIN to 2,
            GiftType.HAPPINESS to 200, GiftType.COINS to 250, GiftType.BOOST to 10)
        runBlocking { sent.forEach { (type, amount) -> social.sendGift(bob.id, alice.id, type, amount, null).getOrThrow() } }
        // Starting values chosen to hit the caps: hunger 90, energy 50, happiness 40, coins 10.
        val start = petFor(alice, PetType.CAT, "Mochi") { it.copy(hungerLevel = 90, energyLevel = 50, happiness = 40, coins = 10) }

        val screen = open(GiftsActivity::class.java)
        val list = screen.list(R.id.recyclerView)
        waitUntil { list.adapter!!.itemCount == sent.size }
        val pet = { PetRepository.getInstance(app).petState.value!! }
        fun collect(i: Int) {
            list.row(i).findViewById<Button>(R.id.collectButton).performClick()
            // After collecting gift i, 6 - 1 - i gifts remain uncollected on the server; the
            // button text then confirms the row was updated.
            waitUntil { server.uncollectedGiftsOf(alice.email) == sent.size - 1 - i }
            waitUntil { list.row(i).text(R.id.collectButton) == "✅ Collecté" }
        }
        collect(0)
        assertEquals(100, pet().hungerLevel) // 90 + 30, capped
        collect(1)
        assertEquals(65, pet().energyLevel) // + 15
        collect(2)
        assertEquals(100, pet().energyLevel) // 65 + 2 x 20, capped
        collect(3)
        assertEquals(100, pet().happiness) // 40 + 200, capped
        collect(4)
        // 10 + 250 = 260.
        assertEquals(260, pet().coins) // coins are not capped
        val beforeBoost = pet()
        collect(5)
        // The whole PetState is compared, so a boost must change no field at all.
        assertEquals(beforeBoost, pet()) // a boost changes nothing
        // None of the six gifts touches intelligence.
        assertEquals(start.intelligence, pet().intelligence)
    }

    @Test
    fun addFriendSortsByCoinsAndShowsNoSpinnerWithoutAUser() {
        val alice = account("Alice")
        val rich = account("Rich")
        // Rich gets far more coins than anyone else, so a coin sort must put Rich first.
        petFor(rich, PetType.DOG, "Picsou") { it.copy(coins = 999_999) }
        be(alice)

        val screen = open(AddFriendActivity::class.java)
        settled(screen)
        // Selecting position 2 of the sort spinner orders users by coins, highest first.
        screen.findViewById<Spinner>(R.id.sortSpinner).setSelection(2)
        waitUntil { usersOf(screen).firstOrNull()?.username == rich.name }
        val coins = usersOf(screen).map { it.coins }
        assertEquals(coins.sortedDescending(), coins)

        // With no session, the screen must not load: the spinner stays hidden and the list stays
        // empty.
        ApiClient.tokenManager.clearSession()
        val signedOut = open(AddFriendActivity::class.java)
        // There is nothing to wait for here, so the test just idles a fixed time before checking.
        idle(500)
        assertEquals(View.GONE, signedOut.findViewById<ProgressBar>(R.id.progressBar).visibility)
        assertTrue(usersOf(signedOut).isEmpty())
    }
}
