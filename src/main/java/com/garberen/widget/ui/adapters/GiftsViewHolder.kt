/*
 * Wraps a gift item binding, exposed as binding, whose root is the row view.
 */
package com.garberen.widget.ui.adapters

import androidx.recyclerview.widget.RecyclerView
import binding.GiftItemBinding

class GiftsViewHolder(adapter: GiftsAdapter, val binding: GiftItemBinding) : RecyclerView.ViewHolder(binding.root)
