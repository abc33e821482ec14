/*
 * Lists the kinds of events recorded as JournalEvent entries, each mapped to an emoji.
 */
package com.garberen.widget.models

enum class EventType {
    FED,
    PLAYED,
    PETTED,
    WASHED,
    LEVELED_UP,
    TITLE_UNLOCKED,
    MINI_GAME_WON,
    COINS_EARNED,
    ACHIEVEMENT,
    VISIT_RECEIVED,
    ADMIN_ACTION,
    OTHER,
    PURCHASE
}
