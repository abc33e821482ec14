/*
 * Defines the yearly special events, each with a coin bonus and a message template, and checks
 * profile dates against today's date. Each date check reads a Retrofit profile response and goes
 * on only for a successful HTTP result whose body reports success. It treats the profile as a map
 * of string fields. Any missing field, wrong shape or parse failure yields false. Claiming a bonus
 * is handed to the activity, together with the stored user id.
 */
package com.garberen.widget.utils

import androidx.lifecycle.lifecycleScope
import com.garberen.widget.api.ApiClient
import com.garberen.widget.network.FunZoneApi
import com.garberen.widget.ui.MainActivity
import kotlinx.coroutines.launch

import java.util.Calendar

class EventManager {

    companion object {
        /** Claims the event's bonus for the signed-in user (server, then pet reload). */
        fun claimEventBonus(activity: MainActivity, event: SpecialEvent) {
            // The work is launched on the activity's lifecycleScope, so it is cancelled when the
            // activity is destroyed.
            activity.lifecycleScope.launch { activity.participateInEvent(ApiClient.tokenManager.getUserId(), event) }
        }
    }

    /**
     * Event types that can occur during the year.
     */
    enum class SpecialEvent(val emoji: String, val coinBonus: Int, val message: String) {
        /**
         * The braced names in each message are placeholders, and nothing in this class replaces
         * them.
         */
        BIRTHDAY("🎂", 2000, "Joyeux anniversaire {name}! Ton pet te fait un gros câlin! 🎁"),
        CHRISTMAS("🎄", 1000, "Joyeux Noël {name}! Le Père Noël a laissé des coins pour ton pet! 🎅"),
        NEW_YEAR("🎆", 500, "Bonne année {name}! Que cette année soit remplie de bonheur! 🥳"),
        HALLOWEEN("🎃", 666, "Joyeux Halloween {name}! Ton pet a trouvé des bonbons... et des coins! 👻"),
        VALENTINES("💝", 300, "Joyeuse Saint-Valentin {name}! Ton pet t'aime! 💕"),
        EASTER("🐰", 400, "Joyeuses Pâques {name}! Le lapin a caché des coins! 🥚"),
        PET_BIRTHDAY("🎂", 500, "C'est l'anniversaire de {petName}! Il a {age} an(s)! 🎉"),
        ACCOUNT_ANNIVERSARY("🎊", 1000, "Ça fait {years} an(s) que tu joues! Merci de ta fidélité! 🏆")
    }

    /**
     * Returns true when the profile's "birthday" string splits on "-" into three parts whose month
     * and day match today, ignoring the year. For example, "1990-12-25" read on 25 December gives
     * true.
     */
    fun isUserBirthday(response: retrofit2.Response<FunZoneApi.ProfileResponse>): Boolean {
        return try {
            if (response.isSuccessful && response.body()?.success == true) {
                // A profile that is not a map, or a birthday that is missing or not a string,
                // returns false.
                val profile = response.body()?.profile as? Map<*, *>
                val dateStr = profile?.get("birthday") as? String ?: return false
                val parts = dateStr.split("-")
                if (parts.size != 3) return false
                // A non-numeric part throws NumberFormatException, which the outer catch turns
                // into false.
                val month = parts[1].toInt()
                val day = parts[2].toInt()
                val now = Calendar.getInstance()
                // Calendar.MONTH counts from 0, hence the +1. The device's default time zone
                // decides what today is.
                now.get(Calendar.MONTH) + 1 == month && now.get(Calendar.DAY_OF_MONTH) == day
            } else false
        } catch (e: Exception) { false }
    }

    /**
     * Check if today is the anniversary of the account creation.
     */
    fun isAccountAnniversary(response: retrofit2.Response<FunZoneApi.ProfileResponse>): Boolean {
        return try {
            if (response.isSuccessful && response.body()?.success == true) {
                val profile = response.body()?.profile as? Map<*, *>
                // Only the text before the first space is kept, so "2021-03-15 10:22:00" becomes
                // "2021-03-15".
                val dateStr = profile?.get("date_creation") as? String ?: return false
                val datePart = dateStr.split(" ")[0]
                val parts = datePart.split("-")
                if (parts.size != 3) return false
                val year = parts[0].toInt()
                val month = parts[1].toInt()
                val day = parts[2].toInt()
                
                val now = Calendar.getInstance()
                val currentYear = now.get(Calendar.YEAR)
                
                // The check currentYear > year stops the creation day itself from counting, while
                // the same date in any later year matches.
                now.get(Calendar.MONTH) + 1 == month && now.get(Calendar.DAY_OF_MONTH) == day && currentYear > year
            } else false
        } catch (e: Exception) { false }
    }
}
