package com.garberen.widget.managers

/**
 * 精灵帧缓存工具类
 * 用于缓存精灵图帧
 */
class SpriteCache private constructor() {
    // Calculer la taille du cache (1/8 de la mémoire disponible)
    val cache = SpriteLruCache((Runtime.getRuntime().maxMemory() / 1024 / 8).toInt())

    companion object {
        /** 单例实例 */
        @Volatile
        private var instance: SpriteCache? = null
        
        fun getInstance(): SpriteCache {
            return instance ?: synchronized(this) {
                // The second check inside the lock keeps racing threads from creating two
                // instances; @Volatile makes the new instance visible to other threads.
                instance ?: SpriteCache().also { instance = it }
            }
        }
    }
}
