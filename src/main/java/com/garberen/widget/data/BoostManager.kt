/*
 * Keeps timed boosts in a private preferences file as one Gson-encoded JSON list under a single
 * key, and turns them into reward multipliers. activateBoost reads the current list through
 * getActiveBoosts, replaces any boost of the same type and writes the list back. Every multiplier
 * query goes through hasBoost, which parses the stored list again on each call. Reading also
 * prunes: entries whose isActive() is false are dropped and the shorter list is saved, so
 * getActiveBoosts can write to storage.
 */
package com.garberen.widget.data

import android.content.Context
import android.content.SharedPreferences

import com.garberen.widget.models.ActiveBoost
import com.garberen.widget.models.BoostType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class BoostManager(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("boosts_prefs", Context.MODE_PRIVATE)
    private val gson = Gson()

    companion object {
        private const val KEY_ACTIVE_BOOSTS = "active_boosts"
    }

    private fun saveBoosts(boosts: List<ActiveBoost>) {
        val json = gson.toJson(boosts)
        prefs.edit().putString(KEY_ACTIVE_BOOSTS, json).apply()
    }

    fun activateBoost(type: BoostType) {
        val currentBoosts = getActiveBoosts().toMutableList()
        
        // Remove existing boost of the same type to reset timer
        currentBoosts.removeAll { it.type == type }
        
        // Each activation lasts 3,600,000 ms, one hour. Activating COINS twice leaves one entry
        // with a fresh start time rather than two stacked ones, so the multiplier stays 2.0.
        currentBoosts.add(
            ActiveBoost(
                type = type,
                startTime = System.currentTimeMillis(),
                duration = 3_600_000L
            )
        )
        saveBoosts(currentBoosts)
    }

    fun getActiveBoosts(): List<ActiveBoost> {
        val json = prefs.getString(KEY_ACTIVE_BOOSTS, null) ?: return emptyList()
        // The TypeToken keeps the element type, so Gson builds ActiveBoost objects rather than
        // generic maps.
        val type = object : TypeToken<List<ActiveBoost>>() {}.type
        val allBoosts: List<ActiveBoost> = gson.fromJson(json, type) ?: return emptyList()
        
        // Filter out expired
        val active = allBoosts.filter { it.isActive() }
        
        // If we filtered out any expired ones, save the cleaned list back
        if (active.size != allBoosts.size) {
            saveBoosts(active)
        }
        
        return active
    }

    fun hasBoost(type: BoostType): Boolean {
        return getActiveBoosts().any { it.type == type }
    }

    fun getCoinsMultiplier(): Double {
        return if (hasBoost(BoostType.COINS)) 2.0 else 1.0
    }

    fun getEnergyMultiplier(): Double {
        return if (hasBoost(BoostType.ENERGY)) 2.0 else 1.0
    }

    fun getHappinessMultiplier(): Double {
        return if (hasBoost(BoostType.HAPPINESS)) 2.0 else 1.0
    }

    fun getIntelligenceMultiplier(): Double {
        return if (hasBoost(BoostType.INTELLIGENCE)) 2.0 else 1.0
    }

    fun getMiniGamesMultiplier(): Double {
        return if (hasBoost(BoostType.MINI_GAMES)) 1.5 else 1.0
    }

    fun clearAllBoosts() {
        prefs.edit().remove(KEY_ACTIVE_BOOSTS).apply()
    }
}
