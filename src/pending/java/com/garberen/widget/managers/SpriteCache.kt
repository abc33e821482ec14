package com.garberen.widget.managers

/**
 * 精灵帧缓存工具类
 * 用于缓存精灵图帧
 */
class SpriteCache private constructor() {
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
