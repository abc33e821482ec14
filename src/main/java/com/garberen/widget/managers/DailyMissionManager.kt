/*
 * Keeps one process-wide mission manager holding the private "daily_missions" SharedPreferences
 * and a Gson instance, created lazily with double-checked locking.
 */
package com.garberen.widget.managers

import android.content.Context
import com.google.gson.Gson

/**
 * 每日任务系统管理类
 */
class DailyMissionManager private constructor(context: Context) {
    private val prefs = context.getSharedPreferences("daily_missions", Context.MODE_PRIVATE)
    private val gson = Gson()

    companion object {
        /** 单例实例 */
        @Volatile
        private var instance: DailyMissionManager? = null

        fun getInstance(context: Context): DailyMissionManager {
            return instance ?: synchronized(this) {
                // Building from applicationContext keeps the singleton from holding on to an
                // Activity.
                instance ?: DailyMissionManager(context.applicationContext).also { instance = it }
            }
        }
    }
}
