package com.garberen.widget.ui

import com.garberen.widget.models.PetType

/**
 * Pet type with its description and emoji.
 */
data class PetTypeItem(
    val type: PetType,
    val description: String,
    val emoji: String
)
