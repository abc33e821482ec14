/*
 * Provides a home-screen widget that shows one pet's picture, name and stats from the shared
 * PetRepository and turns taps on the picture into actions. updateAppWidget builds the view and
 * wires each widget's tap to a broadcast back to this provider. onReceive sends that broadcast to
 * handleTapPet, which tells a single tap from a double tap using timing state kept in the
 * companion. A single tap leads to handleDance and a double tap to handleFeed; both change the
 * repository inside a shared coroutine job and then send an action to WidgetAnimationService. The
 * widget lifecycle callbacks start and stop that service.
 */
package com.garberen.widget.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.widget.RemoteViews

import com.garberen.widget.R
import com.garberen.widget.data.PetRepository
import com.garberen.widget.models.PetAnimation
import com.garberen.widget.models.PetType
import com.garberen.widget.service.WidgetAnimationService
import com.garberen.widget.utils.SpriteSheetLoader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PetWidgetProvider : AppWidgetProvider() {

    companion object {
        const val ACTION_WIDGET_TAP_PET = "com.garberen.widget.ACTION_WIDGET_TAP_PET"
        const val ACTION_UPDATE_WIDGET = "com.garberen.widget.ACTION_UPDATE_WIDGET"
        /**
         * Window in milliseconds: a second tap less than 400 ms after the first counts as a double
         * tap.
         */
        private const val DOUBLE_CLICK_DELAY = 400L

        /**
         * Shared by dance and feed, so starting either one cancels whatever the other one last
         * launched.
         */
        private var animationJob: Job? = null
        /**
         * A value of 0 means no first tap is waiting; a real timestamp minus 0 is far above the
         * delay, so the next tap is treated as a first tap.
         */
        private var lastClickTime: Long = 0

        /**
         * This handler and pendingDanceRunnable are set together, so the pending dance can be
         * removed before it runs.
         */
        private var pendingDanceHandler: android.os.Handler? = null
        private var pendingDanceRunnable: Runnable? = null

        private fun getAnimationFrame(context: Context, petType: PetType, animation: PetAnimation): Bitmap? {
            // Only the first frame is looked up, e.g. folderName "cat" and animationName "idle"
            // give the first frame of "cat_idle_sheet".
            val sheetName = "${petType.folderName}_${animation.animationName}_sheet"
            // loadFrames gives only empty frames when no drawable has that name, and then the
            // placeholder is shown instead.
            return SpriteSheetLoader.loadFrames(context, sheetName).firstOrNull { it != null }
        }

        /**
         * Reads the current pet state once and builds a complete RemoteViews. The image, name,
         * stats and tap target are all replaced by updateAppWidget, so nothing from an earlier
         * view is carried over.
         */
        fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
            val repository = PetRepository.getInstance(context)
            val petState = repository.petState.value

            val views = RemoteViews(context.packageName, R.layout.widget_pet)

            if (petState != null) {
                try {
                    val frame = getAnimationFrame(context, petState.type, petState.currentAnimation)
                    if (frame != null) views.setImageViewBitmap(R.id.widgetPetImage, frame)
                    else views.setImageViewResource(R.id.widgetPetImage, R.drawable.ic_launcher_foreground)
                    android.util.Log.d("PetWidget", "Animation: ${petState.currentAnimation}")

                    views.setTextViewText(R.id.widgetPetName, petState.name)

                    val infoText = "❤️ ${petState.happiness}% | 🍎 ${petState.hungerLevel}% | ⚡ ${petState.energyLevel}%"
                    views.setTextViewText(R.id.widgetStats, infoText)

                } catch (e: Exception) {
                    // The picture is left as it was set before the failure, or as the layout
                    // default; only the texts are replaced here.
                    android.util.Log.e("PetWidget", "Error updating widget", e)
                    views.setTextViewText(R.id.widgetPetName, petState.name)
                    views.setTextViewText(R.id.widgetStats, "Ajoutez les animations !")
                }
            } else {
                views.setTextViewText(R.id.widgetPetName, "Aucun animal")
                views.setTextViewText(R.id.widgetStats, "Ouvrez l'app pour créer votre animal")
            }

            val intent = Intent(context, PetWidgetProvider::class.java).apply {
                action = ACTION_WIDGET_TAP_PET
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            }
            // Using appWidgetId as the request code keeps one PendingIntent per widget, because
            // extras alone do not make PendingIntents distinct. FLAG_UPDATE_CURRENT then refreshes
            // the stored id.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                appWidgetId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            views.setOnClickPendingIntent(R.id.widgetPetImage, pendingIntent)

            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }


    /**
     * Runs when the first instance of this widget is placed, and starts the animation service.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)

        try {
            val intent = Intent(context, WidgetAnimationService::class.java)
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        } catch (e: Exception) {
            android.util.Log.e("PetWidget", "Error starting service on enable", e)
        }
    }

    /**
     * Redraws each requested widget, then starts the service again. A running service receives
     * another start request rather than a second instance.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        for (appWidgetId in appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId)
        }

        try {
            val intent = Intent(context, WidgetAnimationService::class.java)
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        } catch (e: Exception) {
            android.util.Log.e("PetWidget", "Error starting animation service", e)
        }
    }

    /**
     * Runs when the last widget instance is removed.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        try {
            context.stopService(Intent(context, WidgetAnimationService::class.java))
        } catch (e: Exception) {
            android.util.Log.e("PetWidget", "Error stopping service", e)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The base class passes the standard widget broadcasts to onUpdate, onEnabled and
        // onDisabled; only the two custom actions are handled below.
        super.onReceive(context, intent)

        when (intent.action) {
            ACTION_WIDGET_TAP_PET -> handleTapPet(context)
            ACTION_UPDATE_WIDGET -> updateAllWidgets(context)
        }
    }

    /**
     * A tap while the pet sleeps only asks the service for its sleep animation. That path does not
     * touch lastClickTime, so it never counts toward a double tap.
     */
    private fun handleTapPet(context: Context) {
        val repository = PetRepository.getInstance(context)
        val petState = repository.petState.value

        if (petState?.currentAnimation == PetAnimation.SLEEPING) {
            val intent = Intent(context, WidgetAnimationService::class.java).apply {
                action = "TRIGGER_SLEEP_ANIMATION"
            }

            try {
                context.startService(intent)
            } catch (e: Exception) {
                android.util.Log.e("PetWidget", "Error triggering sleep animation", e)
            }

            return
        }
        
        // Example: taps at 1000 and 1300 ms give a gap of 300, which is under 400, so the pet is
        // fed and the dance queued at 1000 is removed. A lone tap at 1000 queues a runnable for
        // 1400, whose check (1400 - 1000 >= 400) passes, so the pet dances.
        val currentTime = System.currentTimeMillis()
        val timeSinceLastClick = currentTime - lastClickTime

        // A second tap within the delay feeds the pet; a single tap starts a dance once the delay has passed.
        if (timeSinceLastClick < DOUBLE_CLICK_DELAY) {
            pendingDanceRunnable?.let { pendingDanceHandler?.removeCallbacks(it) }
            pendingDanceHandler = null
            pendingDanceRunnable = null
            // Resetting here makes a third quick tap start a new first tap instead of feeding
            // again.
            lastClickTime = 0
            handleFeed(context)
        } else {
            lastClickTime = currentTime


            // Removes a dance still queued from an earlier first tap, so at most one dance is
            // pending.
            pendingDanceRunnable?.let { pendingDanceHandler?.removeCallbacks(it) }

            pendingDanceHandler = android.os.Handler(android.os.Looper.getMainLooper())
            pendingDanceRunnable = Runnable {
                // Checked again when the runnable runs, because lastClickTime may have moved since
                // it was posted.
                if (System.currentTimeMillis() - lastClickTime >= DOUBLE_CLICK_DELAY) {
                    handleDance(context)
                }
            }
            pendingDanceHandler?.postDelayed(pendingDanceRunnable!!, DOUBLE_CLICK_DELAY)
        }
    }

    /**
     * Does nothing if the pet already shows one of the three dance animations; otherwise it sets
     * one of them at random and asks the service to update.
     */
    private fun handleDance(context: Context) {
        val repository = PetRepository.getInstance(context)
        val currentPet = repository.petState.value

        val danceAnimations = listOf(
            PetAnimation.DANCING,
            PetAnimation.GAMING,
            PetAnimation.HAPPY
        )

        if (currentPet?.currentAnimation in danceAnimations) {
            return
        }

        // This also cancels a feed job that is still in its delay, so that feed's resetToIdle
        // never runs.
        animationJob?.cancel()
        animationJob = CoroutineScope(Dispatchers.Default).launch {
            val randomDance = danceAnimations.random()
            repository.setAnimation(randomDance)

            val intent = Intent(context, WidgetAnimationService::class.java).apply {
                action = "UPDATE_WIDGET"
            }
            try {
                context.startService(intent)
            } catch (e: Exception) {
                android.util.Log.e("PetWidget", "Error notifying service", e)
            }
        }
    }

    /**
     * A feed is ignored while the pet is already eating, so repeated double taps do not restart
     * the timer.
     */
    private fun handleFeed(context: Context) {
        val repository = PetRepository.getInstance(context)
        val currentPet = repository.petState.value

        if (currentPet?.currentAnimation == PetAnimation.EATING) {
            return
        }

        animationJob?.cancel()
        animationJob = CoroutineScope(Dispatchers.Default).launch {
            repository.feedPet()

            val intent = Intent(context, WidgetAnimationService::class.java).apply {
                action = "RESET_FRAME"
            }
            try {
                context.startService(intent)
            } catch (e: Exception) {
                android.util.Log.e("PetWidget", "Error notifying service", e)
            }

            // Holds the eating state for 16.5 s before going back to idle. The same RESET_FRAME
            // intent is then sent again, so the service picks up the idle state.
            delay(16500)
            repository.resetToIdle()

            try {
                context.startService(intent)
            } catch (e: Exception) {
                android.util.Log.e("PetWidget", "Error notifying service", e)
            }
        }
    }

    /**
     * Redraws every placed instance of this provider through onUpdate, which also starts the
     * service again.
     */
    private fun updateAllWidgets(context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val widgetIds = appWidgetManager.getAppWidgetIds(
            ComponentName(context, PetWidgetProvider::class.java)
        )
        onUpdate(context, appWidgetManager, widgetIds)
    }
}
