/*
 * Tests the shop, titles, achievements, missions, journal and background gallery screens, along
 * with the repository and economy rules behind them. A test creates an account and a pet, sets
 * fields with setPet, and opens a screen with open. It then clicks buttons inside rows obtained
 * through row and checks the saved pet, the server's copy, toasts and view states. Some tests call
 * PetEconomyManager, MissionRepository or PetRepository directly to check thresholds, ordering and
 * one-time rules without a screen.
 */
package com.garberen.widget

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.garberen.widget.data.MissionRepository
import com.garberen.widget.data.PetEconomyManager
import com.garberen.widget.data.PetRepository
import com.garberen.widget.models.BoostType
import com.garberen.widget.models.EventType
import com.garberen.widget.models.JournalEvent
import com.garberen.widget.models.MissionType
import com.garberen.widget.models.PetState
import com.garberen.widget.models.ShopItem
import com.garberen.widget.models.Title
import com.garberen.widget.ui.AchievementsActivity
import com.garberen.widget.ui.BackgroundGalleryActivity
import com.garberen.widget.ui.JournalActivity
import com.garberen.widget.ui.MissionsActivity
import com.garberen.widget.ui.ShopActivity
import com.garberen.widget.ui.TitlesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class ProgressTest : AppTest() {

    /**
     * Both are getters, so each read sees the latest saved state; pet needs a pet to exist.
     */
    private val repository get() = PetRepository.getInstance(app)
    private val pet get() = repository.petState.value!!

    /** Saves the pet with the changes [change] makes, as the screens' own saves do. */
    private fun setPet(change: (PetState) -> PetState) = repository.savePet(change(pet))

    /**
     * Launches activity [T] through AppTest's launch and returns it.
     */
    private inline fun <reified T : Activity> open(): T = launch(Intent(app, T::class.java))

    /** The row at [position] of [list], scrolled into view and laid out. */
    private fun row(list: RecyclerView, position: Int): View {
        // Scrolling makes the RecyclerView bind that position, and the short idle lets layout
        // happen. Without both, the holder lookup returns null and !! fails.
        list.scrollToPosition(position)
        idle(50)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    // ---- Shop ----

    @Test
    fun shopListsEveryItemWithPricesAndEachPurchaseIsAppliedSavedSyncedAndJournaled() {
        val email = signUp()
        givePet()
        // 1500 coins cover every purchase below; energy at 50 leaves room for Vitamin B to raise
        // it.
        setPet { it.copy(coins = 1500, energyLevel = 50) }
        val shop = open<ShopActivity>()
        val list = shop.findViewById<RecyclerView>(R.id.shopRecyclerView)
        assertEquals("1500", text(shop.window.decorView, R.id.coinsText))
        assertEquals(ShopItem.ALL_ITEMS.size, list.adapter!!.itemCount)

        // Clicks the item's buy button, then waits until the server's coin count equals the local
        // one, so each purchase is synced before the next.
        fun buy(item: ShopItem) {
            row(list, ShopItem.ALL_ITEMS.indexOf(item)).findViewById<Button>(R.id.buyButton).performClick()
            idle(50)
            waitUntil { (server.petOf(email)?.get("coins") as Number?)?.toInt() == pet.coins }
        }

        val appleRow = row(list, 0)
        assertEquals("Pomme", text(appleRow, R.id.itemName))
        assertEquals("5 💰", appleRow.findViewById<Button>(R.id.buyButton).text.toString())
        // Apples cost 5 each and stay buyable after purchase, so two apples stack as 2 in the
        // inventory.
        buy(ShopItem.Apple)
        buy(ShopItem.Apple)
        assertEquals(2, pet.inventory["apple"])
        assertTrue(row(list, 0).findViewById<Button>(R.id.buyButton).isEnabled)

        buy(ShopItem.VitaminB)
        // Vitamin B raises energy from 50 to 80.
        assertEquals(80, pet.energyLevel)

        buy(ShopItem.HappinessBoost)
        val boosts = com.garberen.widget.data.BoostManager(app).getActiveBoosts()
        assertEquals(listOf(BoostType.HAPPINESS), boosts.map { it.type })
        // The happiness boost lasts one hour (3,600,000 ms).
        assertEquals(3_600_000L, boosts[0].duration)

        // Buying a background both unlocks it and makes it current. The purchases total 1190
        // coins, leaving 310, and an owned background's button is then disabled.
        buy(ShopItem.MountainBackground)
        assertTrue("bg_mountain_village" in pet.unlockedBackgrounds)
        assertEquals("bg_mountain_village", pet.currentBackground)
        assertEquals(310, pet.coins)
        assertEquals("310", text(shop.window.decorView, R.id.coinsText))
        val mountainButton = row(list, ShopItem.ALL_ITEMS.indexOf(ShopItem.MountainBackground)).findViewById<Button>(R.id.buyButton)
        assertFalse(mountainButton.isEnabled)

        val journal = repository.getJournalEvents()
        // Every purchase adds one PURCHASE entry, newest first, so entry 0 is the background.
        assertEquals(List(5) { EventType.PURCHASE }, journal.map { it.eventType })
        assertTrue(journal[0].description.contains("Nuit étoilée en montagne"))
        assertEquals("bg_mountain_village", server.petOf(email)!!["current_background"])
    }

    @Test
    fun shopRefusesAPurchaseTheCoinsDoNotCoverAndVitaminsAreBuyable() {
        signUp()
        givePet()
        setPet { it.copy(coins = 30) }
        val shop = open<ShopActivity>()
        val list = shop.findViewById<RecyclerView>(R.id.shopRecyclerView)

        val superVitamin = row(list, ShopItem.ALL_ITEMS.indexOf(ShopItem.SuperVitamin)).findViewById<Button>(R.id.buyButton)
        assertFalse(superVitamin.isEnabled)
        // performClick calls the listener even on a disabled button, so the shop's own coin check
        // runs: it shows "have/need" in a toast and changes neither coins nor journal.
        superVitamin.performClick()
        assertEquals("❌ Pas assez de pièces! (30/50)", ShadowToast.getTextOfLatestToast())
        assertEquals(30, pet.coins)
        assertTrue(repository.getJournalEvents().isEmpty())

        // All three vitamin ids resolve to the VITAMIN category.
        for (id in listOf("vitamin_c", "vitamin_b", "super_vitamin")) {
            assertEquals(com.garberen.widget.models.ShopCategory.VITAMIN, ShopItem.fromId(id)!!.category)
        }
    }

    // ---- Titles ----

    @Test
    fun titlesShowProgressAndAnUnlockedTitleIsEquippedThenRemoved() {
        signUp()
        givePet()
        setPet { it.copy(coins = 500) }
        // With 500 coins, the achievement check unlocks the wealthy_pet title.
        repository.checkAchievements(pet)
        assertTrue("wealthy_pet" in pet.unlockedTitles)

        val titles = open<TitlesActivity>()
        val list = titles.findViewById<RecyclerView>(R.id.titlesRecyclerView)
        val remove = titles.findViewById<Button>(R.id.removeTitle)
        assertEquals("Aucun", text(titles.window.decorView, R.id.activeTitleText))
        assertEquals(View.GONE, remove.visibility)
        // Rows follow the Title enum's order. The locked MILLIONAIRE row shows 500 of 1000 coins
        // as 50% and cannot be equipped.
        assertEquals("500/1000 pièces (50%)", text(row(list, Title.MILLIONAIRE.ordinal), R.id.titleProgress))
        assertFalse(row(list, Title.MILLIONAIRE.ordinal).findViewById<Button>(R.id.equipButton).isEnabled)

        // Equipping stores the title id, shows its label at the top and marks the row as equipped.
        row(list, Title.WEALTHY_PET.ordinal).findViewById<Button>(R.id.equipButton).performClick()
        idle(50)
        assertEquals("wealthy_pet", pet.activeTitle)
        assertEquals("💎 Pet fortuné", text(titles.window.decorView, R.id.activeTitleText))
        assertEquals("Équipé", row(list, Title.WEALTHY_PET.ordinal).findViewById<Button>(R.id.equipButton).text.toString())

        // Removing clears the active title, shows the "none" text again, hides the button and
        // leaves the screen open.
        remove.performClick()
        idle(50)
        assertNull(pet.activeTitle)
        assertEquals("Aucun", text(titles.window.decorView, R.id.activeTitleText))
        assertEquals(View.GONE, remove.visibility)
        assertFalse(titles.isFinishing)
    }

    @Test
    fun titlesUnlockOnlyWhenTheirConditionsAreMet() {
        val economy = PetEconomyManager(app)
        // A new pet with the lowest cleanliness ever set to 40 earns no title.
        val fresh = PetState.newPet(com.garberen.widget.models.PetType.DOG, "Rex").copy(minCleanlinessEver = 40)
        assertTrue(economy.checkAndUnlockTitles(fresh).unlockedTitles.isEmpty())

        val grown = fresh.copy(timesFed = 200, intelligence = 75, daysAlive = 30, totalWashes = 99)
        // These stats earn three titles in this order; intelligence 75 is not yet enough for
        // genius.
        assertEquals(listOf("veteran", "scholar", "glutton"), economy.checkAndUnlockTitles(grown).unlockedTitles)
        // Already unlocked titles stay and are not added twice.
        val again = economy.checkAndUnlockTitles(economy.checkAndUnlockTitles(grown).copy(intelligence = 100))
        // Raising intelligence to 100 appends genius after the titles already held.
        assertEquals(listOf("veteran", "scholar", "glutton", "genius"), again.unlockedTitles)

        // A locked title can't be equipped; the lowest cleanliness ever reached is kept.
        assertNull(economy.setActiveTitle(fresh, "genius").activeTitle)
        // The record keeps the minimum: cleanliness 60 leaves 40 in place, while 20 replaces it.
        assertEquals(40, economy.updateCleanlinessRecord(fresh.copy(cleanlinessLevel = 60)).minCleanlinessEver)
        assertEquals(20, economy.updateCleanlinessRecord(fresh.copy(cleanlinessLevel = 20)).minCleanlinessEver)

        // Through the repository's rules, a dirty pet doesn't earn the cleanliness titles.
        givePet()
        // Cleanliness 45 becomes the lowest ever, which keeps both cleanliness titles locked.
        setPet { it.copy(cleanlinessLevel = 45) }
        repository.checkAchievements(pet)
        assertEquals(45, pet.minCleanlinessEver)
        assertFalse("cleanliness_king" in pet.unlockedTitles)
        assertFalse("cleanliness_maniac" in pet.unlockedTitles)
    }

    // ---- Achievements ----

    @Test
    fun achievementsListAllThirtyEightWithTheUnlockedCount() {
        signUp()
        givePet()
        setPet { it.copy(unlockedAchievements = listOf("fed_10", "love_25")) }
        val screen = open<AchievementsActivity>()
        val list = screen.findViewById<RecyclerView>(R.id.achievementsRecyclerView)
        // Two of the 38 achievements are unlocked, and the list has a row for each one.
        assertEquals("2 / 38 débloqués", text(screen.window.decorView, R.id.achievementsCountText))
        assertEquals(38, list.adapter!!.itemCount)

        val fed10 = row(list, 0)
        assertEquals("🍎", text(fed10, R.id.achievementIcon))
        assertEquals("Premier repas", text(fed10, R.id.achievementTitle))
        // Row 0 (fed_10) is unlocked, so its real icon shows and its lock view is gone.
        assertEquals(View.GONE, fed10.findViewById<View>(R.id.lockedIcon).visibility)
        val fed50 = row(list, 1)
        // Row 1 is still locked, so its icon becomes the lock emoji and its lock view is visible.
        assertEquals("🔒", text(fed50, R.id.achievementIcon))
        assertEquals(View.VISIBLE, fed50.findViewById<View>(R.id.lockedIcon).visibility)
    }

    @Test
    fun tenWashesShowTheWashAchievementUnlocked() {
        givePet()
        repeat(10) {
            // Putting the last wash far in the past lets each of the ten washes succeed.
            setPet { it.copy(lastWashed = 0) }
            assertTrue(repository.washPet().success)
        }
        val list = open<AchievementsActivity>().findViewById<RecyclerView>(R.id.achievementsRecyclerView)
        // Row 33 is the ten-wash achievement.
        val wash10 = row(list, 33)
        assertEquals("Propreté", text(wash10, R.id.achievementTitle))
        assertEquals("🛁", text(wash10, R.id.achievementIcon))
        assertEquals(View.GONE, wash10.findViewById<View>(R.id.lockedIcon).visibility)
    }

    @Test
    fun achievementsUnlockAtTheirThresholdsAndWashesCount() {
        givePet()
        // Every stat sits one step below its threshold, so nothing unlocks.
        repository.checkAchievements(pet.copy(timesFed = 9, totalWashes = 9, coins = 49, affectionLevel = 24, cleanlinessLevel = 69))
        assertTrue(pet.unlockedAchievements.isEmpty())

        // Reaching the thresholds unlocks these four, in this order, and the result is saved.
        repository.checkAchievements(pet.copy(timesFed = 10, totalWashes = 10, coins = 50, age = 7))
        assertEquals(listOf("fed_10", "week_old", "coins_50", "wash_10"), pet.unlockedAchievements)
        // New unlocks are appended after the existing ones. Cleanliness 100 unlocks both clean_70
        // and clean_80.
        repository.checkAchievements(pet.copy(totalWashes = 50, intelligence = 25, cleanlinessLevel = 100))
        assertEquals(
            listOf("fed_10", "week_old", "coins_50", "wash_10", "intel_25", "wash_50", "clean_70", "clean_80"),
            pet.unlockedAchievements
        )
        // Once unlocked, an achievement stays even if the stat falls again.
        repository.checkAchievements(pet.copy(coins = 0))
        assertTrue("coins_50" in pet.unlockedAchievements)
    }

    // ---- Missions ----

    @Test
    fun missionsShowDailyProgressAndACompletedOneIsClaimedOnce() {
        signUp()
        givePet()
        val missions = MissionRepository.getInstance(app)
        // The three daily missions are feed, play and wash, in that order. Three feeds and two
        // washes complete those two, while play stands at 2 of 5.
        repeat(3) { missions.updateProgress(MissionType.FEED) }
        repeat(2) { missions.updateProgress(MissionType.PLAY) }
        repeat(2) { missions.updateProgress(MissionType.WASH) }

        val screen = open<MissionsActivity>()
        val list = screen.findViewById<RecyclerView>(R.id.missionsRecyclerView)
        assertEquals("2 / 3 complétées", text(screen.window.decorView, R.id.missionsProgressText))
        assertEquals("2/5", text(row(list, 1), R.id.missionProgress))
        assertFalse(row(list, 1).findViewById<Button>(R.id.claimButton).isEnabled)

        val claim = row(list, 0).findViewById<Button>(R.id.claimButton)
        assertEquals("🎁 Réclamer", claim.text.toString())
        // Claiming the completed feed mission adds 20 coins and a toast, and turns the button into
        // a disabled "claimed" state.
        claim.performClick()
        idle(50)
        assertEquals(20, pet.coins)
        assertEquals("✅ +20 coins!", ShadowToast.getTextOfLatestToast())
        val claimed = row(list, 0).findViewById<Button>(R.id.claimButton)
        assertEquals("✅ Réclamée", claimed.text.toString())
        assertFalse(claimed.isEnabled)
    }

    @Test
    fun missionsAreClaimedOnlyWhenCompletedAndOnceAndANewDayResetsThem() {
        val missions = MissionRepository.getInstance(app)
        missions.updateProgress(MissionType.WASH)
        // A mission cannot be claimed before its progress completes it.
        assertFalse(missions.claimMission("wash_2"))
        missions.updateProgress(MissionType.WASH)
        // Once completed but with no pet to credit, the claim fails and the mission stays
        // claimable.
        assertFalse(missions.claimMission("wash_2")) // no pet yet to take the coins: kept for later
        givePet()
        assertTrue(missions.claimMission("wash_2"))
        // A second claim fails; the pet ends with 15 coins from wash_2.
        assertFalse(missions.claimMission("wash_2"))
        assertEquals(15, pet.coins)
        repeat(5) { missions.updateProgress(MissionType.PLAY) }
        assertEquals(listOf(0, 5, 2), missions.getDailyMissions().map { it.progress })

        // commit writes at once, so the next read sees a past mission date and starts a fresh day
        // with all progress, completion and claims cleared.
        app.getSharedPreferences("missions_prefs", 0).edit().putString("last_mission_date", "2000-01-01").commit()
        val today = missions.getDailyMissions()
        assertEquals(listOf(0, 0, 0), today.map { it.progress })
        assertTrue(today.none { it.claimed || it.completed })
    }

    // ---- Journal ----

    @Test
    fun journalShowsNewestFirstAndClearAsksBeforeEmptyingIt() {
        givePet()
        // Events are added oldest first; the screen lists them by newest timestamp first, with the
        // washed event's emoji.
        repository.addJournalEvent(JournalEvent(userId = 0, petId = 0, eventType = EventType.FED, description = "Premier", timestamp = 1_000L))
        repository.addJournalEvent(JournalEvent(userId = 0, petId = 0, eventType = EventType.WASHED, description = "Second", timestamp = 2_000L))
        val journal = open<JournalActivity>()
        val list = journal.findViewById<RecyclerView>(R.id.journalRecyclerView)
        assertEquals("Second", text(row(list, 0), R.id.eventDescription))
        assertEquals("🛁", text(row(list, 0), R.id.eventEmoji))
        assertEquals("Premier", text(row(list, 1), R.id.eventDescription))

        val toolbar = journal.findViewById<Toolbar>(R.id.toolbar)
        // The clear action only opens a confirmation dialog; both events remain until the positive
        // button is pressed.
        assertTrue(toolbar.menu.performIdentifierAction(R.id.action_clear_journal, 0))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(2, repository.getJournalEvents().size)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(50)
        assertTrue(repository.getJournalEvents().isEmpty())
        // An empty journal hides the list and shows the empty view.
        assertEquals(View.VISIBLE, journal.findViewById<View>(R.id.emptyView).visibility)
        assertEquals(View.GONE, list.visibility)
    }

    // ---- Backgrounds ----

    @Test
    fun backgroundGalleryShowsLockedOwnedAndActiveAndAppliesAnOwnedOne() {
        givePet()
        setPet { it.copy(unlockedBackgrounds = it.unlockedBackgrounds + "bg_mountain_village") }
        val gallery = open<BackgroundGalleryActivity>()
        val list = gallery.findViewById<RecyclerView>(R.id.recyclerView)
        val backgrounds = ShopItem.BACKGROUND_ITEMS
        val mountain = backgrounds.indexOf(ShopItem.MountainBackground)
        val snow = backgrounds.indexOf(ShopItem.SnowBackground)
        // Row 0 is the current background. An owned one reads as unlocked, and a locked one shows
        // its price and lock icon.
        assertEquals("✅ Appliqué", text(row(list, 0), R.id.backgroundStatus))
        assertEquals("🔓 Débloqué", text(row(list, mountain), R.id.backgroundStatus))
        assertEquals("🔒 1000💰", text(row(list, snow), R.id.backgroundStatus))
        assertEquals(View.VISIBLE, row(list, snow).findViewById<View>(R.id.lockIcon).visibility)

        // Clicking a locked background changes nothing.
        row(list, snow).performClick()
        assertEquals("garden", pet.currentBackground)

        // Clicking an owned background applies it, sets RESULT_OK for the caller, and moves the
        // "applied" status from row 0 to that row.
        row(list, mountain).performClick()
        idle(50)
        assertEquals("bg_mountain_village", pet.currentBackground)
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).resultCode)
        assertEquals("✅ Appliqué", text(row(list, mountain), R.id.backgroundStatus))
        assertEquals("🔓 Débloqué", text(row(list, 0), R.id.backgroundStatus))
    }
}
