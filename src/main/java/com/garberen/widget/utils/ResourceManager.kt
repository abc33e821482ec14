package com.garberen.widget.utils

import android.content.Context
import java.lang.ref.WeakReference

class ResourceManager private constructor(
    private val contextRef: WeakReference<Context>
) {
    
    companion object {
        @Volatile
        private var instance: ResourceManager? = null
        
        fun getInstance(context: Context): ResourceManager {
            // Double-checked locking: the unsynchronized read is cheap after the first call, and
            // the second check inside the lock keeps two threads from each building an instance.
            return instance ?: synchronized(this) {
                // Only the application context is kept, so the singleton never pins an Activity;
                // the weak reference can still be cleared, and then lookups fall back to defaults.
                instance ?: ResourceManager(
                    WeakReference(context.applicationContext)
                ).also { instance = it }
            }
        }
    }
    
    // Caches légers (Map au lieu d'objets lourds comme Bitmap)
    private val drawableResources = mutableMapOf<Int, Int>()
    private val stringResources = mutableMapOf<Int, String>()
    private val colorResources = mutableMapOf<Int, Int>()
    private val dimensionResources = mutableMapOf<Int, Float>()
    
    /**
     * Récupère un ID de drawable mis en cache
     */
    fun getDrawableId(resId: Int): Int {
        // The key is returned as its own value, so this cache only records which ids were asked
        // for; it performs no resource lookup.
        return drawableResources[resId] ?: resId.also {
            drawableResources[resId] = it
        }
    }
    
    /**
     * Récupère une string mise en cache
     */
    fun getString(resId: Int): String {
        return stringResources[resId] ?: run {
            val context = contextRef.get()
            // When the context is gone, an empty string is cached and keeps being returned until
            // cleanup() runs.
            val str = context?.getString(resId) ?: ""
            stringResources[resId] = str
            str
        }
    }
    
    /**
     * Récupère une couleur mise en cache
     */
    fun getColor(resId: Int): Int {
        return colorResources[resId] ?: run {
            val context = contextRef.get()
            // A missing context caches 0 as the colour, which is fully transparent black.
            val color = context?.getColor(resId) ?: 0
            colorResources[resId] = color
            color
        }
    }
    
    /**
     * Récupère une dimension mise en cache
     */
    fun getDimension(resId: Int): Float {
        return dimensionResources[resId] ?: run {
            val context = contextRef.get()
            val dimen = context?.resources?.getDimension(resId) ?: 0f
            dimensionResources[resId] = dimen
            dimen
        }
    }
    
    /**
     * Nettoie les caches pour libérer de la mémoire
     */
    fun cleanup() {
        // Clearing only forces later lookups to read resources again; ids already handed out stay
        // valid.
        drawableResources.clear()
        stringResources.clear()
        colorResources.clear()
        dimensionResources.clear()
        // Le GC se chargera de libérer la mémoire
    }
    
    /**
     * Donne des statistiques sur l'utilisation des caches
     */
    fun getStats(): CacheStats {
        return CacheStats(
            drawables = drawableResources.size,
            strings = stringResources.size,
            colors = colorResources.size,
            dimensions = dimensionResources.size
        )
    }
    
    /**
     * Entry counts per cache, e.g. three cached strings give strings = 3.
     */
    data class CacheStats(
        val drawables: Int,
        val strings: Int,
        val colors: Int,
        val dimensions: Int
    )
}
