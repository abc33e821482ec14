/*
 * Wraps the conversation list; the list itself may be null, not just empty.
 */
package com.garberen.widget.network

data class ConversationsData(
    val conversations: List<ApiConversation>?
)
