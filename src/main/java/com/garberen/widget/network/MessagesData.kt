package com.garberen.widget.network

/**
 * The data part of the messages reply, as SocialManager.getMessages reads it.
 */
data class MessagesData(
    val messages: List<ApiMessage>?
)
