package com.garberen.widget.models

// Message du chat
data class Message(
    val id: Int,
    val senderId: Int,
    val senderName: String,
    val receiverId: Int,
    val content: String,
    val timestamp: Long,
    val isRead: Boolean = false,
    val type: MessageType = MessageType.TEXT
)
