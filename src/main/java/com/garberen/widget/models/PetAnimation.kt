/*
 * Names the pet's animations and gives each one an asset name, a frame count, a duration and an
 * image file name. Every constant yields 50 frames and 5000 ms, which is 100 ms per frame.
 */
package com.garberen.widget.models

import java.util.Locale

enum class PetAnimation {
    IDLE, ANGRY, EATING, SLEEPING, DANCING, GAMING, HAPPY, 
    WASHING, VITAMIN;
    
    /**
     * For every constant this equals the lowercase enum name, the same stem getFileName uses. For
     * example, WASHING gives "washing" here and "washing.png" from getFileName.
     */
    val animationName: String
        get() = when (this) {
            PetAnimation.IDLE -> "idle"
            PetAnimation.ANGRY -> "angry"
            PetAnimation.EATING -> "eating"
            PetAnimation.SLEEPING -> "sleeping"
            PetAnimation.DANCING -> "dancing"
            PetAnimation.GAMING -> "gaming"
            PetAnimation.HAPPY -> "happy"
            PetAnimation.WASHING -> "washing"
            PetAnimation.VITAMIN -> "vitamin"
        }
    
    fun getFrameCount(): Int {
        // Same frame count for every animation
        return 50
    }
    
    fun getDuration(): Long {
        // Duration in milliseconds for each animation - same for all
        return when (this) {
            PetAnimation.IDLE -> 5000L
            PetAnimation.ANGRY -> 5000L
            PetAnimation.EATING -> 5000L
            PetAnimation.SLEEPING -> 5000L
            PetAnimation.DANCING -> 5000L
            PetAnimation.GAMING -> 5000L
            PetAnimation.HAPPY -> 5000L
            PetAnimation.WASHING -> 5000L
            PetAnimation.VITAMIN -> 5000L
        }
    }
    
    /**
     * Locale.ROOT keeps the lowercasing independent of the device language, so under a Turkish
     * locale "IDLE" still becomes "idle" and not a dotless-ı form.
     */
    fun getFileName(): String {
        // Lowercase enum name with a PNG extension
        return name.lowercase(Locale.ROOT) + ".png"
    }
}
