/*
 * Six mission kinds; constants carry no data beyond name and order.
 */
package com.garberen.widget.models

enum class MissionType {
    FEED,
    PLAY,
    WASH,
    MINI_GAME,
    HAPPINESS,
    COMBO
}
