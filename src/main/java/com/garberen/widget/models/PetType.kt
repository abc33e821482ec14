/*
 * Lists the four pet species. Each maps to a French display name, an emoji, a special-action
 * animation and an asset folder name.
 */
package com.garberen.widget.models

enum class PetType {
    CAT, DOG, PARROT, COW;
    
    val displayName: String
        get() = when (this) {
            PetType.CAT -> "Chat"
            PetType.DOG -> "Chien"
            PetType.PARROT -> "Perroquet"
            PetType.COW -> "Vache"
        }
    
    fun getEmoji(): String {
        return when (this) {
            PetType.CAT -> "🐱"
            PetType.DOG -> "🐶"
            PetType.PARROT -> "🦜"
            PetType.COW -> "🐮"
        }
    }
    
    /**
     * Only PARROT maps to DANCING, and every other species returns HAPPY.
     */
    fun getSpecialAction(): PetAnimation {
        return when (this) {
            PetType.CAT -> PetAnimation.HAPPY
            PetType.DOG -> PetAnimation.HAPPY
            PetType.PARROT -> PetAnimation.DANCING
            PetType.COW -> PetAnimation.HAPPY
        }
    }
    
    /**
     * Equals the lowercase enum name, so COW gives "cow".
     */
    val folderName: String
        get() = when (this) {
            PetType.CAT -> "cat"
            PetType.DOG -> "dog"
            PetType.PARROT -> "parrot"
            PetType.COW -> "cow"
        }
}
