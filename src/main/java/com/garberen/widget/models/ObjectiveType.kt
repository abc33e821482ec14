/*
 * Lists the four kinds of goal an Objective can carry.
 */
package com.garberen.widget.models

enum class ObjectiveType {
    SCORE_TARGET, COMBO_TARGET, CREATE_SPECIALS, CLEAR_CANDIES
}
