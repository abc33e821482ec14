/*
 * Summary of one chat with a friend: the last message and its time, unread count and online flag.
 */
package com.garberen.widget.models

data class Conversation(
    val friendId: Int,
    val friendName: String,
    val friendAvatar: String?,
    val lastMessage: String,
    val lastMessageTime: Long,
    val unreadCount: Int,
    val isOnline: Boolean
)
