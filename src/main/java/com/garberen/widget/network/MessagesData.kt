package com.garberen.widget.network

/**
 * data of GET social/messages.php; the list may be null, distinct from an empty list.
 */
data class MessagesData(
    val messages: List<ApiMessage>?
)
