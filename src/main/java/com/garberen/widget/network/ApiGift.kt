/*
 * Describes one gift from a sender; its timestamp is a String, not a Long.
 */
package com.garberen.widget.network

data class ApiGift(
    val id: Int?,
    val sender_id: Int?,
    val sender_name: String?,
    val gift_type: String?,
    val amount: Int?,
    val message: String?,
    val timestamp: String?,
    val is_collected: Boolean?
)
