/*
 * Snapshots memory use for the app's Java heap, its native heap and the whole device, then judges
 * from that one snapshot whether memory is tight. getMemoryStats queries Runtime, Debug and the
 * ActivityManager afresh on every call with nothing cached, and isMemoryHigh builds on it.
 */
package com.garberen.widget.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Debug
import com.garberen.widget.managers.SpriteCache

class MemoryOptimizer(private val context: Context) {

    private val TAG = "MemoryOptimizer"

    private val spriteCache = SpriteCache.getInstance()

    data class MemoryStats(
        val totalMemory: Long,
        val freeMemory: Long,
        val maxMemory: Long,
        val usedMemory: Long,
        val nativeHeapSize: Long,
        val nativeHeapAllocated: Long,
        val nativeHeapFree: Long,
        val availMemory: Long,
        val totalMemoryBytes: Long,
        val isLowMemory: Boolean
    )

    fun getMemoryStats(): MemoryStats {
        val runtime = Runtime.getRuntime()
        // Asks the system ActivityManager to fill a fresh MemoryInfo, which supplies the
        // device-wide available and total bytes and the low-memory flag.
        val memoryInfo = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).
                let { activityManager ->
                    val info = android.app.ActivityManager.MemoryInfo()
                    activityManager.getMemoryInfo(info)
                    info
                }

        return MemoryStats(
            totalMemory = runtime.totalMemory(),
            freeMemory = runtime.freeMemory(),
            maxMemory = runtime.maxMemory(),
            usedMemory = runtime.totalMemory() - runtime.freeMemory(),
            nativeHeapSize = Debug.getNativeHeapSize(),
            nativeHeapAllocated = Debug.getNativeHeapAllocatedSize(),
            nativeHeapFree = Debug.getNativeHeapFreeSize(),
            availMemory = memoryInfo.availMem,
            totalMemoryBytes = memoryInfo.totalMem,
            isLowMemory = memoryInfo.lowMemory
        )
    }

    companion object {
        @Volatile
        private var instance: MemoryOptimizer? = null
    }

    fun isMemoryHigh(): Boolean {
        val stats = getMemoryStats()
        // Compares used heap with the heap ceiling, not with the currently allocated total: 300 MB
        // used of a 512 MB max gives about 58.6 percent.
        val usagePercent = (stats.usedMemory.toFloat() / stats.maxMemory * 100)
        // Either signal alone is enough: usage above 85 percent, or the system already reporting
        // low memory.
        return usagePercent > 85f || stats.isLowMemory
    }
}
