/*
 * Outcome of a purchase: either the updated pet and bought item, or not enough coins.
 */
package com.garberen.widget.data

import com.garberen.widget.models.PetState
import com.garberen.widget.models.ShopItem

sealed class BuyResult {
    data class Success(val updatedPet: PetState, val item: ShopItem) : BuyResult()
    object NotEnoughCoins : BuyResult()
}
