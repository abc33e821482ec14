/*
 * Wrapper that carries a single PetData in its pet field.
 */
package com.garberen.widget.api.models

data class PetResponse(
    val pet: PetData
)
