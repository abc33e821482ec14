/*
 * Wraps a conversation item binding, exposed as binding, whose root is the row view.
 */
package com.garberen.widget.ui.adapters

import androidx.recyclerview.widget.RecyclerView
import binding.ConversationItemBinding

class ConversationsViewHolder(adapter: ConversationsAdapter, val binding: ConversationItemBinding) : RecyclerView.ViewHolder(binding.root)
