/*
 * Picks at most one special event for today and, unless its bonus was already claimed today, shows
 * a claim dialog two seconds later. checkSpecialEvents tests fixed calendar dates first. It then
 * tries the user's birthday from the "user_profile" preferences, the pet's birth date from
 * PetRepository, and the account creation time, stopping at the first match. It reads a per-event
 * last-claim timestamp from the "event_bonuses" preferences and posts showSpecialEventDialog on
 * the activity's handler. That dialog builds a title and a random greeting in the saved language
 * style, and its only button passes the event to EventManager.claimEventBonus before showing the
 * coin animation.
 */
package com.garberen.widget.ui

import android.content.Context
import com.garberen.widget.models.LanguageStyle

/**
 * The branches below are tried top to bottom, so a fixed date such as 25 December wins over a
 * birthday on the same day. Personal dates are read only when no fixed date matches, and the
 * result is null when nothing matches.
 */
internal fun MainActivity.checkSpecialEvents() {
    val calendar = java.util.Calendar.getInstance()
    // Calendar.MONTH counts from zero, so one is added to compare with usual month numbers: in
    // December get returns 11 and month becomes 12.
    val month = calendar.get(java.util.Calendar.MONTH) + 1
    val day = calendar.get(java.util.Calendar.DAY_OF_MONTH)
    
    // Vérifier si c'est un jour spécial
    val specialEvent = when {
        // Noël
        month == 12 && day == 25 -> com.garberen.widget.utils.EventManager.SpecialEvent.CHRISTMAS
        
        // Nouvel An
        month == 1 && day == 1 -> com.garberen.widget.utils.EventManager.SpecialEvent.NEW_YEAR
        
        // Halloween
        month == 10 && day == 31 -> com.garberen.widget.utils.EventManager.SpecialEvent.HALLOWEEN
        
        // Saint-Valentin
        month == 2 && day == 14 -> com.garberen.widget.utils.EventManager.SpecialEvent.VALENTINES
        
        // Pâques (approximatif)
        month == 4 && day in 1..20 -> com.garberen.widget.utils.EventManager.SpecialEvent.EASTER
        
        // Anniversaire utilisateur (si configuré)
        else -> {
            val userPrefs = getSharedPreferences("user_profile", Context.MODE_PRIVATE)
            val birthday = userPrefs.getString("birthday", null)
            val isUserBirthday = if (birthday != null) {
                try {
                    // The stored birthday must have three dash-separated fields with the month
                    // second and the day third: "1990-07-15" gives bMonth 7 and bDay 15. The first
                    // field is never parsed, so the birthday matches every year.
                    val birthdayParts = birthday.split("-")
                    if (birthdayParts.size == 3) {
                        val bMonth = birthdayParts[1].toInt()
                        val bDay = birthdayParts[2].toInt()
                        val now = java.util.Calendar.getInstance()
                        bMonth == now.get(java.util.Calendar.MONTH) + 1 &&
                            bDay == now.get(java.util.Calendar.DAY_OF_MONTH)
                    } else false
                } catch (e: Exception) {
                    // A non-numeric month or day makes toInt throw, which counts as no birthday
                    // instead of stopping the event check.
                    false
                }
            } else false
            if (isUserBirthday) {
                com.garberen.widget.utils.EventManager.SpecialEvent.BIRTHDAY
            } else {
                // Anniversaire du pet
                val petState = com.garberen.widget.data.PetRepository.getInstance(this).petState.value
                // petState.value is null until the repository holds a state, and then the pet
                // birthday is skipped.
                val isPetBirthday = if (petState != null) {
                    val birthDate = java.util.Calendar.getInstance().apply {
                        timeInMillis = petState.birthDate
                    }
                    val today = java.util.Calendar.getInstance()
                    // Both values come from Calendar.MONTH, so no +1 adjustment is needed; as for
                    // the account, only a later year counts, not the pet's birth day itself.
                    birthDate.get(java.util.Calendar.MONTH) == today.get(java.util.Calendar.MONTH) &&
                        birthDate.get(java.util.Calendar.DAY_OF_MONTH) == today.get(java.util.Calendar.DAY_OF_MONTH) &&
                        birthDate.get(java.util.Calendar.YEAR) < today.get(java.util.Calendar.YEAR)
                } else false
                if (isPetBirthday) {
                    com.garberen.widget.utils.EventManager.SpecialEvent.PET_BIRTHDAY
                } else {
                    // Anniversaire compte
                    val accountCreated = getSharedPreferences("user_profile", Context.MODE_PRIVATE).getLong("account_created", 0)
                    // Zero is the default returned when no creation time was stored, so no account
                    // anniversary can be found.
                    if (accountCreated != 0L) {
                        val createdDate = java.util.Calendar.getInstance().apply {
                            timeInMillis = accountCreated
                        }
                        val today = java.util.Calendar.getInstance()
                        if (createdDate.get(java.util.Calendar.MONTH) == today.get(java.util.Calendar.MONTH) &&
                            createdDate.get(java.util.Calendar.DAY_OF_MONTH) == today.get(java.util.Calendar.DAY_OF_MONTH) &&
                            createdDate.get(java.util.Calendar.YEAR) < today.get(java.util.Calendar.YEAR)) {
                            com.garberen.widget.utils.EventManager.SpecialEvent.ACCOUNT_ANNIVERSARY
                        } else null
                    } else null
                }
            }
        }
    }
    
    // Si événement spécial ET bonus non encore récupéré aujourd'hui
    if (specialEvent != null) {
        val eventPrefs = getSharedPreferences("event_bonuses", Context.MODE_PRIVATE)
        // Each event has its own key, for example CHRISTMAS_last_claim, so claiming one event's
        // bonus does not hide another event's dialog. This function only reads the key.
        val lastClaim = eventPrefs.getLong("${specialEvent.name}_last_claim", 0)
        val claimCalendar = java.util.Calendar.getInstance().apply {
            // With no stored claim, lastClaim is 0, a time at the epoch far in the past, so the
            // check below finds nothing claimed today.
            timeInMillis = lastClaim
        }
        // Comparing YEAR and DAY_OF_YEAR rather than elapsed time means a claim at 23:59 no longer
        // blocks the dialog one minute later, after midnight.
        val today = java.util.Calendar.getInstance()
        
        // Vérifier si déjà récupéré aujourd'hui
        val claimedToday = claimCalendar.get(java.util.Calendar.YEAR) == today.get(java.util.Calendar.YEAR) &&
                           claimCalendar.get(java.util.Calendar.DAY_OF_YEAR) == today.get(java.util.Calendar.DAY_OF_YEAR)
        
        // Nothing here records that the dialog was shown; only the claim key read above suppresses
        // it.
        if (!claimedToday) {
            // Afficher dialog après un délai
            handler.postDelayed({
                showSpecialEventDialog(specialEvent)
            }, 2000)
        }
    }
}

internal fun MainActivity.showSpecialEventDialog(event: com.garberen.widget.utils.EventManager.SpecialEvent) {
    val title = com.garberen.widget.utils.SpecialEventFormatter.format(this, event)
    
    // Message randomisé selon le style de langage
    // The signed-in user's pseudo; with no one signed in, "ami".
    val username = com.garberen.widget.api.TokenManager(this).prefs.getString("pseudo", null) ?: "ami"
    // A missing setting or a null value falls back to "COOL" before LanguageStyle.fromString
    // parses it.
    val languageStyle = getSharedPreferences("pet_settings", Context.MODE_PRIVATE)
        .getString("language_style", "COOL")
        .let { style -> LanguageStyle.fromString(style ?: "COOL") }
    
    // Only BIRTHDAY, CHRISTMAS and HALLOWEEN have three greetings per style. Every other event
    // gives a one-item list holding the same formatter text as the title, so random() returns that
    // text.
    val message = when (event) {
        com.garberen.widget.utils.EventManager.SpecialEvent.BIRTHDAY -> {
            when (languageStyle) {
                LanguageStyle.COOL -> listOf(
                    "Yo $username! C'est ton anniv gros! 🎂 Profite bien!",
                    "Frr $username, joyeux anniv! T'es le meilleur! 🎉",
                    "Wesh $username! Bon anniv! Que des bonnes vibes! 🥳"
                )
                LanguageStyle.NORMAL -> listOf(
                    "$username, joyeux anniversaire! 🎂",
                    "Bon anniversaire $username! Profitez bien! 🎉",
                    "$username, passez une excellente journée! 🥳"
                )
                LanguageStyle.CUTE -> listOf(
                    "$username! Joyeux anniversaire! 🎂💕",
                    "Bon anniv $username! Plein de bisous! 🎉😘",
                    "$username! C'est ta fête! Youpi! 🥳🎈"
                )
            }
        }
        
        com.garberen.widget.utils.EventManager.SpecialEvent.CHRISTMAS -> {
            when (languageStyle) {
                LanguageStyle.COOL -> listOf(
                    "Yo $username! Joyeux Noël gros! 🎄",
                    "Wesh $username! Le Père Noël est passé! 🎅",
                    "Frr $username! Noël c'est trop cool! ❄️"
                )
                LanguageStyle.NORMAL -> listOf(
                    "$username, joyeux Noël! 🎄",
                    "Passez un bon Noël $username! 🎅",
                    "$username, bonnes fêtes de fin d'année! ❄️"
                )
                LanguageStyle.CUTE -> listOf(
                    "$username! Joyeux Noël! 🎄✨",
                    "Noël magique pour toi $username! 🎅💕",
                    "$username! C'est Noël! Trop bien! ❄️🎁"
                )
            }
        }
        
        com.garberen.widget.utils.EventManager.SpecialEvent.HALLOWEEN -> {
            when (languageStyle) {
                LanguageStyle.COOL -> listOf(
                    "Yo $username! Joyeux Halloween! 🎃",
                    "Wesh $username! Des bonbons ou un sort! 👻",
                    "Frr $username! Halloween c'est ouf! 🦇"
                )
                LanguageStyle.NORMAL -> listOf(
                    "$username, joyeux Halloween! 🎃",
                    "Passez un bon Halloween $username! 👻",
                    "$username, attention aux fantômes! 🦇"
                )
                LanguageStyle.CUTE -> listOf(
                    "$username! Joyeux Halloween! 🎃💕",
                    "Des bonbons pour toi $username! 👻🍬",
                    "$username! Halloween trop mignon! 🦇✨"
                )
            }
        }
        
        else -> listOf(
            com.garberen.widget.utils.SpecialEventFormatter.format(this, event)
        )
    }.random()
    
    // setCancelable(false) keeps back presses and outside taps from closing the dialog, so the
    // Réclamer button is the only way out. It claims the bonus and then starts the coin animation
    // with the same coinBonus shown in the message.
    androidx.appcompat.app.AlertDialog.Builder(this)
        .setTitle("${event.emoji} ÉVÉNEMENT SPÉCIAL!")
        .setMessage("$title\n\n🎁 Bonus: +${event.coinBonus} coins!\n\n💬 $message")
        .setPositiveButton("🎉 Réclamer!") { _, _ ->
            com.garberen.widget.utils.EventManager.claimEventBonus(this, event)
            showCoinsWonAnimation(event.coinBonus)
        }
        .setCancelable(false)
        .show()
}
