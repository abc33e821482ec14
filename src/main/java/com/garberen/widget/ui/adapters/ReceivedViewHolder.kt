/*
 * Wraps a received message binding, exposed as binding, whose root is the row view.
 */
package com.garberen.widget.ui.adapters

import androidx.recyclerview.widget.RecyclerView
import binding.ReceivedMessageBinding

class ReceivedViewHolder(adapter: MessagesAdapter, val binding: ReceivedMessageBinding) : RecyclerView.ViewHolder(binding.root)
