/*
 * Holds the app's single pet. A process-wide singleton loads it from SharedPreferences, applies
 * time-based decay, and publishes it as a StateFlow. Each action reads _petState, builds a copy
 * and persists it through savePet. savePet serialises under a lock, refuses writes older than the
 * last recorded stat update, and then publishes the copy. Most actions then call
 * checkAchievements, which also updates titles and the cleanliness record through
 * PetEconomyManager, saves again and fires achievement notifications. Journal events are stored as
 * a capped JSON array in a separate preferences file, and notifications are throttled by
 * preference-backed timestamps and counters.
 */
package com.garberen.widget.data

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.garberen.widget.R
import com.garberen.widget.models.Background
import com.garberen.widget.models.EventType
import com.garberen.widget.models.JournalEvent
import com.garberen.widget.models.PetAnimation
import com.garberen.widget.models.PetState
import com.garberen.widget.models.PetType
import com.garberen.widget.models.PlayResult
import com.garberen.widget.models.ShopCategory
import com.garberen.widget.models.ShopItem
import com.garberen.widget.models.VitaminResult
import com.garberen.widget.models.WashResult
import com.garberen.widget.notifications.PetNotificationManager
import com.garberen.widget.notifications.SmartNotificationManager
import com.garberen.widget.ui.MainActivity
import com.google.gson.Gson
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Maps each FeedResult case to the short text shown to the user. Success reports the hunger
 * gained, for example "+25% faim" for a food worth 25. AnimationOnly reports the seconds left on
 * feedPet's 30-second cooldown.
 */
fun FeedResult.toUserMessage() = when (this) {
    is FeedResult.Success -> "✅ +${this.hungerGain}% faim"
    is FeedResult.AnimationOnly -> "✨ Animation seule (attends ${this.cooldownRemaining}s pour les gains)"
    is FeedResult.NoFood -> "❌ Plus de nourriture!"
    is FeedResult.Error -> "❌ Erreur"
}

/**
 * The constructor is private, so getInstance is the only entry point and every change goes through
 * one object, which is what lets saveLock order the writes.
 */
class PetRepository private constructor(private val context: Context) {

    /**
     * Main store: holds the pet JSON under PET_STATE_KEY, the has_pet flag and the
     * last_local_modification stamp that savePet compares against.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("pet_prefs", Context.MODE_PRIVATE)
    /**
     * One Gson instance serialises both the pet snapshot and the journal arrays.
     */
    private val gson = Gson()
    /**
     * Used here only for its permission check in checkAndNotify.
     */
    private val notificationManager = PetNotificationManager(context)

    /**
     * Null means no pet is loaded. It is set when no JSON exists, when parsing fails, after
     * deletePet and after clearAllData, and every action returns early or returns an error result
     * on null.
     */
    private val _petState = MutableStateFlow<PetState?>(null)
    val petState: StateFlow<PetState?> = _petState.asStateFlow()

    /**
     * Makes the stale check, the preferences write and the flow update in savePet a single step
     * when several threads save at once.
     */
    private val saveLock = Any()

    companion object {
        private const val PET_STATE_KEY = "pet_state"
        private const val HAS_PET_KEY = "has_pet"

        @Volatile
        private var instance: PetRepository? = null

        fun getInstance(context: Context): PetRepository {
            // Double-checked locking: the volatile field is read without a lock on the fast path,
            // and the second null check inside synchronized stops two threads from each building
            // an instance. The application context is stored, not the caller's.
            return instance ?: synchronized(this) {
                instance ?: PetRepository(context.applicationContext).also { instance = it }
            }
        }
    }

    init {
        // The constructor reads and decays the saved pet immediately, so the first getInstance
        // call does preferences I/O, and may write back, on the calling thread.
        loadPet()
    }

    /** Envoie une notification par besoin critique, au plus une toutes les 6 heures */
    private fun checkAndNotify(pet: PetState) {
        // Cooldown stamps live in their own preferences file; clearAllData wipes it, so after a
        // reset all three alerts can fire again.
        val sentPrefs = context.getSharedPreferences("notifications_sent", Context.MODE_PRIVATE)
        val now = System.currentTimeMillis()
        // Six hours in milliseconds: 6 × 60 × 60 × 1000 = 21,600,000.
        val cooldown = 6 * 60 * 60 * 1000L

        // Each need has its own threshold and stamp key. Hunger fires below 20, and a missing
        // stamp reads as 0, which always passes the gap test.
        if (pet.hungerLevel < 20 && now - sentPrefs.getLong("last_hunger", 0L) > cooldown) {
            // Without permission nothing is posted, but the stamp below is still written, so the
            // six-hour wait starts anyway.
            if (notificationManager.hasNotificationPermission()) {
                val intent = Intent(context, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                // All three alerts use request code 0 with FLAG_UPDATE_CURRENT, so they share one
                // PendingIntent that opens MainActivity in a fresh task.
                val pendingIntent = PendingIntent.getActivity(
                    context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                // Posted on the "pet_needs" channel; auto-cancel removes the notification once it
                // is tapped.
                val notification: Notification = NotificationCompat.Builder(context, "pet_needs")
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle("\ud83c\udf4e ${pet.name} a faim !")
                    .setContentText("Niveau de faim : ${pet.hungerLevel}%. Il est temps de le nourrir !")
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .build()
                // notify can still throw SecurityException if permission is withdrawn between the
                // check and the call; the exception is swallowed, so a stats update never fails
                // because of a notification.
                try {
                    // Each need uses its own notification id, so the three alerts can show side by
                    // side and a repeat replaces only its own kind.
                    NotificationManagerCompat.from(context).notify(1001, notification)
                } catch (e: SecurityException) {
                    // Permission de notification refusée
                }
            }
            sentPrefs.edit().putLong("last_hunger", now).apply()
        }

        // Happiness alert: fires below 20 under the same six-hour rule, stamped under
        // last_happiness.
        if (pet.happiness < 20 && now - sentPrefs.getLong("last_happiness", 0L) > cooldown) {
            if (notificationManager.hasNotificationPermission()) {
                val intent = Intent(context, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                val pendingIntent = PendingIntent.getActivity(
                    context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val notification: Notification = NotificationCompat.Builder(context, "pet_needs")
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle("\ud83d\ude22 ${pet.name} est triste...")
                    .setContentText("Bonheur : ${pet.happiness}%. Jouez avec lui pour le rendre heureux !")
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .build()
                try {
                    NotificationManagerCompat.from(context).notify(1002, notification)
                } catch (e: SecurityException) {
                    // Permission de notification refusée
                }
            }
            sentPrefs.edit().putLong("last_happiness", now).apply()
        }

        // The energy alert uses a lower threshold, below 15, with its own stamp.
        if (pet.energyLevel < 15 && now - sentPrefs.getLong("last_energy", 0L) > cooldown) {
            if (notificationManager.hasNotificationPermission()) {
                val intent = Intent(context, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                val pendingIntent = PendingIntent.getActivity(
                    context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val notification: Notification = NotificationCompat.Builder(context, "pet_needs")
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle("\ud83d\ude34 ${pet.name} est fatigu\u00e9...")
                    .setContentText("\u00c9nergie : ${pet.energyLevel}%. Laissez-le se reposer !")
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .build()
                try {
                    NotificationManagerCompat.from(context).notify(1003, notification)
                } catch (e: SecurityException) {
                    // Permission de notification refusée
                }
            }
            sentPrefs.edit().putLong("last_energy", now).apply()
        }
    }

    /**
     * Used only by resetToIdle. Hunger and happiness of at least 30 and energy of at least 20 give
     * SLEEPING or IDLE depending on the clock; anything lower gives ANGRY. Cleanliness plays no
     * part here, unlike in the decay path.
     */
    private fun getDefaultAnimation(pet: PetState): PetAnimation {
        if (pet.hungerLevel >= 30 && pet.happiness >= 30 && pet.energyLevel >= 20) {
            return if (isCurrentlySleepTime()) PetAnimation.SLEEPING else PetAnimation.IDLE
        }
        return PetAnimation.ANGRY
    }

    private fun isCurrentlySleepTime(): Boolean {
        // Reads the sleep window directly from pet_settings, defaulting to 22:00–07:00, and
        // compares minutes since midnight.
        val settings = context.getSharedPreferences("pet_settings", Context.MODE_PRIVATE)
        val wakeHour = settings.getInt("wake_hour", 7)
        val wakeMinute = settings.getInt("wake_minute", 0)
        val sleepHour = settings.getInt("sleep_hour", 22)
        val sleepMinute = settings.getInt("sleep_minute", 0)
        val now = Calendar.getInstance()
        // Example: 23:30 gives 23 × 60 + 30 = 1410.
        val currentMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
        val wakeMinutes = wakeHour * 60 + wakeMinute
        val sleepMinutes = sleepHour * 60 + sleepMinute
        // Si l'heure du coucher précède celle du réveil, la nuit tient dans la même journée
        return if (sleepMinutes < wakeMinutes) {
            // With sleep at 01:00 (60) and wake at 07:00 (420), only 60 ≤ now < 420 counts as
            // night.
            currentMinutes >= sleepMinutes && currentMinutes < wakeMinutes
        } else {
            // With the defaults, sleep 1320 and wake 420, the window wraps past midnight: 1410
            // (23:30) and 300 (05:00) are night, 720 (noon) is not. Equal sleep and wake times
            // take this branch and make every minute count as night.
            currentMinutes >= sleepMinutes || currentMinutes < wakeMinutes
        }
    }

    /**
     * Called once per newly unlocked achievement text, with that text as the notification body.
     */
    private fun showAchievementNotification(achievement: String) {
        val notifier = SmartNotificationManager(context)
        notifier.showNotification("\ud83c\udfc6 Accomplissement d\u00e9bloqu\u00e9 !", 999, achievement)
        // Also broadcasts the text under the "achievement" extra inside the process, so components
        // registered with LocalBroadcastManager can react.
        val intent = Intent("com.garberen.widget.ACHIEVEMENT_UNLOCKED")
        intent.putExtra("achievement", achievement)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /** Applique la baisse des stats selon le temps écoulé depuis la dernière mise à jour */
    private fun updatePetFromTimePassed(pet: PetState): PetState {
        // Three clocks move separately: age counts from birthDate, decay from lastStatsUpdate and
        // neglect from lastInteraction.
        val currentTime = System.currentTimeMillis()
        val lastStatsUpdate = pet.lastStatsUpdate
        val timeSinceInteraction = currentTime - pet.lastInteraction
        val timeSinceBirth = currentTime - pet.birthDate
        // Whole days only: 47 hours since birth gives age 1.
        val daysSinceBirth = TimeUnit.MILLISECONDS.toDays(timeSinceBirth).toInt()
        val daysSinceInteraction = TimeUnit.MILLISECONDS.toDays(timeSinceInteraction).toInt()
        val ageInMinutes = timeSinceBirth / 1000 / 60

        // Abandonné depuis une semaine : le pet dort
        if (daysSinceInteraction >= 7) {
            // After seven days without interaction the stats freeze. Only age, lastStatsUpdate and
            // the animation change, so the pet keeps the values it had when it was left.
            return pet.copy(
                age = daysSinceBirth,
                lastStatsUpdate = currentTime,
                currentAnimation = PetAnimation.SLEEPING
            )
        }

        // Night is the sleep window set in Settings (sleep_schedule), as for the night penalty.
        val isNight = pet.shouldBeAsleep(context)

        // La baisse ralentit quand le pet est délaissé ou que c'est la nuit
        val decayFactor = when {
            // The first matching branch wins, so neglect outranks time of day. One idle day slows
            // decay to 0.6 even in daytime and three idle days to 0.3; a pet in regular use decays
            // at full rate by day and at 0.3 at night.
            daysSinceInteraction >= 3 -> 0.3f
            daysSinceInteraction >= 1 -> 0.6f
            !isNight -> 1.0f
            else -> 0.3f
        }

        // Minutes since the last decay. Each stat divides them by its own interval before the
        // factor is applied, truncating at each step.
        val minutesPassed = TimeUnit.MILLISECONDS.toMinutes(currentTime - lastStatsUpdate)
        // Example: 80 daytime minutes at factor 1.0 cost 10 hunger, 8 happiness and 2 cleanliness,
        // and energy drops by 5. At factor 0.6, 20 minutes give 2 × 0.6 = 1.2, truncated to a loss
        // of 1.
        val hungerLoss = ((minutesPassed / 8).toInt() * decayFactor).toInt()
        // Decay alone never takes hunger below 10 or happiness below 15, while cleanliness and
        // energy can reach 0.
        val newHunger = maxOf(10, pet.hungerLevel - hungerLoss)
        val happinessLoss = ((minutesPassed / 10).toInt() * decayFactor).toInt()
        val newHappiness = maxOf(15, pet.happiness - happinessLoss)
        val cleanlinessLoss = ((minutesPassed / 30).toInt() * decayFactor).toInt()
        val newCleanliness = maxOf(0, pet.cleanlinessLevel - cleanlinessLoss)
        // Energy ignores decayFactor: at night it refills one point per 6 minutes up to 100, and
        // by day it drains one point per 15 minutes.
        val newEnergy = if (isNight) {
            minOf(100, pet.energyLevel + (minutesPassed / 6).toInt())
        } else {
            maxOf(0, pet.energyLevel - (minutesPassed / 15).toInt())
        }

        // Action animations (eating, dancing, gaming, happy, washing) are kept as they are; only
        // resting states are recomputed here.
        val newAnimation = if (pet.currentAnimation != PetAnimation.EATING &&
            pet.currentAnimation != PetAnimation.DANCING &&
            pet.currentAnimation != PetAnimation.GAMING &&
            pet.currentAnimation != PetAnimation.HAPPY &&
            pet.currentAnimation != PetAnimation.WASHING
        ) {
            // When all four stats are at least 20, the pet sleeps during the window, wakes to IDLE
            // from SLEEPING outside it, and otherwise turns ANGRY when hunger is under 40.
            // Example: hunger 35 with other stats at 50 in daytime gives ANGRY from IDLE but IDLE
            // from SLEEPING.
            if (newHunger >= 20 && newHappiness >= 20 && newEnergy >= 20 && newCleanliness >= 20) {
                if (pet.shouldBeAsleep(context)) {
                    PetAnimation.SLEEPING
                } else if (!pet.shouldBeAsleep(context) && pet.currentAnimation == PetAnimation.SLEEPING) {
                    PetAnimation.IDLE
                } else if (newHunger < 40) {
                    PetAnimation.ANGRY
                } else {
                    PetAnimation.IDLE
                }
            } else {
                // Any stat under 20 gives ANGRY, even at night.
                PetAnimation.ANGRY
            }
        } else {
            pet.currentAnimation
        }

        // daysAlive is recomputed here from birthDate; DaysAlive titles and the loadPet birth-date
        // repair read it. lastStatsUpdate becomes now, and savePet stores that value as the newest
        // modification time.
        return pet.copy(
            age = daysSinceBirth,
            hungerLevel = newHunger,
            happiness = newHappiness,
            energyLevel = newEnergy,
            intelligence = pet.intelligence,
            cleanlinessLevel = newCleanliness,
            lastStatsUpdate = currentTime,
            currentAnimation = newAnimation,
            timesFed = pet.timesFed,
            timesPlayed = pet.timesPlayed,
            timesWashed = pet.timesWashed,
            daysAlive = daysSinceBirth,
            affectionLevel = pet.affectionLevel,
            unlockedAchievements = pet.unlockedAchievements,
            coins = pet.coins,
            unlockedTitles = pet.unlockedTitles,
            activeTitle = pet.activeTitle,
            totalPets = pet.totalPets,
            totalMeals = pet.totalMeals,
            totalWashes = pet.totalWashes,
            inventory = pet.inventory
        )
    }

    /** Ajoute des pièces au pet */
    fun addCoins(amount: Int) {
        val pet = _petState.value ?: return
        // No cap is applied, and achievements are not re-checked, so coin milestones wait for the
        // next action that calls checkAchievements.
        val updatedPet = pet.copy(coins = pet.coins + amount)
        savePet(updatedPet)
    }

    fun addHappiness(amount: Int) {
        val pet = _petState.value ?: return
        // Clamped to 0–100: happiness 95 plus 10 stores 100.
        val updatedPet = pet.copy(
            happiness = (pet.happiness + amount).coerceIn(0, 100)
        )
        savePet(updatedPet)
    }

    /** Ajoute de l'intelligence */
    fun addIntelligence(amount: Int) {
        val pet = _petState.value ?: return
        val updatedPet = pet.copy(
            intelligence = (pet.intelligence + amount).coerceIn(0, 100)
        )
        savePet(updatedPet)
        // The pet is saved twice: once with the raw change, then again inside checkAchievements
        // with titles and achievements applied.
        checkAchievements(updatedPet)
    }

    /**
     * Ajoute une entrée au journal avec le type d'événement (String).
     */
    fun addJournalEntry(eventType: String, description: String) {
        // Journal events are kept as one JSON array string in pet_journal, newest first.
        val prefs = context.getSharedPreferences("pet_journal", Context.MODE_PRIVATE)
        val existingJson = prefs.getString("events", "[]") ?: "[]"

        // An unreadable stored array is replaced by an empty list, so earlier events are gone
        // after this write.
        val events = try {
            gson.fromJson(existingJson, Array<JournalEvent>::class.java).toMutableList()
        } catch (e: Exception) {
            mutableListOf()
        }

        // The string must match an EventType constant name exactly; any other value is stored as
        // ACHIEVEMENT.
        val type = try { EventType.valueOf(eventType) } catch (e: Exception) { EventType.ACHIEVEMENT }

        // Création rapide de l'objet JournalEvent
        val newEvent = JournalEvent(
            userId = 0,
            petId = 0,
            eventType = type,
            description = description,
            timestamp = System.currentTimeMillis()
        )

        // Inserted at index 0, so take(100) keeps the 100 newest entries and drops the oldest.
        events.add(0, newEvent)

        // Garder les 100 derniers
        val trimmed = events.take(100)
        val newJson = gson.toJson(trimmed)

        prefs.edit().putString("events", newJson).apply()
    }

    /**
     * Ajoute un événement complet au journal.
     */
    fun addJournalEvent(event: JournalEvent) {
        val prefs = context.getSharedPreferences("pet_journal", Context.MODE_PRIVATE)
        val existingJson = prefs.getString("events", "[]")
        // Unlike addJournalEntry, a parse failure here is only logged: the new event is dropped
        // and the stored array is left as it was.
        try {
            val events = gson.fromJson(existingJson, Array<JournalEvent>::class.java).toMutableList()
            events.add(0, event) // Ajouter au début (plus récent en premier)

            // Garder les 100 derniers événements
            if (events.size > 100) {
                events.removeAt(events.size - 1)
            }

            val json = gson.toJson(events)
            prefs.edit().putString("events", json).apply()
        } catch (e: Exception) {
            Log.e("PetRepository", "Erreur journal", e)
        }
    }

    /**
     * Vérifie si le pet devrait dormir et applique alors une pénalité d'énergie.
     */
    fun applyNightPenalty(): Boolean {
        // Takes 5 energy per call, floored at 0, only while the pet is in its sleep window, and
        // reports whether the penalty applied.
        val pet = _petState.value ?: return false
        if (pet.shouldBeAsleep(context)) {
            val newEnergy = (pet.energyLevel - 5).coerceAtLeast(0)
            val updatedPet = pet.copy(energyLevel = newEnergy)
            savePet(updatedPet)
            return true
        }
        return false
    }

    fun changeBackground(backgroundId: String) {
        val pet = _petState.value ?: return
        val updatedPet = pet.copy(currentBackground = backgroundId)
        savePet(updatedPet)
        // The catalogue lookup is used only for the journal text; the raw id is what was saved.
        val backgroundName = Background.fromId(backgroundId).displayName // Utilise la propriété displayName
        addJournalEvent(
            JournalEvent(
                userId = 0,
                petId = 0,
                eventType = EventType.PETTED,
                description = "\ud83c\udfa8 Fond d'\u00e9cran chang\u00e9: $backgroundName"
            )
        )
    }

    /**
     * Callers rely on this method to persist their change, because it always ends in savePet,
     * either with the grown achievement list or with the title-updated pet.
     */
    fun checkAchievements(state: PetState) {
        // Every action ends here, so the titles (and the lowest cleanliness they rest on) are
        // brought up to date with the achievements.
        val pet = PetEconomyManager(context).run { checkAndUnlockTitles(updateCleanlinessRecord(state)) }
        // Each threshold is tested against updatedList, so a pet crossing several at once, for
        // example timesFed jumping to 60, unlocks fed_10 and fed_50 together, and no id is added
        // twice.
        val newAchievements = mutableListOf<String>()
        val updatedList = pet.unlockedAchievements.toMutableList()

        // --- 1. ACCOMPLISSEMENTS: NOURRITURE ---
        if (pet.timesFed >= 10 && !updatedList.contains("fed_10")) {
            updatedList.add("fed_10"); newAchievements.add("\ud83c\udf4e Premier repas - Nourri 10 fois!")
        }
        if (pet.timesFed >= 50 && !updatedList.contains("fed_50")) {
            updatedList.add("fed_50"); newAchievements.add("\ud83c\udf7d\ufe0f Bon app\u00e9tit - Nourri 50 fois!")
        }
        if (pet.timesFed >= 100 && !updatedList.contains("fed_100")) {
            updatedList.add("fed_100"); newAchievements.add("\u2b50 Ma\u00eetre cuisinier - Nourri 100 fois!")
        }
        if (pet.timesFed >= 200 && !updatedList.contains("fed_200")) {
            updatedList.add("fed_200"); newAchievements.add("\ud83c\udf56 Glouton - Nourri 200 fois!")
        }
        if (pet.timesFed >= 500 && !updatedList.contains("fed_500")) {
            updatedList.add("fed_500"); newAchievements.add("\ud83c\udf54 Festin - Nourri 500 fois!")
        }
        if (pet.timesFed >= 1000 && !updatedList.contains("fed_1000")) {
            updatedList.add("fed_1000"); newAchievements.add("\ud83d\udc68\u200d\ud83c\udf73 Grand Chef - Nourri 1000 fois!")
        }

        // --- 2. ACCOMPLISSEMENTS: JEU ---
        if (pet.timesPlayed >= 10 && !updatedList.contains("played_10")) {
            updatedList.add("played_10"); newAchievements.add("\ud83c\udfae Amateur - Jou\u00e9 10 fois!")
        }
        if (pet.timesPlayed >= 50 && !updatedList.contains("played_50")) {
            updatedList.add("played_50"); newAchievements.add("\ud83c\udfaa Divertissement - Jou\u00e9 50 fois!")
        }
        if (pet.timesPlayed >= 100 && !updatedList.contains("played_100")) {
            updatedList.add("played_100"); newAchievements.add("\u2728 Meilleur ami - Jou\u00e9 100 fois!")
        }
        if (pet.timesPlayed >= 200 && !updatedList.contains("played_200")) {
            updatedList.add("played_200"); newAchievements.add("\ud83c\udfaa Joueur - Jou\u00e9 200 fois!")
        }
        if (pet.timesPlayed >= 500 && !updatedList.contains("played_500")) {
            updatedList.add("played_500"); newAchievements.add("\ud83c\udfaf Pro Gamer - Jou\u00e9 500 fois!")
        }
        if (pet.timesPlayed >= 1000 && !updatedList.contains("played_1000")) {
            updatedList.add("played_1000"); newAchievements.add("\ud83c\udfc6 Ma\u00eetre du Jeu - Jou\u00e9 1000 fois!")
        }

        // --- 3. ACCOMPLISSEMENTS: TEMPS & ÂGE ---
        if (pet.age >= 7 && !updatedList.contains("week_old")) {
            // pet.age is the whole number of days since birth, as set by updatePetFromTimePassed.
            updatedList.add("week_old"); newAchievements.add("\ud83d\udcc5 Une semaine ensemble!")
        }
        if (pet.age >= 30 && !updatedList.contains("month_old")) {
            updatedList.add("month_old"); newAchievements.add("\ud83c\udf82 Un mois ensemble!")
        }
        if (pet.age >= 100 && !updatedList.contains("100_days")) {
            updatedList.add("100_days"); newAchievements.add("\ud83c\udf89 100 jours ensemble!")
        }
        if (pet.age >= 14 && !updatedList.contains("14_days")) {
            // This check comes after the 100-day one, so when several age milestones unlock
            // together the notifications follow this block order rather than ascending days.
            updatedList.add("14_days"); newAchievements.add("\ud83d\uddd3\ufe0f Deux semaines ensemble!")
        }
        if (pet.age >= 60 && !updatedList.contains("60_days")) {
            updatedList.add("60_days"); newAchievements.add("\ud83d\udcc6 Deux mois ensemble!")
        }
        if (pet.age >= 180 && !updatedList.contains("180_days")) {
            updatedList.add("180_days"); newAchievements.add("\ud83c\udf8a Six mois ensemble!")
        }
        if (pet.age >= 365 && !updatedList.contains("365_days")) {
            updatedList.add("365_days"); newAchievements.add("\ud83c\udf86 Un an ensemble - L\u00c9GENDE!")
        }

        // --- 4. ACCOMPLISSEMENTS: AFFECTION ---
        if (pet.affectionLevel >= 80 && !updatedList.contains("love_80")) {
            updatedList.add("love_80"); newAchievements.add("\ud83d\udc95 Grande affection!")
        }
        if (pet.affectionLevel >= 25 && !updatedList.contains("love_25")) {
            // The 25 % check comes after the 80 % one, so a jump straight past 80 notifies
            // "love_80" first.
            updatedList.add("love_25"); newAchievements.add("\ud83d\udc9b Premi\u00e8res affinit\u00e9s!")
        }
        if (pet.affectionLevel >= 50 && !updatedList.contains("love_50")) {
            updatedList.add("love_50"); newAchievements.add("\ud83d\udc96 Bonne entente!")
        }
        if (pet.affectionLevel >= 75 && !updatedList.contains("love_75")) {
            updatedList.add("love_75"); newAchievements.add("\ud83d\udc9d Lien fort!")
        }

        // --- 5. ACCOMPLISSEMENTS: INTELLIGENCE ---
        if (pet.intelligence >= 25 && !updatedList.contains("intel_25")) {
            updatedList.add("intel_25"); newAchievements.add("\ud83e\udde0 \u00c9veill\u00e9 - 25% Intelligence!")
        }
        if (pet.intelligence >= 50 && !updatedList.contains("intel_50")) {
            updatedList.add("intel_50"); newAchievements.add("\ud83d\udcd6 Intelligent - 50% Intelligence!")
        }
        if (pet.intelligence >= 75 && !updatedList.contains("intel_75")) {
            updatedList.add("intel_75"); newAchievements.add("\ud83d\udcda \u00c9rudit - 75% Intelligence!")
        }
        if (pet.intelligence >= 100 && !updatedList.contains("intel_100")) {
            updatedList.add("intel_100"); newAchievements.add("\ud83c\udf93 G\u00e9nie - 100% Intelligence!")
        }

        // --- 6. ACCOMPLISSEMENTS: COINS ---
        if (pet.coins >= 50 && !updatedList.contains("coins_50")) {
            updatedList.add("coins_50"); newAchievements.add("\ud83d\udcb0 Premiers sous - 50 pi\u00e8ces!")
        }
        if (pet.coins >= 100 && !updatedList.contains("coins_100")) {
            updatedList.add("coins_100"); newAchievements.add("\ud83d\udcb5 \u00c9conome - 100 pi\u00e8ces!")
        }
        if (pet.coins >= 250 && !updatedList.contains("coins_250")) {
            updatedList.add("coins_250"); newAchievements.add("\ud83d\udcb8 Riche - 250 pi\u00e8ces!")
        }
        if (pet.coins >= 500 && !updatedList.contains("coins_500")) {
            updatedList.add("coins_500"); newAchievements.add("\ud83d\udc8e Fortun\u00e9 - 500 pi\u00e8ces!")
        }
        if (pet.coins >= 1000 && !updatedList.contains("coins_1000")) {
            updatedList.add("coins_1000"); newAchievements.add("\ud83d\udc51 Millionnaire - 1000 pi\u00e8ces!")
        }

        // --- 7. ACCOMPLISSEMENTS: HYGIÈNE ---
        if (pet.totalWashes >= 10 && !updatedList.contains("wash_10")) {
            updatedList.add("wash_10"); newAchievements.add("\ud83d\udec1 Propret \u00e9- Lav\u00e9 10 fois!")
        }
        if (pet.totalWashes >= 50 && !updatedList.contains("wash_50")) {
            updatedList.add("wash_50"); newAchievements.add("\u2728 Hygi\u00e8ne - Lav\u00e9 50 fois!")
        }
        if (pet.totalWashes >= 100 && !updatedList.contains("wash_100")) {
            updatedList.add("wash_100"); newAchievements.add("\ud83d\udcab Expert nettoyage - Lav\u00e9 100 fois!")
        }
        // These two read the current cleanliness level, so a wash that sets cleanliness to 100
        // unlocks both at once.
        if (pet.cleanlinessLevel >= 70 && !updatedList.contains("clean_70")) {
            updatedList.add("clean_70"); newAchievements.add("\ud83c\udf1f Toujours propre - 70% minimum!")
        }
        if (pet.cleanlinessLevel >= 80 && !updatedList.contains("clean_80")) {
            updatedList.add("clean_80"); newAchievements.add("\ud83d\udc8e Impeccable - 80% minimum!")
        }

        // --- 8. ACCOMPLISSEMENTS: ULTIMES ---
        if (pet.affectionLevel >= 100 && !updatedList.contains("love_100")) {
            updatedList.add("love_100"); newAchievements.add("\ud83d\udc96 Amour \u00e9ternel!")
        }

        // Sauvegarder et notifier si nouveaux succès
        if (newAchievements.isNotEmpty()) {
            // The whole updated list is saved once, then one notification and broadcast go out per
            // new text, in unlock order.
            val updatedPet = pet.copy(unlockedAchievements = updatedList)
            savePet(updatedPet)
            newAchievements.forEach { achievement ->
                showAchievementNotification(achievement)
            }
        } else {
            // The pet is still saved when nothing unlocked, so the title and cleanliness-record
            // changes above are kept.
            savePet(pet)
        }
    }

    /**
     * Sends at most one message per call: only outside 22:00–07:00 local time and only while some
     * need is low. Without an interaction in about the last two hours it is capped at three per
     * day, and the text follows the most urgent need.
     */
    fun checkAndSendSmartNotification() {
        val pet = _petState.value ?: return
        val notifier = SmartNotificationManager(context)

        // Vérifier si c'est une heure adaptée pour envoyer des notifications
        val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)

        // Ne pas déranger entre 22h et 7h
        if (currentHour >= 22 || currentHour < 7) {
            return
        }

        // Vérifier les conditions qui justifient une notification
        val needsHelp = pet.hungerLevel < 30 ||
                pet.happiness < 40 ||
                pet.energyLevel < 30

        // Happiness counts as a need below 40 here, but the message cases below use 30. Example:
        // hunger 50, happiness 35, energy 60 passes this test, then falls through to the greeting
        // case, with priority 2.
        if (!needsHelp) return

        // The counters and the interaction hour share SmartNotificationManager's preferences,
        // which recordInteraction also writes.
        val prefs = notifier.preferences

        // Sans interaction récente, limiter à 3 notifications max par jour
        val lastInteractionHour = prefs.getInt("last_interaction_hour", -1)
        // Only hours of the day are compared, with -1 meaning no recorded interaction. An
        // interaction at 9 and a check at 11 differ by 2 and skip the cap; a check at 12 differs
        // by 3 and the cap applies.
        if (lastInteractionHour == -1 || abs(currentHour - lastInteractionHour) > 2) {
            val notificationCount = prefs.getInt("notification_count", 0)
            val lastResetDay = prefs.getLong("last_reset_day", 0)
            // Whole days since the epoch in UTC, so the counter resets at UTC midnight, not local
            // midnight.
            val currentDay = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis())

            // On a new day the count is set to 0 and this call proceeds; the comparison with 3
            // only runs on a day already seen.
            if (lastResetDay != currentDay) {
                // Nouveau jour, réinitialiser le compteur
                prefs.edit()
                    .putInt("notification_count", 0)
                    .putLong("last_reset_day", currentDay)
                    .apply()
            } else if (notificationCount >= 3) {
                return
            }
        }

        // Messages selon l'état actuel
        val petName = pet.name
        val timeNow = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        val petType = pet.type.name.lowercase(Locale.ROOT)
        // The nickname comes from the lowercase enum name; any type other than the four listed
        // falls back to "copain".
        val nickname = when (petType) {
            "dog" -> "toutou"
            "cat" -> "minou"
            "parrot" -> "coco"
            "cow" -> "vachette"
            else -> "copain"
        }

        // The first true condition picks the pair, in order of urgency, and one title and one body
        // are drawn at random from its lists.
        val (title, message) = when {
            // Cas 1: Faim critique
            pet.hungerLevel < 20 -> listOf(
                "\ud83c\udf4e $petName a tr\u00e8s faim !",
                "\ud83c\udf7d\ufe0f $petName meurt de faim !",
                "\ud83d\ude22 $petName a besoin de manger !"
            ).random() to listOf(
                "Ton $nickname compte sur toi pour le nourrir !",
                "Nourris ton $nickname avant qu'il soit trop tard !",
                "Ton $nickname attend son repas avec impatience !"
            ).random()

            // Cas 2: Faim modérée
            pet.hungerLevel < 30 -> listOf(
                "\ud83c\udf4e $petName a faim",
                "\ud83d\ude0b $petName pense \u00e0 manger",
                "\ud83e\udd58 C'est l'heure du repas !"
            ).random() to listOf(
                "Ton $nickname aimerait bien grignoter quelque chose",
                "Un petit encas ferait plaisir \u00e0 ton $nickname",
                "L'estomac de ton $nickname gargouille"
            ).random()

            // Cas 3: Bonheur bas
            pet.happiness < 30 -> listOf(
                "\ud83d\ude22 $petName se sent seul",
                "\ud83d\udc94 $petName s'ennuie",
                "\ud83d\ude14 $petName a besoin d'attention"
            ).random() to listOf(
                "Joue avec ton $nickname pour lui remonter le moral !",
                "Ton $nickname aimerait passer du temps avec toi",
                "Un peu d'attention rendrait ton $nickname heureux !"
            ).random()

            // Cas 4: Énergie basse
            pet.energyLevel < 30 -> listOf(
                "\ud83d\ude34 $petName est fatigu\u00e9",
                "\ud83d\udca4 $petName a besoin de repos",
                "\ud83c\udf19 $petName manque d'\u00e9nergie"
            ).random() to listOf(
                "Laisse ton $nickname se reposer un peu",
                "Ton $nickname devrait faire une sieste",
                "L'\u00e9nergie de ton $nickname est basse"
            ).random()

            // Cas 5: Bon état général (notification périodique)
            else -> {
                // Greetings by hour use the inclusive ranges 7–9, 12–14 and 18–20; any other hour
                // draws a random pair.
                when {
                    timeNow in 7..9 -> {
                        "\u2600\ufe0f Bonjour !" to "$petName est r\u00e9veill\u00e9 et t'attend !"
                    }
                    timeNow in 12..14 -> {
                        "\ud83c\udf7d\ufe0f C'est l'heure du d\u00e9jeuner !" to "$petName a faim, et toi ?"
                    }
                    timeNow in 18..20 -> {
                        "\ud83c\udf06 Bonsoir !" to "$petName est content de te revoir !"
                    }
                    else -> {
                        listOf(
                            "\ud83d\udc95 $petName pense \u00e0 toi !",
                            "\u2728 $petName t'attend !",
                            "\ud83c\udfae Viens jouer avec $petName !",
                            "\ud83d\udc96 $petName s'ennuie de toi !"
                        ).random() to listOf(
                            "Passe voir comment va $petName !",
                            "$petName aimerait te voir",
                            "\u00c7a fait longtemps que tu n'as pas vu $petName",
                            "Fais un petit coucou \u00e0 $petName !"
                        ).random()
                    }
                }
            }
        }

        // Déterminer la priorité selon la criticité
        val priority = when {
            // Priority follows the thresholds of needsHelp rather than the message cases, so
            // happiness at 35 gets 2 even though its text came from the greeting case.
            pet.hungerLevel < 30 -> 1 // FOOD
            pet.happiness < 40 -> 2   // PLAY
            pet.energyLevel < 30 -> 3 // SLEEP
            else -> 4                 // GENERAL
        }

        // Envoyer la notification
        notifier.showNotification(title, priority, message)

        // Incrémenter le compteur
        val notificationCount = prefs.getInt("notification_count", 0)
        // The count goes up after every send, including sends that skipped the cap because of a
        // recent interaction.
        prefs.edit().putInt("notification_count", notificationCount + 1).apply()
    }

    fun recordInteraction() {
        // Stores only the hour of day, which the cap test in checkAndSendSmartNotification reads.
        val notifier = SmartNotificationManager(context)
        val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        notifier.preferences.edit()
            .putInt("last_interaction_hour", currentHour)
            .apply()
    }

    fun clearAllData() {
        // Supprimer toutes les données stockées
        prefs.edit().clear().apply()
        // The journal key is reset to an empty array rather than removed. Clearing the main prefs
        // also drops last_local_modification, so savePet's stale check no longer blocks a new pet.
        clearJournal()
        // Clearing pet_settings makes isCurrentlySleepTime fall back to 22:00–07:00.
        context.getSharedPreferences("pet_settings", Context.MODE_PRIVATE).edit().clear().apply()
        context.getSharedPreferences("user_profile", Context.MODE_PRIVATE).edit().clear().apply()
        context.getSharedPreferences("message_history", Context.MODE_PRIVATE).edit().clear().apply()
        context.getSharedPreferences("action_limits", Context.MODE_PRIVATE).edit().clear().apply()
        context.getSharedPreferences("notifications_sent", Context.MODE_PRIVATE).edit().clear().apply()
        context.getSharedPreferences("missions_prefs", Context.MODE_PRIVATE).edit().clear().apply()
        context.getSharedPreferences("pet_brain", Context.MODE_PRIVATE).edit().clear().apply()
        context.getSharedPreferences("notification_prefs", Context.MODE_PRIVATE).edit().clear().apply()

        // Réinitialiser l'état
        _petState.value = null
    }

    /**
     * Writes "[]", which getJournalEvents reads back as an empty list.
     */
    fun clearJournal() {
        context.getSharedPreferences("pet_journal", Context.MODE_PRIVATE).edit().putString("events", "[]").apply()
    }

    fun createPet(type: PetType, name: String): PetState {
        try {
            val newPet = PetState.newPet(type, name)

            // savePet already sets has_pet and the flow. The explicit writes below keep the new
            // pet published even if savePet's stale check returned early. Any exception is logged
            // and rethrown.
            savePet(newPet)

            // Force le flag "has_pet" à true
            prefs.edit().putBoolean(HAS_PET_KEY, true).apply()

            _petState.value = newPet
            return newPet
        } catch (e: Exception) {
            Log.e("PetRepository", "\u274c Erreur cr\u00e9ation pet", e)
            throw e
        }
    }

    fun deletePet() {
        // Removes only the pet JSON and clears has_pet. last_local_modification stays, so a pet
        // created later is saved only if its lastStatsUpdate is no more than 5 s older than that
        // stamp.
        prefs.edit()
            .remove(PET_STATE_KEY)
            .putBoolean(HAS_PET_KEY, false)
            .apply()
        _petState.value = null
    }

    fun feedPet(): FeedResult {
        // With no pet loaded the result is Error; otherwise a FOOD item with positive quantity is
        // needed before the cooldown is even checked.
        val pet = _petState.value ?: return FeedResult.Error

        // Récupérer l'inventaire
        val inventory = pet.inventory

        // Filtrer la nourriture disponible
        val availableFood = inventory.filter { (itemId, quantity) ->
            if (quantity > 0) {
                // Unknown inventory ids are excluded, because find returns null and a null
                // category never equals FOOD.
                val item = ShopItem.ALL_ITEMS.find { it.id == itemId }
                item?.category == ShopCategory.FOOD
            } else false
        }

        if (availableFood.isEmpty()) {
            return FeedResult.NoFood
        }

        // Cooldown
        val timeSinceLastFeed = System.currentTimeMillis() - pet.lastFed
        // 30-second cooldown since lastFed, which buyItem in PetEconomyManager also resets. Within
        // it only the EATING animation is saved and no food is used: 12.5 s after the last meal,
        // (30000 − 12500) / 1000 = 17 seconds remain.
        if (timeSinceLastFeed < 30_000L) {
            val remainingSeconds = ((30_000L - timeSinceLastFeed) / 1000).toInt()
            savePet(pet.copy(currentAnimation = PetAnimation.EATING))
            return FeedResult.AnimationOnly(remainingSeconds)
        }

        // Utiliser la nourriture la moins chère
        val bestFoodEntry = availableFood.minByOrNull { (itemId, _) ->
            ShopItem.ALL_ITEMS.find { it.id == itemId }?.cost ?: 999
        } ?: return FeedResult.Error

        // The cheapest food is eaten; the 999 default applies only to ids missing from ALL_ITEMS,
        // which the filter above already removed.
        val foodItem = ShopItem.ALL_ITEMS.find { it.id == bestFoodEntry.key } ?: return FeedResult.Error
        val foodValue = foodItem.hungerBonus

        val newHunger = (pet.hungerLevel + foodValue).coerceAtMost(100)
        // Happiness gains 30 % of the food value, truncated: a food worth 25 gives +7.
        val newHappiness = (pet.happiness + (foodValue * 0.3).toInt()).coerceAtMost(100)
        val newAnimation = when {
            // An ANGRY pet starts eating only if the meal lifts both hunger and happiness to 30 or
            // more; otherwise it stays ANGRY. Any other animation switches to EATING.
            pet.currentAnimation == PetAnimation.ANGRY && newHunger >= 30 && newHappiness >= 30 -> PetAnimation.EATING
            pet.currentAnimation != PetAnimation.ANGRY -> PetAnimation.EATING
            else -> pet.currentAnimation
        }
        val newTimesFed = pet.timesFed + 1
        // Each meal adds 2 affection, capped at 100.
        val newAffection = (pet.affectionLevel + 2).coerceAtMost(100)

        // Mise à jour inventaire
        val updatedInventory = pet.inventory.toMutableMap()
        val currentQty = updatedInventory[foodItem.id] ?: 0
        // At quantity 1 the entry is removed rather than left at 0.
        if (currentQty > 1) updatedInventory[foodItem.id] = currentQty - 1 else updatedInventory.remove(foodItem.id)

        val updatedPet = pet.copy(
            hungerLevel = newHunger,
            happiness = newHappiness,
            lastFed = System.currentTimeMillis(),
            currentAnimation = newAnimation,
            timesFed = newTimesFed,
            totalMeals = pet.totalMeals + 1,
            affectionLevel = newAffection,
            inventory = updatedInventory
        )
        savePet(updatedPet)
        // checkAchievements saves once more with titles, achievements and the cleanliness record
        // applied.
        checkAchievements(updatedPet)
        return FeedResult.Success(foodValue, newTimesFed, foodItem.name)
    }

    fun getJournalEvents(): List<JournalEvent> {
        val prefs = context.getSharedPreferences("pet_journal", Context.MODE_PRIVATE)
        val json = prefs.getString("events", "[]") ?: "[]"
        // An unreadable array yields an empty list rather than an exception.
        return try {
            gson.fromJson(json, Array<JournalEvent>::class.java).toList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun getLastCloudSave(): Long {
        // Returns 0 when no cloud save time has been stored.
        return prefs.getLong("last_cloud_save", 0L)
    }

    fun getLastLocalSave(): Long {
        // Returns the stamp savePet writes from the pet's lastStatsUpdate, or 0 before the first
        // stamped save.
        return prefs.getLong("last_local_modification", 0L)
    }

    fun giveVitamin(vitaminType: String): VitaminResult {
        val pet = _petState.value ?: return VitaminResult(false, "Aucun pet trouv\u00e9")

        // Any unrecognised vitamin type gives 15 energy.
        val energyAmount = when (vitaminType) {
            "vitamin_b" -> 30
            "vitamin_c" -> 20
            "super_vitamin" -> 50
            else -> 15
        }

        val oldEnergy = pet.energyLevel
        // The reported gain is the capped difference: energy 90 with vitamin_b (+30) ends at 100
        // and reports +10.
        val newEnergy = (pet.energyLevel + energyAmount).coerceAtMost(100)

        // Updating lastInteraction also resets the neglect clock that slows decay.
        val updatedPet = pet.copy(
            energyLevel = newEnergy,
            lastInteraction = System.currentTimeMillis(),
            currentAnimation = PetAnimation.VITAMIN
        )
        savePet(updatedPet)
        checkAchievements(updatedPet)
        return VitaminResult(
            success = true,
            message = "Vitamine prise! +${newEnergy - oldEnergy} \u00e9nergie",
            energyGain = newEnergy - oldEnergy,
            newEnergy = newEnergy
        )
    }

    fun hasPet(): Boolean {
        // Reads only the flag; it can be true while the stored JSON fails to parse and petState
        // stays null.
        return prefs.getBoolean(HAS_PET_KEY, false)
    }

    fun loadPet() {
        val json = prefs.getString(PET_STATE_KEY, null)

        if (json != null) {
            try {
                // The JSON is read as PetStateData and then converted; any parse error ends in the
                // catch, which clears the state.
                var loadedPet = gson.fromJson(json, PetStateData::class.java).toPetState()
                val currentTime = System.currentTimeMillis()

                val hasPlayed = loadedPet.timesFed > 0 || loadedPet.timesPlayed > 0

                // Whole hours since birth, or 0 when birthDate is unset.
                val ageInHours = if (loadedPet.birthDate > 0) {
                    (currentTime - loadedPet.birthDate) / (1000 * 60 * 60)
                } else 0L

                // The birth date is repaired when it is missing, or when the pet shows meals or
                // games yet claims to be under an hour old.
                val needsCorrection = loadedPet.birthDate == 0L || (hasPlayed && ageInHours < 1)

                if (needsCorrection) {
                    // daysAlive 3 sets the birth to exactly three days ago. With daysAlive 0, a
                    // pet with no activity is born now and one with activity one day ago.
                    val correctBirthDate = if (loadedPet.daysAlive > 0) {
                        currentTime - (loadedPet.daysAlive.toLong() * 24 * 60 * 60 * 1000)
                    } else {
                        if (!hasPlayed) currentTime else currentTime - (24 * 60 * 60 * 1000)
                    }
                    loadedPet = loadedPet.copy(birthDate = correctBirthDate)
                }

                // Decay runs on load, so time spent with the app closed counts at once.
                val correctedState = updatePetFromTimePassed(loadedPet)

                // Published before saving, so observers get the decayed state even if savePet
                // declines the write.
                _petState.value = correctedState

                // Le timestamp n'est mis à jour que si l'état a réellement changé depuis le chargement
                val hasChanged = correctedState.hungerLevel != loadedPet.hungerLevel ||
                        correctedState.happiness != loadedPet.happiness ||
                        correctedState.energyLevel != loadedPet.energyLevel ||
                        correctedState.cleanlinessLevel != loadedPet.cleanlinessLevel ||
                        correctedState.coins != loadedPet.coins ||
                        correctedState.inventory != loadedPet.inventory

                // When no tracked stat changed, the save skips both the stale check and the stamp,
                // so loading alone never moves last_local_modification forward.
                savePet(correctedState, updateTimestamp = hasChanged)
            } catch (e: Exception) {
                e.printStackTrace()
                _petState.value = null
            }
        } else {
            _petState.value = null
        }
    }

    fun playWithPet(): PlayResult {
        val pet = _petState.value ?: return PlayResult(false, "Aucun pet trouv\u00e9")

        val minEnergyRequired = 10

        // Energy must be at least 10 and each play costs 10, so a pet at exactly 10 may play and
        // ends at 0; each play adds 15 happiness (capped) and 5 coins.
        if (pet.energyLevel < minEnergyRequired) {
            return PlayResult(false, "Le pet est trop fatigu\u00e9 pour jouer!")
        }

        val happinessGain = 15
        val energyCost = 10
        val coinsEarned = 5

        val newHappiness = (pet.happiness + happinessGain).coerceAtMost(100)
        val newEnergy = (pet.energyLevel - energyCost).coerceAtLeast(0)
        val newCoins = pet.coins + coinsEarned

        val updatedPet = pet.copy(
            happiness = newHappiness,
            energyLevel = newEnergy,
            lastInteraction = System.currentTimeMillis(),
            currentAnimation = PetAnimation.GAMING,
            timesPlayed = pet.timesPlayed + 1,
            coins = newCoins
        )
        savePet(updatedPet)
        checkAchievements(updatedPet)
        return PlayResult(
            success = true,
            message = "Le pet s'est bien amus\u00e9!",
            happinessGain = happinessGain,
            energyLoss = energyCost,
            coinsEarned = coinsEarned,
            newHappiness = newHappiness,
            newEnergy = newEnergy
        )
    }

    fun recordBalloonPopGame(balloonsPopped: Int, score: Int, maxCombo: Int) {
        val pet = _petState.value ?: return
        // Each record*Game method counts one more minigame play, keeps best scores and combos as
        // maxima and sums running totals, then saves and runs checkAchievements.
        val updatedPet = pet.copy(
            minigamePlays = pet.minigamePlays + 1,
            balloonsPoppedTotal = pet.balloonsPoppedTotal + balloonsPopped,
            balloonBestScore = maxOf(pet.balloonBestScore, score),
            balloonMaxCombo = maxOf(pet.balloonMaxCombo, maxCombo)
        )
        savePet(updatedPet)
        checkAchievements(updatedPet)
    }

    fun recordCandyGame(score: Int) {
        val pet = _petState.value ?: return
        val updatedPet = pet.copy(
            minigamePlays = pet.minigamePlays + 1,
            candyPlays = pet.candyPlays + 1,
            candyBestScore = maxOf(pet.candyBestScore, score)
        )
        savePet(updatedPet)
        checkAchievements(updatedPet)
    }

    fun recordColorTapGame(score: Int) {
        val pet = _petState.value ?: return
        val updatedPet = pet.copy(
            minigamePlays = pet.minigamePlays + 1,
            colortapBestScore = maxOf(pet.colortapBestScore, score)
        )
        savePet(updatedPet)
        checkAchievements(updatedPet)
    }

    fun recordFlappyGame(score: Int){
        val pet = _petState.value ?: return
        val updatedPet = pet.copy(
            minigamePlays = pet.minigamePlays + 1,
            flappyBestScore = maxOf(pet.flappyBestScore, score)
        )
        savePet(updatedPet)
        checkAchievements(updatedPet)
    }

    fun recordJacquesGame(score: Int) {
        val pet = _petState.value ?: return
        val updatedPet = pet.copy(
            minigamePlays = pet.minigamePlays + 1,
            jacquesBestScore = maxOf(pet.jacquesBestScore, score)
        )
        savePet(updatedPet)
        checkAchievements(updatedPet)
    }

    fun recordMagicTilesGame(isPerfect: Boolean, maxCombo: Int) {
        val pet = _petState.value ?: return
        val updatedPet = pet.copy(
            minigamePlays = pet.minigamePlays + 1,
            tilesPlays = pet.tilesPlays + 1,
            tilesPerfectGames = if (isPerfect) pet.tilesPerfectGames + 1 else pet.tilesPerfectGames,
            tilesMaxCombo = maxOf(pet.tilesMaxCombo, maxCombo)
        )
        savePet(updatedPet)
        checkAchievements(updatedPet)
    }

    fun recordQuizGame(score: Int, correctAnswers: Int, totalQuestions: Int) {
        val pet = _petState.value ?: return
        // A quiz with 0 questions and 0 correct answers counts as perfect.
        val isPerfect = correctAnswers == totalQuestions
        val updatedPet = pet.copy(
            minigamePlays = pet.minigamePlays + 1,
            quizPlays = pet.quizPlays + 1,
            quizBestScore = maxOf(pet.quizBestScore, score),
            quizPerfectGames = if (isPerfect) pet.quizPerfectGames + 1 else pet.quizPerfectGames
        )
        savePet(updatedPet)
        checkAchievements(updatedPet)
    }

    fun recordStackGame(score: Int) {
        val pet = _petState.value ?: return
        val updatedPet = pet.copy(
            minigamePlays = pet.minigamePlays + 1,
            stackBestScore = maxOf(pet.stackBestScore, score)
        )
        savePet(updatedPet)
        checkAchievements(updatedPet)
    }

    fun recordTicTacToeGame(isWin: Boolean) {
        val pet = _petState.value ?: return
        // A loss resets the current streak to 0 while the best streak keeps its maximum: streak 4
        // plus a win gives 5, and best becomes 5 if it was lower.
        val newStreak = if (isWin) pet.ticTacCurrentStreak + 1 else 0
        val updatedPet = pet.copy(
            minigamePlays = pet.minigamePlays + 1,
            ticTacWins = if (isWin) pet.ticTacWins + 1 else pet.ticTacWins,
            ticTacCurrentStreak = newStreak,
            ticTacBestStreak = maxOf(pet.ticTacBestStreak, newStreak)
        )
        savePet(updatedPet)
        checkAchievements(updatedPet)
    }

    fun recordWhackAMoleGame(molesHit: Int, score: Int) {
        val pet = _petState.value ?: return
        val updatedPet = pet.copy(
            minigamePlays = pet.minigamePlays + 1,
            moleHitsTotal = pet.moleHitsTotal + molesHit,
            moleBestScore = maxOf(pet.moleBestScore, score)
        )
        savePet(updatedPet)
        checkAchievements(updatedPet)
    }

    fun resetToIdle() {
        val pet = _petState.value ?: return
        // Uses getDefaultAnimation, which reads the pet_settings clock rather than
        // PetState.shouldBeAsleep.
        val updatedPet = pet.copy(currentAnimation = getDefaultAnimation(pet))
        savePet(updatedPet)
    }

    /**
     * Normal path for persisting the pet. updateTimestamp = false skips the stale check and leaves
     * the stored stamp as it was.
     */
    fun savePet(pet: PetState, updateTimestamp: Boolean = true) {
        synchronized(saveLock) {
            if (updateTimestamp) {
                // With updateTimestamp, a pet whose lastStatsUpdate is more than 5 s older than
                // the stored stamp is discarded and the flow is not updated. A stamp of 100,000
                // rejects 94,000 but accepts 96,000, and a stamp of 0 accepts anything.
                val lastModification = prefs.getLong("last_local_modification", 0L)
                // Refuse d'écraser un état plus récent par un état plus ancien
                if (lastModification > 0L && pet.lastStatsUpdate < lastModification - 5000) {
                    Log.w(
                        "PetRepository",
                        "\u26a0\ufe0f REFUS\u00c9: Tentative d'\u00e9craser \u00e9tat r\u00e9cent ($lastModification) avec ancien (${pet.lastStatsUpdate})"
                    )
                    return
                }
            }
            // Serialised as PetStateData, the same shape that loadPet reads back.
            val petData = PetStateData.fromPetState(pet)
            val json = gson.toJson(petData)
            val editor = prefs.edit()
                .putString(PET_STATE_KEY, json)
                .putBoolean(HAS_PET_KEY, true)

            if (updateTimestamp) {
                // On enregistre l'horodatage de la dernière mise à jour des stats
                // Un appel avec updateTimestamp = false ne touche pas à ce champ
                editor.putLong("last_local_modification", pet.lastStatsUpdate)
            }

            // apply writes in the background, while the flow gets the new pet at once inside the
            // lock, so observers see saves in the same order as the preferences do.
            editor.apply()
            _petState.value = pet
        }
    }

    /**
     * Scolding takes 5 happiness, adds 2 intelligence and writes a journal entry. It does not call
     * checkAchievements, so titles and achievements catch up on the next action that does.
     */
    fun scoldPet() {
        val pet = _petState.value ?: return
        val newHappiness = (pet.happiness - 5).coerceAtLeast(0)
        val newIntelligence = (pet.intelligence + 2).coerceAtMost(100)
        val updatedPet = pet.copy(
            happiness = newHappiness,
            intelligence = newIntelligence,
            lastInteraction = System.currentTimeMillis(),
            currentAnimation = PetAnimation.ANGRY
        )
        savePet(updatedPet)
        addJournalEvent(JournalEvent(userId = 0, petId = 0, eventType = com.garberen.widget.models.EventType.PETTED, description = "\ud83d\ude20 Grond\u00e9 (-5% bonheur, +2% intelligence)"))
    }

    fun setAnimation(animation: PetAnimation) {
        val pet = _petState.value ?: return
        // WASHING is handed to washPet, which applies its own cooldown and saves by itself.
        if (animation == PetAnimation.WASHING) { washPet(); return }

        val isHappyAnim = (animation == PetAnimation.DANCING || animation == PetAnimation.GAMING || animation == PetAnimation.HAPPY)
        // Within 30 s of the last interaction a happy animation changes only what is shown, with
        // no stat gains.
        val recentlyInteracted = (System.currentTimeMillis() - pet.lastInteraction) < 30000 // 30 secondes

        val updatedPet = if (!isHappyAnim) {
            pet.copy(currentAnimation = animation)
        } else if (recentlyInteracted) {
            // Interaction très récente : on n'applique QUE l'animation visuelle
            // MAIS on s'assure que l'état reste cohérent (si le pet est malade, il ne peut pas être HAPPY visuellement)
            val visualState = if (pet.currentAnimation == PetAnimation.ANGRY && (pet.hungerLevel < 30 || pet.happiness < 30 || pet.energyLevel < 30)) {
                PetAnimation.ANGRY // Il reste en colère/malade
            } else {
                animation // Il montre l'animation demandée (ex: DANCING)
            }

            pet.copy(currentAnimation = visualState)
        } else {
            // Sinon, on applique les gains
            val energyCost = if (animation == PetAnimation.DANCING || animation == PetAnimation.GAMING) 2 else 0
            val newEnergy = (pet.energyLevel - energyCost).coerceAtLeast(0)
            // Gains shrink as happiness rises: from 72, +8 gives 80; from 90, +3 gives 93; below
            // 70 the gain is 15.
            val happinessGain = when { pet.happiness >= 85 -> 3; pet.happiness >= 70 -> 8; else -> 15 }
            val newHappiness = (pet.happiness + happinessGain).coerceAtMost(100)
            // This test mixes the new happiness with the old hunger and energy. An ANGRY pet at
            // hunger 40, energy 40 and happiness 20 reaches 35 and may show the animation.
            val canShowAnimation = pet.currentAnimation != PetAnimation.ANGRY ||
                    (pet.hungerLevel >= 30 && newHappiness >= 30 && pet.energyLevel >= 30)

            // Each rewarded call counts as a play and adds 3 affection and 2 intelligence. Only
            // HAPPY increases totalPets, which the Pets title requirement reads.
            pet.copy(
                currentAnimation = if (canShowAnimation) animation else PetAnimation.ANGRY,
                happiness = newHappiness,
                energyLevel = newEnergy,
                lastInteraction = System.currentTimeMillis(),
                timesPlayed = pet.timesPlayed + 1,
                affectionLevel = (pet.affectionLevel + 3).coerceAtMost(100),
                intelligence = (pet.intelligence + 2).coerceAtMost(100),
                totalPets = if (animation == PetAnimation.HAPPY) pet.totalPets + 1 else pet.totalPets
            )
        }

        // This method has no savePet of its own; the change is stored only through
        // checkAchievements, which always saves.
        checkAchievements(updatedPet)
    }

    fun updatePetStats() {
        val pet = _petState.value ?: return
        val updatedPet = updatePetFromTimePassed(pet)

        // On détecte si les stats ont changé (baisse ou hausse)
        val statsChanged = updatedPet.hungerLevel != pet.hungerLevel ||
                updatedPet.happiness != pet.happiness ||
                updatedPet.energyLevel != pet.energyLevel ||
                updatedPet.cleanlinessLevel != pet.cleanlinessLevel ||
                updatedPet.coins != pet.coins ||
                updatedPet.inventory != pet.inventory
        // statsChanged ignores animation and age, so a pass that changes only those saves without
        // the stale check and without moving the stamp.
        savePet(updatedPet, statsChanged)

        // Notifications selon les besoins du pet
        checkAndNotify(updatedPet)
    }

    fun updateStats(
        hunger: Int? = null,
        happiness: Int? = null,
        energy: Int? = null,
        cleanliness: Int? = null,
        intelligence: Int? = null
    ) {
        // A null argument leaves that stat unchanged, and given values are clamped to 0–100:
        // energy = 130 stores 100.
        val pet = _petState.value ?: return
        val updatedPet = pet.copy(
            hungerLevel = hunger?.coerceIn(0, 100) ?: pet.hungerLevel,
            happiness = happiness?.coerceIn(0, 100) ?: pet.happiness,
            energyLevel = energy?.coerceIn(0, 100) ?: pet.energyLevel,
            cleanlinessLevel = cleanliness?.coerceIn(0, 100) ?: pet.cleanlinessLevel,
            intelligence = intelligence?.coerceIn(0, 100) ?: pet.intelligence
        )
        savePet(updatedPet)
        checkAchievements(updatedPet)
    }

    fun washPet(): WashResult {
        val pet = _petState.value ?: return WashResult(false, "Aucun pet trouv\u00e9")

        val timeSinceLastWash = System.currentTimeMillis() - pet.lastWashed
        // Within 60 s of the last wash, only the WASHING animation is saved and a failure result
        // is returned.
        if (timeSinceLastWash < 60 * 1000) {
            val updatedPet = pet.copy(currentAnimation = PetAnimation.WASHING)
            savePet(updatedPet)
            return WashResult(false, "Attendez avant de relaver (cooldown)")
        }

        // Dirtier pets gain more happiness: under 30 gives 20, under 60 gives 10, otherwise 5.
        val happinessGain = when {
            pet.cleanlinessLevel < 30 -> 20
            pet.cleanlinessLevel < 60 -> 10
            else -> 5
        }

        val newHappiness = (pet.happiness + happinessGain).coerceAtMost(100)
        val newAffection = (pet.affectionLevel + 2).coerceAtMost(100)
        val oldCleanliness = pet.cleanlinessLevel

        val updatedPet = pet.copy(
            cleanlinessLevel = 100,
            lastWashed = System.currentTimeMillis(),
            happiness = newHappiness,
            currentAnimation = PetAnimation.WASHING,
            lastInteraction = System.currentTimeMillis(),
            affectionLevel = newAffection,
            totalWashes = pet.totalWashes + 1
        )
        savePet(updatedPet)
        checkAchievements(updatedPet)
        // cleanlinessGain is how far cleanliness rose to 100: starting from 45, the gain is 55.
        return WashResult(
            success = true,
            message = "Pet lav\u00e9!",
            cleanlinessGain = 100 - oldCleanliness,
            happinessChange = happinessGain,
            newCleanliness = 100,
            newHappiness = newHappiness
        )
    }

}
