/*
 * Summarizes one chat with a friend; every field is nullable and may be absent.
 */
package com.garberen.widget.network

data class ApiConversation(
    val friend_id: Int?,
    val friend_name: String?,

    val friend_avatar: String?,
    val last_message: String?,
    val last_message_time: Long?,
    val unread_count: Int?,
    val is_online: Boolean?
)
