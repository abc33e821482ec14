package com.garberen.widget.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.ItemShopBinding
import com.garberen.widget.models.ShopItem
import contract.ClaimClickHandler

/**
 * Binds shop rows from four snapshots that callers set directly; nothing here calls
 * notifyDataSetChanged, so a change only shows once the caller triggers a rebind.
 */
class ShopAdapter(val listener: ClaimClickHandler) : RecyclerView.Adapter<ShopAdapter.ShopViewHolder>() {

    var items = listOf<ShopItem>()
    var coins = 0
    var owned = listOf<String>()
    var inventory = mapOf<String, Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopViewHolder {
        val binding = ItemShopBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShopViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ShopViewHolder, position: Int) {
        holder.bind(items[position], coins, owned, inventory, listener)
    }

    override fun getItemCount() = items.size

    class ShopViewHolder(private val binding: ItemShopBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ShopItem, coins: Int, owned: List<String>, inventory: Map<String, Int>, listener: ClaimClickHandler) {
            binding.itemEmoji.setImageResource(item.iconRes)
            binding.itemName.text = item.name
            binding.itemDesc.text = item.description
            binding.itemPrice.text = "${item.price} 🪙"
            binding.itemBonus.text = "⚡ Effets: +${item.hungerBonus}%"

            when (item.type) {
                com.garberen.widget.models.ShopItemType.ACTION_BOOST -> {
                    // A boost with no inventory entry counts as quantity 0, so it shows as not
                    // owned and offers a purchase instead of use.
                    val qty = inventory[item.id] ?: 0
                    binding.itemType.text = if (qty > 0) "📦 En stock: $qty" else "👑 Non possédé"
                    if (qty > 0) {
                        binding.itemBuyBtn.text = "Utiliser"
                        binding.itemBuyBtn.isEnabled = true
                        binding.itemBuyBtn.setOnClickListener { listener.onFeedPet(item.id) }
                    } else {
                        binding.itemBuyBtn.text = "Acheter"
                        // Buying is enabled only when coins cover the price, e.g. 50 coins against
                        // a price of 60 leaves the button disabled.
                        binding.itemBuyBtn.isEnabled = coins >= item.price
                        binding.itemBuyBtn.setOnClickListener { listener.onBuyItem(item.id) }
                    }
                    binding.itemBadge.visibility = if (qty > 0) android.view.View.VISIBLE else android.view.View.GONE
                    if (qty > 0) binding.itemBadge.text = "$qty"
                }
                else -> {
                    // For other item types, ownership comes from the owned id list rather than
                    // inventory, so buying them never shows a count.
                    val isOwned = owned.contains(item.id)
                    binding.itemType.text = when {
                        isOwned -> "👑 Possédé"
                        coins >= item.price -> "💎 Disponible"
                        else -> "💰 Trop cher"
                    }
                    binding.itemBadge.visibility = android.view.View.GONE
                    binding.itemBuyBtn.text = if (isOwned) "Possédé" else "Acheter"
                    // An owned item keeps its click listener, but the disabled button stops it
                    // from firing again.
                    binding.itemBuyBtn.isEnabled = !isOwned && coins >= item.price
                    binding.itemBuyBtn.setOnClickListener { listener.onBuyItem(item.id) }
                }
            }
        }
    }
}
