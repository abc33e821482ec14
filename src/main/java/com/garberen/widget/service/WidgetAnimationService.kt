package com.garberen.widget.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.garberen.widget.R
import com.garberen.widget.data.PetRepository
import com.garberen.widget.models.PetAnimation
import com.garberen.widget.models.PetState
import com.garberen.widget.models.PetType
import com.garberen.widget.utils.SpriteSheetLoader
import com.garberen.widget.widget.PetWidgetProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class WidgetAnimationService : Service() {
    private var lastPetRefresh: Long = 0
    private val PET_REFRESH_INTERVAL_MS = 60000L // 1 minute
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var repository: PetRepository
    private var currentPetState: PetState? = null
    private var currentFrame = 0
    private var frameDirection = 1
    private var maxFrameIndex: Int = 49 // Valeur par défaut, sera corrigée dynamiquement
    private var screenReceiver: BroadcastReceiver? = null
    private var isRunning = false
    private var isFirstSleepLoop = true // Indique la première boucle de l'animation de sommeil
    private var oneShotLoopCount = 0 // Compteur pour le one-shot (eating)

    // CoroutineScope du service
    private val serviceScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private fun createNotification(): android.app.Notification {
        return NotificationCompat.Builder(this, "widget_animation")
            .setContentTitle("GarbeRen Widget")
            .setContentText("Votre animal est animé 🐱")
            .setSmallIcon(R.drawable.ic_notification)
            .setPriority(NotificationCompat.PRIORITY_LOW) // Priorité basse
            .setOngoing(true) // Notification permanente
            .build()
    }

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("widget_animation", "Animation du widget", NotificationManager.IMPORTANCE_LOW)
            val manager = getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(channel)
        }
    }
    
    private fun getFrameFromSpriteSheet(animation: PetAnimation, frame: Int): Bitmap? {
        // On charge dynamiquement la sprite sheet pour l'état courant
        val actualPetState = currentPetState ?: return null
        val sheetName = "${actualPetState.type.folderName}_${animation.animationName}_sheet"
        val frames = SpriteSheetLoader.loadFrames(this, sheetName)
        
        // Trouve dynamiquement la dernière frame non-null
        val lastValidIndex = frames.indexOfLast { it != null }
        // maxFrameIndex tracks the last non-null frame of the sheet being shown; an all-null sheet
        // leaves the previous value in place, so the bounce limits can belong to another
        // animation.
        if (lastValidIndex >= 0 && maxFrameIndex != lastValidIndex) {
            maxFrameIndex = lastValidIndex
        }

        // The range check uses SpriteSheetLoader.SIZE, not maxFrameIndex, so a frame beyond the
        // last non-null one yields null and the widget keeps its previous image.
        return if (frame in 0 until SpriteSheetLoader.SIZE)
            SpriteSheetLoader.loadFrames(this, sheetName).getOrNull(frame)
        else null
    }
    
    private fun pauseAnimation() {
        if (isRunning) {
            // Passing null removes every pending callback on this handler, including the
            // self-rescheduling frame runnable.
            handler.removeCallbacksAndMessages(null)
            isRunning = false
        }
    }
    
    /**
     * startAnimation posts a new runnable each time, so the isRunning guard prevents two loops
     * from running at once and doubling the frame rate.
     */
    private fun resumeAnimation() {
        if (!isRunning) {
            startAnimation()
            isRunning = true
        }
    }
    
    private fun startAnimation() {
        val updateRunnable = object : Runnable {
            override fun run() {
                try {
                    updateWidgetFrame()
                } catch (e: Exception) {
                    e.printStackTrace() // Log l'exception pour le débogage
                }
                // Rescheduling runs after the catch, so an exception in a frame update does not
                // stop the loop; 70 ms gives about 14 frames per second.
                handler.postDelayed(this, 70)
            }
        }
        handler.post(updateRunnable)
    }
    
    // Met à jour tous les widgets avec la frame courante puis avance l'animation
    private fun updateWidgetFrame() {
        // If the collector has not delivered a state yet, the repository's current value is read
        // directly; if that is null too, this tick draws nothing, but the runnable still
        // reschedules itself.
        val actualPetState = currentPetState ?: run {
            Log.w("WidgetAnimationService", "currentPetState est null, rechargement depuis repository")
            val freshState = repository.petState.value
            if (freshState != null) {
                currentPetState = freshState
                Log.d("WidgetAnimationService", "currentPetState rechargé: ${freshState.name}")
            }
            currentPetState ?: run {
                Log.e("WidgetAnimationService", "Aucun pet trouvé dans le repository, arrêt de l'animation")
                return
            }
        }
        
        val currentAnimation = actualPetState.currentAnimation
        // The parrot sheet starts its animation at frame 13, and every reset and lower bounce
        // limit uses this value. RESET_FRAME and TRIGGER_SLEEP_ANIMATION in onStartCommand, and the
        // state collector in onCreate, repeat the same 13 and must stay in step with it.
        val firstAnimationFrame = if (actualPetState.type == PetType.PARROT) 13 else 0 // <- Tu règles ici le frame de départ pour le perroquet
        
        // Logs moins fréquents pour réduire le clignotement
        if (currentAnimation in listOf(PetAnimation.EATING, PetAnimation.DANCING, PetAnimation.GAMING, PetAnimation.HAPPY, PetAnimation.ANGRY) || currentFrame % 15 == 0) {
            Log.d("WidgetAnimationService", "État: $currentAnimation, Frame: $currentFrame, max: $maxFrameIndex")
        }
        
        // Chargement dynamique à chaque frame
        val frameBitmap = getFrameFromSpriteSheet(currentAnimation, currentFrame)
        
        val appWidgetManager = AppWidgetManager.getInstance(this)
        val widgetIds = appWidgetManager.getAppWidgetIds(ComponentName(this, PetWidgetProvider::class.java))
        for (widgetId in widgetIds) {
            // A new RemoteViews is built for every widget on every tick. When frameBitmap is null
            // the image is not set, so the widget keeps the last frame it was given.
            val views = RemoteViews(packageName, R.layout.widget_pet)
            // Utilisation de setImageViewBitmap
            if (frameBitmap != null) {
                views.setImageViewBitmap(R.id.widgetPetImage, frameBitmap)
            }
            views.setTextViewText(R.id.widgetPetName, actualPetState.name)
            
            // Statistiques
            val happiness = actualPetState.happiness
            val hunger = actualPetState.hungerLevel
            val energy = actualPetState.energyLevel
            views.setTextViewText(
                R.id.widgetStats, 
                "❤️ $happiness% | 🍎 $hunger% | ⚡ $energy%"
            )
            
            // Intent de tap envoyé au provider du widget
            val appIntent = Intent(this, PetWidgetProvider::class.java).apply {
                action = "com.garberen.widget.ACTION_WIDGET_TAP_PET"
                putExtra("appWidgetId", widgetId)
            }
            
            // widgetId is the request code, so each widget gets its own PendingIntent.
            // FLAG_UPDATE_CURRENT keeps the appWidgetId extra current, and FLAG_IMMUTABLE prevents
            // the receiver from altering it.
            val appPendingIntent = PendingIntent.getBroadcast(
                this,
                widgetId,
                appIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            views.setOnClickPendingIntent(R.id.widgetPetImage, appPendingIntent)
            
            appWidgetManager.updateAppWidget(widgetId, views)
        }
        
        when(currentAnimation) {
            PetAnimation.SLEEPING -> {
                // Si le pet ne doit plus dormir, retour à IDLE
                if (!actualPetState.shouldBeAsleep()) {
                    // The repository emits a new state, and the collector in onCreate resets
                    // frame, direction and loop counters when the animation changes; the reset
                    // here only covers the ticks before that emission arrives.
                    com.garberen.widget.data.PetRepository.getInstance(this).resetToIdle()
                    // Ne pas incrémenter currentFrame ici, l'état va changer via le repository
                    currentFrame = firstAnimationFrame
                    frameDirection = 1
                } else {
                    // Logique de rebond normale
                    currentFrame += frameDirection
                    // The first sleep loop covers the whole sheet from firstAnimationFrame; only
                    // after it returns to the start does the loop narrow to the 25..max range.
                    if (isFirstSleepLoop) {
                        // Première boucle : jusqu'à la dernière frame, depuis la première frame de l'animation
                        if (currentFrame >= maxFrameIndex) {
                            frameDirection = -1
                            currentFrame = maxFrameIndex
                        } else if (currentFrame <= firstAnimationFrame) {
                            // On a fini la première boucle, on passe à la seconde boucle (de 25 à max)
                            frameDirection = 1
                            // Later sleep loops bounce between frame 25 and maxFrameIndex; with
                            // maxFrameIndex at 49, the first loop runs 0→49→0 and later loops run
                            // 25→49→25.
                            currentFrame = 25
                            isFirstSleepLoop = false
                        }
                    } else {
                        // Boucles suivantes : de 25 à la dernière frame rebondissant
                        if (currentFrame >= maxFrameIndex) {
                            frameDirection = -1
                            currentFrame = maxFrameIndex
                        } else if (currentFrame <= 25) {
                            frameDirection = 1
                            currentFrame = 25
                        }
                    }
                }
            }
            PetAnimation.IDLE -> {
                // Déroulé complet (première frame à la dernière)
                currentFrame += frameDirection
                // IDLE bounces between firstAnimationFrame and maxFrameIndex; frameDirection flips
                // at each end, and the frame is clamped so it never overshoots.
                if (currentFrame >= maxFrameIndex) {
                    frameDirection = -1
                    currentFrame = maxFrameIndex
                } else if (currentFrame <= firstAnimationFrame) {
                    frameDirection = 1
                    currentFrame = firstAnimationFrame
                }
            }
            // One-shot animations play forward once. Passing maxFrameIndex sends the pet to
            // SLEEPING if it should be asleep, otherwise to IDLE, so a tired pet does not wake up
            // after eating or playing.
            PetAnimation.EATING, PetAnimation.DANCING, PetAnimation.GAMING, PetAnimation.HAPPY, PetAnimation.ANGRY -> {
                // Animation one-shot : joue un seul cycle puis revient à l'état de base
                currentFrame++
                if (currentFrame > maxFrameIndex) {
                    // The threshold of 1 means the state switches on the first overflow; until the
                    // repository emits, currentFrame restarts at firstAnimationFrame.
                    oneShotLoopCount++
                    if (oneShotLoopCount >= 1) {
                        // Après un cycle, repasse à l'état de base
                        val repo = com.garberen.widget.data.PetRepository.getInstance(this)
                        if (actualPetState.shouldBeAsleep()) {
                            Log.d("WidgetAnimationService", "Animation $currentAnimation terminée - Pet fatigué, retour vers SLEEPING")
                            repo.setAnimation(PetAnimation.SLEEPING)
                        } else {
                            Log.d("WidgetAnimationService", "Animation $currentAnimation terminée - Retour vers IDLE")
                            repo.resetToIdle()
                        }
                        currentFrame = firstAnimationFrame
                        frameDirection = 1
                        oneShotLoopCount = 0
                        // Ne rien faire d'autre (laisse l'état changer)
                    }
                }
            }
            else -> {
                currentFrame++
                if (currentFrame > maxFrameIndex) {
                    currentFrame = firstAnimationFrame
                }
            }
        }
    }
    
    override fun onBind(intent: Intent?): IBinder? = null
    
    override fun onCreate() {
        super.onCreate()
        
        // Initialiser le repository
        repository = PetRepository.getInstance(this)
        
        // Créer le canal de notification
        createNotificationChannel()
        
        // Démarrer en foreground avec la notification
        startForeground(1, createNotification())
        
        // Observer l'état du pet avec coroutines
        serviceScope.launch {
            var lastAnimation: PetAnimation? = null
            // collect runs on Dispatchers.Main, the same thread as the handler, so the frame
            // fields are never touched by two threads at once.
            repository.petState.collect { newPetState ->
                if (newPetState?.currentAnimation != lastAnimation) {
                    // Any change of animation, including to or from null, restarts at the first
                    // frame of the animation: 13 for the parrot (firstAnimationFrame), else 0.
                    currentFrame = if (newPetState?.type == PetType.PARROT) 13 else 0
                    frameDirection = 1
                    oneShotLoopCount = 0
                    // Si on passe à SLEEPING, activer le bloc spécial
                    if (newPetState?.currentAnimation == PetAnimation.SLEEPING) {
                        isFirstSleepLoop = true
                    } else {
                        isFirstSleepLoop = true // reset pour les autres animations
                    }
                    android.util.Log.d("WidgetAnimationService", "Animation changée: ${lastAnimation} -> ${newPetState?.currentAnimation}")
                }
                lastAnimation = newPetState?.currentAnimation
                currentPetState = newPetState
                android.util.Log.d("WidgetAnimationService", "État du pet mis à jour: ${newPetState?.currentAnimation}")
            }
        }
        
        // Lancer une coroutine pour mettre à jour les stats toutes les minutes
        serviceScope.launch {
            // The loop ends only when serviceScope is cancelled in onDestroy; the first stats
            // update runs one interval after creation, while onStartCommand also updates stats on
            // every start.
            while (true) {
                kotlinx.coroutines.delay(PET_REFRESH_INTERVAL_MS)
                repository.updatePetStats()
            }
        }
        
        // Enregistrer le receiver pour ON/OFF
        screenReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    Intent.ACTION_SCREEN_OFF -> pauseAnimation()
                    Intent.ACTION_SCREEN_ON -> resumeAnimation()
                }
            }
        }
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_SCREEN_ON)
        }
        registerReceiver(screenReceiver, filter)
    }
    
    override fun onDestroy() {
        super.onDestroy()
        isRunning = false
        // The handler runs on the main looper, so pending frames would outlive the service if they
        // were not removed here.
        handler.removeCallbacksAndMessages(null)
        // Arrête l'observation de l'état et la mise à jour périodique des stats
        serviceScope.cancel()
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered,
        // and that failure is ignored.
        try {
            screenReceiver?.let { unregisterReceiver(it) }
        } catch (e: Exception) {
            // Receiver déjà supprimé
        }
    }
    
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Mettre à jour les stats du pet automatiquement
        android.util.Log.d("WidgetAnimationService", "onStartCommand: action=${intent?.action}")
        repository.updatePetStats()

        // Forcer le reset immédiat si demandé via intent
        if (intent?.action == "RESET_FRAME") {
            val state = repository.petState.value
            currentFrame = if (state?.type == PetType.PARROT) 13 else 0
            android.util.Log.d("WidgetAnimationService", "Frame reset immédiat sur demande externe")
        }
        // Déclencher le bloc spécial du sommeil si demandé
        if (intent?.action == "TRIGGER_SLEEP_ANIMATION") {
            isFirstSleepLoop = true
            currentFrame = if (repository.petState.value?.type == PetType.PARROT) 13 else 0
            frameDirection = 1
            android.util.Log.d("WidgetAnimationService", "Bloc spécial SLEEPING déclenché")
        }
        // Démarrer l'animation si nécessaire
        if (!isRunning) {
            isRunning = true
            startAnimation()
        }
        
        // START_STICKY asks the system to recreate the service after it is killed; onStartCommand
        // then receives a null intent, and the safe calls on intent handle that case.
        return START_STICKY
    }
}
