/*
 * Lists the six moods a pet can be in.
 */
package com.garberen.widget.models

enum class PetMood {
    HAPPY,
    HUNGRY,
    SLEEPY,
    PLAYFUL,
    NORMAL,
    ANGRY
}
