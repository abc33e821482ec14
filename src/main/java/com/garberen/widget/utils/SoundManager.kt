/*
 * Plays short sound effects and looping background music, following on/off switches and volumes
 * kept in the "sound_settings" preferences. The constructor preloads each effect into one
 * SoundPool and records a pool id per effect, where 0 means the file could not be found or loaded;
 * play looks that id up and skips 0. Music goes through a single MediaPlayer that playMusic
 * replaces and stopMusic releases, so one track runs at a time. getInstance hands every caller the
 * same manager.
 */
package com.garberen.widget.utils

import android.content.Context
import android.content.SharedPreferences
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.SoundPool
import android.util.Log

class SoundManager(context: Context) {

    /**
     * Only the application context is kept, so an Activity passed in is not referenced after
     * construction.
     */
    private val appContext = context.applicationContext
    private val soundPool: SoundPool
    private val soundIds = mutableMapOf<SoundEffect, Int>()
    val settings: SharedPreferences = appContext.getSharedPreferences("sound_settings", Context.MODE_PRIVATE)
    var musicPlayer: MediaPlayer? = null

    init {
        val attrs = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

        // At most 5 effects can sound at the same time.
        soundPool = SoundPool.Builder()
            .setMaxStreams(5)
            .setAudioAttributes(attrs)
            .build()

        try {
            soundIds[SoundEffect.CLICK]      = loadSound("click")
            soundIds[SoundEffect.SUCCESS]    = loadSound("success")
            soundIds[SoundEffect.ERROR]      = loadSound("error")
            soundIds[SoundEffect.FEED]       = loadSound("feed")
            soundIds[SoundEffect.WASH]       = loadSound("wash")
            soundIds[SoundEffect.PLAY]       = loadSound("play")
            soundIds[SoundEffect.PET]        = loadSound("pet")
            soundIds[SoundEffect.VITAMIN]    = loadSound("vitamin")
            soundIds[SoundEffect.SCOLD]      = loadSound("angry")      // angry.mp3 pour SCOLD
            soundIds[SoundEffect.COIN]       = loadSound("coin")
            soundIds[SoundEffect.VICTORY]    = loadSound("victory")
            soundIds[SoundEffect.COMBO]      = loadSound("combo")
            soundIds[SoundEffect.NOTIFICATION] = loadSound("notification")
            soundIds[SoundEffect.ALERT]      = loadSound("alert")
        } catch (e: Exception) {
            android.util.Log.e("SoundManager", "Erreur chargement sons: ${e.message}")
        }
    }

    private fun loadSound(name: String): Int {
        return try {
            // Resolves the raw resource by name at run time; getIdentifier returns 0 when no such
            // file exists, which leads to the 0 returned below.
            val resId = appContext.resources.getIdentifier(name, "raw", appContext.packageName)
            // load returns the sample id right away and decodes the file in the background.
            if (resId != 0) soundPool.load(appContext, resId, 1)
            else {
                android.util.Log.w("SoundManager", "⚠️ Fichier audio manquant: $name.mp3")
                0
            }
        } catch (e: Exception) {
            android.util.Log.e("SoundManager", "Erreur load $name: ${e.message}")
            0
        }
    }

    companion object {
        @Volatile
        private var instance: SoundManager? = null

        fun getInstance(context: Context): SoundManager {
            return instance ?: synchronized(this) {
                instance ?: SoundManager(context)
                    .also { instance = it }
            }
        }
    }

    fun play(effect: SoundEffect) {
        // The stored volume is a percentage; the default 70 becomes 0.7, used for both channels.
        val volume = settings.getInt("sound_volume", 70) / 100f
        val enabled = settings.getBoolean("sound_enabled", true)
        if (!enabled) return
        val soundId = soundIds[effect]
        if (soundId == null) {
            android.util.Log.w("SoundManager", "❌ Son $effect introuvable dans la map")
            return
        }
        if (soundId == 0) {
            android.util.Log.w("SoundManager", "❌ Son $effect non chargé (id=0)")
            return
        }
        // Priority 1, no looping (0) and normal playback rate 1.0.
        soundPool.play(soundId, volume, volume, 1, 0, 1.0f)
    }

    fun playMusic(main: Boolean) {
        val enabled = settings.getBoolean("music_enabled", true)
        if (!enabled) return
        try {
            // Releases any current track first, so switching between main and game music never
            // leaves two players running.
            stopMusic()
            val name = if (main) "bg_main" else "bg_game"
            val resId = appContext.resources.getIdentifier(name, "raw", appContext.packageName)
            if (resId != 0) {
                // create returns null when the resource cannot be prepared, which leaves
                // musicPlayer null and makes a later stopMusic do nothing.
                musicPlayer = MediaPlayer.create(appContext, resId)?.apply {
                    isLooping = true
                    val vol = settings.getInt("music_volume", 70) / 100f
                    setVolume(vol, vol)
                    start()
                }
            } else {
                android.util.Log.w("SoundManager", "⚠️ Fichier musique manquant: $name.mp3")
            }
        } catch (e: Exception) {
            android.util.Log.e("SoundManager", "Erreur musique: ${e.message}")
        }
    }

    fun stopMusic() {
        try {
            musicPlayer?.apply {
                if (isPlaying) stop()
                release()
            }
        } catch (e: Exception) {
            android.util.Log.e("SoundManager", "Erreur stopMusic: ${e.message}")
        } finally {
            // Cleared in finally so that a failed stop or release still drops the reference and
            // the next playMusic starts fresh.
            musicPlayer = null
        }
    }
}
