/*
 * Lists shop items in a RecyclerView. For each row it picks an image or an emoji, a category line,
 * and a buy button whose state comes from the item's cost, the player's coins and the unlocked
 * backgrounds. The adapter's public fields are read on every bind, so after changing them the
 * caller must use the adapter's notify methods before rows redraw. Taps on a row's button go
 * straight to the onBuyClick callback given at construction.
 */
package com.garberen.widget.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.ItemShopBinding
import com.garberen.widget.models.Background
import com.garberen.widget.models.ShopCategory
import com.garberen.widget.models.ShopItem
import contract.ClaimClickHandler

class ShopAdapter(val onBuyClick: (ShopItem) -> Unit) : RecyclerView.Adapter<ShopAdapter.ShopViewHolder>() {

    var items = listOf<ShopItem>()
    var coins = 0
    /**
     * Ids of the unlocked backgrounds, passed to bind as unlockedBackgrounds.
     */
    var owned = listOf<String>()
    var inventory = mapOf<String, Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopViewHolder {
        val binding = ItemShopBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShopViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ShopViewHolder, position: Int) {
        holder.bind(items[position], coins, owned, inventory, onBuyClick)
    }

    override fun getItemCount() = items.size

    class ShopViewHolder(private val binding: ItemShopBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: ShopItem,
            coins: Int,
            unlockedBackgrounds: List<String>,
            inventory: Map<String, Int>,
            onBuyClick: (ShopItem) -> Unit
        ) {
            // Holders are reused, so each branch sets the visibility of both views rather than
            // only showing its own.
            when (item.category) {
                ShopCategory.BACKGROUND -> {
                    binding.itemEmoji.visibility = View.GONE
                    binding.itemImage.visibility = View.VISIBLE
                    val background = Background.fromId(item.id)
                    binding.itemImage.setImageResource(background.drawableRes)
                }
                else -> {
                    binding.itemEmoji.visibility = View.VISIBLE
                    binding.itemImage.visibility = View.GONE
                    binding.itemEmoji.text = item.emoji
                }
            }

            binding.itemName.text = item.name
            binding.itemDescription.text = item.description

            when (item.category) {
                ShopCategory.BACKGROUND -> binding.itemInfo.text = "\ud83c\udfa8 Personnalisation"
                ShopCategory.BOOST -> binding.itemInfo.text = "\u23f1\ufe0f Dur\u00e9e: 1 heure"
                else -> binding.itemInfo.text = "\ud83c\udf7d\ufe0f +${item.hungerBonus}% faim"
            }

            // Only backgrounds count as owned, when unlocked; other items stack in the inventory
            // and stay buyable.
            val owned = item.category == ShopCategory.BACKGROUND && item.id in unlockedBackgrounds

            // Branches are tried in order, so an owned background reads as owned even if it is
            // free. Every branch sets the text, enabled state, tint and alpha, so a reused holder
            // keeps nothing from its previous item.
            when {
                owned -> {
                    binding.buyButton.text = "\u2705 POSS\u00c9D\u00c9"
                    binding.buyButton.isEnabled = false
                    binding.buyButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#4CAF50"))
                    binding.buyButton.alpha = 0.6f
                }
                item.cost == 0 -> {
                    binding.buyButton.text = "GRATUIT"
                    binding.buyButton.isEnabled = true
                    binding.buyButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#4CAF50"))
                    binding.buyButton.alpha = 1.0f
                }
                else -> {
                    binding.buyButton.text = "${item.cost} \ud83d\udcb0"
                    // With 40 coins and a cost of 50, the button is disabled and grey. At 50 coins
                    // it becomes enabled and blue.
                    binding.buyButton.isEnabled = coins >= item.cost
                    binding.buyButton.alpha = 1.0f
                    binding.buyButton.backgroundTintList = ColorStateList.valueOf(
                        if (coins >= item.cost) Color.parseColor("#2196F3") else Color.parseColor("#BDBDBD")
                    )
                }
            }

            // Set in every case. A disabled button delivers no clicks, so owned or unaffordable
            // items never reach onBuyClick.
            binding.buyButton.setOnClickListener { onBuyClick(item) }
        }

        companion object {
            /**
             * Forwards only the item's id to the host's onBuyItem. JvmStatic exposes it to Java as
             * a static method on ShopViewHolder.
             */
            @JvmStatic
            fun onItemClick(host: ClaimClickHandler, item: ShopItem, view: View?) = host.onBuyItem(item.id)
        }
    }
}
