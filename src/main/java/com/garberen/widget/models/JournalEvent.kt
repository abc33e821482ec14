/*
 * Represents one pet journal entry and derives display values from it: an emoji chosen by event
 * type and a short date string.
 */
package com.garberen.widget.models

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * id defaults to 0 and timestamp to the creation time, so a new event needs only the user, pet,
 * type and description.
 */
data class JournalEvent(
    val id: Int = 0,
    val userId: Int,
    val petId: Int,
    val eventType: EventType,
    val description: String,
    val timestamp: Long = System.currentTimeMillis()
) {
    /**
     * Recomputed on each read; the when covers every EventType, so a new constant must be mapped
     * here before the code compiles.
     */
    val emoji: String
        get() = when (eventType) {
            EventType.FED -> "\uD83C\uDF7D\uFE0F"
            EventType.PLAYED -> "\uD83C\uDFAE"
            EventType.PETTED -> "\uD83E\uDD17"
            EventType.WASHED -> "\uD83D\uDEC1"
            EventType.LEVELED_UP -> "\u2B06\uFE0F"
            EventType.TITLE_UNLOCKED -> "\uD83C\uDFC5"
            EventType.MINI_GAME_WON -> "\uD83C\uDFC6"
            EventType.COINS_EARNED -> "\uD83D\uDCB0"
            EventType.ACHIEVEMENT -> "\uD83C\uDF96\uFE0F"
            EventType.VISIT_RECEIVED -> "\uD83D\uDC4B"
            EventType.ADMIN_ACTION -> "\uD83D\uDEE1\uFE0F"
            EventType.OTHER -> "\uD83D\uDCDD"
            EventType.PURCHASE -> "\uD83D\uDED2"
        }

    /**
     * Builds a new formatter on each read, using the default time zone and the French locale,
     * which gives day/month then 24-hour time, such as 05/03 14:07, with no year.
     */
    val formattedDate: String
        get() = SimpleDateFormat("dd/MM HH:mm", Locale.FRANCE)
            .format(Date(timestamp))
}
