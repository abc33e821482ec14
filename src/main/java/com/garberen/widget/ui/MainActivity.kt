/*
 * Runs the main pet screen. It draws the pet from PetRepository.petState, drives a frame
 * animation, and turns the action carousel, the menu buttons and the food rows into repository
 * updates with sound, particles and speech bubbles. onCreate builds the views and a list of
 * periodic tasks with their first delays. onResume applies stat updates, restarts the animation
 * and posts each task, and onPause removes the tasks and the animation loop. A single main-looper
 * Handler carries the delayed runnables, and onDestroy clears all of them.
 */
package com.garberen.widget.ui

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import binding.MainBinding
import com.garberen.widget.R
import com.garberen.widget.ai.ActionType
import com.garberen.widget.ai.PetBrain
import com.garberen.widget.api.ApiClient
import com.garberen.widget.api.NotificationApi
import com.garberen.widget.data.BoostManager
import com.garberen.widget.data.MissionRepository
import com.garberen.widget.data.PetEconomyManager
import com.garberen.widget.data.PetRepository
import com.garberen.widget.models.AdminNotification
import com.garberen.widget.models.Background
import com.garberen.widget.models.MarkReadRequest
import com.garberen.widget.models.MissionType
import com.garberen.widget.models.PetAnimation
import com.garberen.widget.models.PetState
import com.garberen.widget.models.ShopCategory
import com.garberen.widget.models.ShopItem
import com.garberen.widget.social.SocialManager
import com.garberen.widget.utils.EventManager
import com.garberen.widget.utils.MessageHistory
import com.garberen.widget.utils.SoundEffect
import com.garberen.widget.utils.SoundManager
import kotlinx.coroutines.launch

/**
 * The main pet screen.
 */
class MainActivity : AppCompatActivity() {

    enum class BubbleType { NORMAL, AI, URGENT, ACHIEVEMENT }

    lateinit var binding: MainBinding
    val repository by lazy { PetRepository.getInstance(this) }
    val missionRepository by lazy { MissionRepository.getInstance(this) }
    val soundManager by lazy { SoundManager.getInstance(this) }
    val petBrain by lazy { PetBrain(this, ApiClient.tokenManager.getUserId()) }
    val messageHistory by lazy { MessageHistory(this) }
    /**
     * Built eagerly with MainActivityApi, while the fields above are created lazily on first use.
     */
    val socialManager = SocialManager(MainActivityApi())
    /**
     * Main-looper handler shared by the tasks, the animation frames and the bubble and coin
     * timers. onPause removes only the tasks and the loop, while onDestroy removes everything.
     */
    val handler = Handler(Looper.getMainLooper())

    var petState: PetState? = null
    var currentAnimation: PetAnimation? = null
    var spriteFrames: Array<Bitmap?>? = null
    var frameIndex = 0
    var frameStep = 1
    var lastFrameIndex = -1
    var loopEnabled = false
    var loopingAnimation = false
    var angryFromNight = false
    var animationLoop: Runnable? = null
    var lastResumeTime = 0L
    var bubbleShownAt = 0L
    var currentBubble: BubbleType? = null
    /**
     * Bubbles waiting while currentBubble is set; each entry holds the text, the type and the
     * duration in ms.
     */
    val bubbleQueue = mutableListOf<Triple<String, BubbleType, Int>>()

    /**
     * Each runnable with the delay in ms before its first run. The list is filled in onCreate,
     * posted in onResume and removed in onPause.
     */
    private lateinit var tasks: List<Pair<Runnable, Long>>
    /**
     * Reposts itself every 60 s once started, so only removeCallbacks in onPause stops the cycle.
     * The session update runs in a coroutine, so the handler callback returns at once.
     */
    private val onlineStatus: Runnable = object : Runnable {
        override fun run() {
            lifecycleScope.launch { updateSessionOnlineStatus() }
            handler.postDelayed(this, 60_000)
        }
    }
    private val achievementReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The text comes from the achievement extra; if that extra is missing, the template
            // shows "🏆 null".
            handler.post(AchievementBubbleRunnable(this@MainActivity, "🏆 ${intent.getStringExtra("achievement")}", 0))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The carousel spans the full screen width and wraps its height. Each item pairs an id, an
        // emoji, a label, an ARGB colour and the callback for that action.
        binding.headerRow.addView(ActionCarouselView(this).apply {
            setActions(listOf(
                ActionCarouselView.ActionItem("feed", "🍎", "Nourrir", 0xFFFF9800.toInt(), FeedActionCallback(this@MainActivity)),
                ActionCarouselView.ActionItem("wash", "🛁", "Laver", 0xFF03A9F4.toInt(), WashActionCallback(this@MainActivity)),
                ActionCarouselView.ActionItem("vitamin", "💊", "Vitamine", 0xFF8BC34A.toInt(), VitaminActionCallback(this@MainActivity)),
                ActionCarouselView.ActionItem("happy", "😊", "Câlin", 0xFFE91E63.toInt(), HappyActionCallback(this@MainActivity)),
                ActionCarouselView.ActionItem("dance", "💃", "Danser", 0xFF9C27B0.toInt(), DanceActionCallback(this@MainActivity)),
                ActionCarouselView.ActionItem("games", "🎮", "Jeux", 0xFF3F51B5.toInt(), GamesActionCallback(this@MainActivity)),
                ActionCarouselView.ActionItem("scold", "😠", "Gronder", 0xFFF44336.toInt(), ScoldActionCallback(this@MainActivity))
            ))
        }, resources.displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
        // One listener class serves all three buttons, and each button passes it a different
        // index.
        binding.primaryButton.setOnClickListener(MainMenuClickListener(this, 0))
        binding.cardB.setOnClickListener(MainMenuClickListener(this, 1))
        binding.secondaryButton.setOnClickListener(MainMenuClickListener(this, 2))
        // versionText shows the pet's name (see refreshPetView), so a long press on the name
        // starts the logout listener.
        binding.versionText.setOnLongClickListener(LogoutLongClickListener(this))
        // Delays are in ms: 30 s, 2 min, 60 s and 1 s for each scroll task. They set only the
        // first run after each onResume, and onlineStatus then repeats itself every 60 s.
        tasks = listOf(
            AiMessageTimer(this) to 30_000L, AiPredictorRunnable(this) to 120_000L, onlineStatus to 60_000L,
            FoodScrollTask(findViewById<ScrollView>(R.id.foodItemsScrollView), this, 1) to 1_000L,
            BoostsScrollTask(findViewById<ScrollView>(R.id.activeBoostsScrollView), 1, this) to 1_000L
        )
        // Registered here and unregistered in onDestroy. Achievement bubbles are posted even while
        // the activity is paused, since onPause leaves the receiver in place.
        LocalBroadcastManager.getInstance(this).registerReceiver(achievementReceiver, IntentFilter("com.garberen.widget.ACHIEVEMENT_UNLOCKED"))

        // skip_cloud_sync defaults to false, so the cloud load runs unless a caller sets it.
        // Either way, the collector below shows whatever the repository holds.
        if (!intent.getBooleanExtra("skip_cloud_sync", false)) lifecycleScope.launch { loadPetFromCloud() }
        lifecycleScope.launch {
            // Every non-null state redraws the views. The animation restarts only when no loop
            // exists yet or when the state's animation differs from currentAnimation.
            repository.petState.collect { state ->
                if (state != null) {
                    refreshPetView(state)
                    if (animationLoop == null || state.currentAnimation != currentAnimation) loadAnimation(state)
                }
            }
        }
        WhatsNewDialog.showIfNeeded(this)
        checkSpecialEvents()
        lifecycleScope.launch { checkUserStatus() }
        lifecycleScope.launch { loadSocialBadgeCount() }
        lifecycleScope.launch { preloadSpriteSheets(this@MainActivity) }
    }

    override fun onResume() {
        super.onResume()
        lastResumeTime = System.currentTimeMillis()
        applyDecay()
        // Restarts the frame loop that onPause removed; nothing starts if the repository has no
        // state yet.
        repository.petState.value?.let { loadAnimation(it) }
        lifecycleScope.launch { updateSessionOnResume() }
        // Tasks are posted again on each resume. onPause has removed their pending posts, so they
        // do not pile up.
        tasks.forEach { (task, delay) -> handler.postDelayed(task, delay) }
    }

    override fun onPause() {
        // Pending bubble and coin timers from MainActivityRunnable are not removed here and still
        // run.
        super.onPause()
        (tasks.map { it.first } + listOfNotNull(animationLoop)).forEach { handler.removeCallbacks(it) }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(achievementReceiver)
        // A null token removes every pending callback and message of this handler, timers
        // included.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /** Name, age, coins, stat bars, background, food and boost rows. */
    fun refreshPetView(state: PetState) {
        petState = state
        binding.versionText.text = state.name
        binding.hintText.text = "${state.age} jour(s)"
        binding.descText.text = "🪙 ${state.coins}"
        // Each bar and its percent text show one stat. For example, hunger 75 sets progressD to 75
        // and amountText to "75%". Which view shows which stat is set only by this list.
        listOf(
            binding.progressD to binding.amountText to state.hungerLevel,
            binding.progressC to binding.timeText to state.happiness,
            binding.progressB to binding.statusText to state.energyLevel,
            binding.progressA to binding.nameText to state.cleanlinessLevel,
            binding.progressE to binding.balanceText to state.intelligence,
            binding.loader to binding.titleText to state.affectionLevel
        ).forEach { (views, value) -> views.first.progress = value; views.second.text = "$value%" }
        binding.avatar.setImageResource(Background.fromId(state.currentBackground).drawableRes)
        // Rows are rebuilt from scratch on each refresh. Only inventory ids known to
        // ShopItem.fromId and in the FOOD category get a row.
        binding.listContainer.removeAllViews()
        state.inventory.forEach { (itemId, quantity) ->
            val item = ShopItem.fromId(itemId) ?: return@forEach
            if (item.category == ShopCategory.FOOD) binding.listContainer.addView(TextView(this).apply {
                text = "${item.emoji} x$quantity"
                textSize = 20f
                // Tapping a row eats one unit, and the saved state comes back through the
                // collector, which rebuilds these rows.
                setOnClickListener { useFoodItem(itemId) }
            })
        }
        binding.tabRow.removeAllViews()
        // Active boost types are sorted with BoostTypeComparator, and one label is added for each.
        BoostManager(this).getActiveBoosts().map { it.type }.sortedWith(BoostTypeComparator()).forEach {
            binding.tabRow.addView(TextView(this).apply { text = "⚡ ${it.name}" })
        }
    }

    /** A food row tapped: one unit of that food is eaten (ClickDispatcher type 2). */
    fun useFoodItem(itemId: String) {
        val item = ShopItem.ALL_ITEMS.find { it.id == itemId }
        if (item != null) {
            val currentState = repository.petState.value
            if (currentState != null) {
                // A missing key counts as 0 units and leads to the "Item épuisé" toast.
                val currentQty = currentState.inventory[itemId] ?: 0
                if (currentQty > 0) {
                    val newInventory = currentState.inventory.toMutableMap()
                    val newQty = currentQty - 1
                    // A count that reaches zero removes the key, so its food row disappears: 1
                    // unit leaves no entry, and 3 units become 2.
                    if (newQty == 0) newInventory.remove(itemId) else newInventory[itemId] = newQty
                    val now = System.currentTimeMillis()
                    // Hunger is capped at 100, so 90 plus a bonus of 20 gives 100, not 110.
                    // lastFed and lastStatsUpdate share one timestamp.
                    val newState = currentState.copy(
                        hungerLevel = minOf(100, currentState.hungerLevel + item.hungerBonus),
                        lastFed = now,
                        lastStatsUpdate = now,
                        inventory = newInventory,
                        totalMeals = currentState.totalMeals + 1,
                        timesFed = currentState.timesFed + 1
                    )
                    repository.savePet(newState)
                    // Achievements are checked against newState directly, not against the
                    // repository's current value.
                    repository.checkAchievements(newState)
                    repository.setAnimation(PetAnimation.EATING)
                    showBubble("Miam! J'adore ${item.name}! 😋")
                    soundManager.play(SoundEffect.FEED)
                    playEffect("hearts")
                    petBrain.recordAction(ActionType.FEED)
                    missionRepository.updateProgress(MissionType.FEED)
                    // recordMilestones reads repository.petState.value, so it sees this meal only
                    // if savePet has already updated that value.
                    recordMilestones()
                    Toast.makeText(this, "✅ ${item.name} utilisé! +${item.hungerBonus}% faim", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this, "❌ Item épuisé!", Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            Toast.makeText(this, "❌ Item inconnu", Toast.LENGTH_SHORT).show()
        }
    }

    /** Starts the frame loop for the state's animation. */
    fun loadAnimation(state: PetState) {
        petState = state
        // The old loop is removed before the new one is posted, so two loops started here never
        // run frames side by side.
        animationLoop?.let { handler.removeCallbacks(it) }
        animationLoop = AnimationLoop(this).also { handler.post(it) }
        loopingAnimation = true
    }

    fun applyDecay() = repository.updatePetStats()

    /** Unlocks the titles whose thresholds the pet's counters now reach. */
    fun recordMilestones() {
        // With no state nothing happens. Otherwise the checked pet is saved back even when no
        // title was unlocked.
        val pet = repository.petState.value ?: return
        repository.savePet(PetEconomyManager(this).checkAndUnlockTitles(pet))
    }

    fun displayBubble(text: String, type: BubbleType, duration: Int) {
        // While a bubble is showing, new ones wait in bubbleQueue with their type and duration.
        if (currentBubble != null) {
            bubbleQueue.add(Triple(text, type, duration))
            return
        }
        currentBubble = type
        binding.footerText.apply {
            this.text = text
            // Resets alpha, scale and offset so each bubble starts fully visible, whatever state
            // the view was left in.
            alpha = 1f; scaleX = 1f; scaleY = 1f; translationY = 0f
            visibility = View.VISIBLE
        }
        // MainActivityRunnable with argument 9 is posted to run after duration ms; showBubble uses
        // 3000 ms.
        handler.postDelayed(MainActivityRunnable(this, 9), duration.toLong())
    }

    fun showBubble(text: String) = displayBubble(text, BubbleType.NORMAL, 3000)

    fun playEffect(effect: String) {
        // Effects start at the centre of the particles view. Before layout its size is 0, so they
        // start at 0,0.
        val x = binding.particles.width / 2f
        val y = binding.particles.height / 2f
        // Any effect name other than these three does nothing.
        when (effect) {
            "hearts" -> binding.particles.showHearts(x, y)
            "stars" -> binding.particles.showStars(x, y)
            "angry" -> binding.particles.showAngry(x, y)
        }
    }

    /** Happy and dance buttons: the play rules of setAnimation, then feedback. */
    fun playInteraction(animation: PetAnimation, text: String) {
        repository.setAnimation(animation)
        repository.recordInteraction()
        petBrain.recordAction(ActionType.PLAY)
        missionRepository.updateProgress(MissionType.PLAY)
        playEffect("hearts")
        soundManager.play(SoundEffect.PLAY)
        showBubble(text)
    }

    fun showCoinsWonAnimation(coins: Int) {
        binding.countText.apply {
            text = "+$coins 🪙"
            alpha = 1f; scaleX = 1f; scaleY = 1f
            visibility = View.VISIBLE
        }
        // The coin text is reset like the bubble, and MainActivityRunnable with argument 5 is
        // posted to run 2000 ms later.
        handler.postDelayed(MainActivityRunnable(this, 5), 2000)
    }

    fun markNotificationAsRead(id: Int) {
        lifecycleScope.launch {
            try {
                // A new NotificationApi is created from ApiClient.retrofit on each call. Failures
                // are only logged, and the user sees nothing.
                ApiClient.retrofit.create(NotificationApi::class.java).markNotificationRead(MarkReadRequest(id))
            } catch (e: Exception) {
                android.util.Log.e("MainActivity", "markNotificationAsRead: ${e.message}")
            }
        }
    }

    fun showAdminNotification(activity: MainActivity, notification: AdminNotification) {
        // The activity that is passed in, not this, serves as the dialog's context and as the
        // listener's owner.
        AlertDialog.Builder(activity)
            .setTitle(notification.title)
            .setMessage(notification.message)
            .setPositiveButton("OK", DialogActionListener(activity, notification, 0))
            .show()
    }

    /**
     * A suspend function, so it must be called from a coroutine; it delegates to
     * EventBonusClaim.claim.
     */
    suspend fun participateInEvent(userId: Int, event: EventManager.SpecialEvent) = EventBonusClaim(userId, event, this).claim()

    companion object {
        // Static entry point that does the same as displayBubble on the given activity.
        fun showBubble(activity: MainActivity, text: String, type: BubbleType, duration: Int) =
            activity.displayBubble(text, type, duration)

        fun performLogout(activity: MainActivity) = with(activity) {
            // Local data is cleared before the session. LoginActivity then starts in a new task
            // with the old task cleared, so Back cannot return to this screen.
            repository.clearAllData()
            ApiClient.tokenManager.clearSession()
            startActivity(Intent(this, LoginActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
            finish()
        }
    }
}
