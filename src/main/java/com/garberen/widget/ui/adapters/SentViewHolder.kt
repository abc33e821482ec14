/*
 * Wraps a sent message binding, exposed as binding, whose root is the row view.
 */
package com.garberen.widget.ui.adapters

import androidx.recyclerview.widget.RecyclerView
import binding.SentMessageBinding

class SentViewHolder(adapter: MessagesAdapter, val binding: SentMessageBinding) : RecyclerView.ViewHolder(binding.root)
