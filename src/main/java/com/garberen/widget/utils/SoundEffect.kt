package com.garberen.widget.utils

/**
 * The sound effects that SoundManager loads from res/raw and plays.
 */
enum class SoundEffect {
    CLICK, SUCCESS, ERROR, FEED, WASH, PLAY, PET, VITAMIN, SCOLD, COIN, VICTORY, COMBO, NOTIFICATION, ALERT
}
