/*
 * Vitamin button handler: reads the current pet state, collects the inventory entries that are
 * vitamins with a positive count, and offers them in a dialog whose selection goes to
 * DialogActionListener.
 */
package com.garberen.widget.ui

import android.app.AlertDialog
import com.garberen.widget.models.ShopCategory
import com.garberen.widget.models.ShopItem
import com.garberen.widget.utils.SoundEffect

class VitaminActionCallback(private val activity: MainActivity) : () -> Unit {

    /**
     * Lets the player pick a vitamin from the inventory, then hands the choice to
     * DialogActionListener.
     */
    override fun invoke() {
        val state = activity.repository.petState.value
        // With no pet state there is nothing to list, so the user gets an error bubble and no
        // dialog opens.
        if (state == null) {
            activity.showBubble("Erreur: Pet introuvable!")
            return
        }

        // Trouver les vitamines dans l'inventaire
        val vitamins = state.inventory
            .filter { (itemId, quantity) ->
                quantity > 0 && ShopItem.ALL_ITEMS.find { it.id == itemId }?.category == ShopCategory.VITAMIN
            }
            .map { (itemId, quantity) ->
                Triple(itemId, ShopItem.ALL_ITEMS.find { it.id == itemId }!!, quantity)
            }

        // The filter keeps only ids found in ShopItem.ALL_ITEMS with the VITAMIN category, so the
        // !! lookup in the map above cannot fail. For example, an inventory of {A:2, B:0} with A a
        // vitamin gives one entry.
        if (vitamins.isEmpty()) {
            activity.showBubble("Tu n'as pas de vitamines! Va à la boutique 🏪")
            activity.soundManager.play(SoundEffect.ERROR)
            return
        }

        // Créer la liste des vitamines disponibles
        val vitaminNames = vitamins.map { (_, item, qty) ->
            "${item.emoji} ${item.name} (${qty}x)"
        }.toTypedArray()

        // Labels are built in the same order as the list copied into DialogActionListener, so a
        // tapped position matches its Triple; "Annuler" has a null listener and just closes the
        // dialog.
        AlertDialog.Builder(activity)
            .setTitle("💊 Choisir une vitamine")
            .setItems(vitaminNames, DialogActionListener(ArrayList(vitamins), activity))
            .setNegativeButton("Annuler", null)
            .show()
    }
}
