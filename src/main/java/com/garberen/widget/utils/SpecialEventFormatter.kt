/*
 * Fills the placeholders in a special event's message text. {name} gets the signed-in pseudo for
 * every event. Pet birthdays also get the pet's name and age from the repository's current state,
 * and account anniversaries get the years since the stored creation time.
 */
package com.garberen.widget.utils

import android.content.Context
import com.garberen.widget.api.TokenManager
import com.garberen.widget.data.PetRepository
import com.garberen.widget.ui.MainActivity
import java.util.Calendar

object SpecialEventFormatter {

    fun format(context: MainActivity, event: EventManager.SpecialEvent): String {
        // The signed-in user's pseudo; with no one signed in, "ami".
        val username = TokenManager(context).prefs.getString("pseudo", null) ?: "ami"
        val petState = PetRepository.getInstance(context).petState.value

        var message = event.message.replace("{name}", username)

        // Remplacements spécifiques
        if (event == EventManager.SpecialEvent.PET_BIRTHDAY && petState != null) {
            message = message.replace("{petName}", petState.name)
            val birthDate = petState.birthDate
            val birthDateCal = Calendar.getInstance().apply { timeInMillis = birthDate }
            val currentDate = Calendar.getInstance()
            // Age is a difference of calendar years only: a pet born in 2021 gives 3 at any date
            // in 2024.
            val age = currentDate.get(Calendar.YEAR) - birthDateCal.get(Calendar.YEAR)
            message = message.replace("{age}", age.toString())
        }

        if (event == EventManager.SpecialEvent.ACCOUNT_ANNIVERSARY) {
            val profilePrefs = context.getSharedPreferences("user_profile", Context.MODE_PRIVATE)
            // With no stored creation time, now is used instead, so {years} becomes 0.
            val accountCreated = profilePrefs.getLong("account_created", System.currentTimeMillis())
            val createdDate = Calendar.getInstance().apply { timeInMillis = accountCreated }
            val currentDate = Calendar.getInstance()
            val years = currentDate.get(Calendar.YEAR) - createdDate.get(Calendar.YEAR)
            message = message.replace("{years}", years.toString())
        }

        return message
    }
}
