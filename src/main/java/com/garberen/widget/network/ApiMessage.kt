/*
 * Holds one chat message; every field is nullable, including the Long timestamp.
 */
package com.garberen.widget.network

data class ApiMessage(
    val message_id: Int?,
    val sender_id: Int?,
    val sender_name: String?,
    val content: String?,
    val timestamp: Long?,
    val is_read: Boolean?
)
