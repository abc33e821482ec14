/*
 * Records a gift sent from one user to another; isCollected is false unless given.
 */
package com.garberen.widget.models

data class Gift(
    val id: Int,
    val senderId: Int,
    val senderName: String,
    val receiverId: Int,
    val giftType: GiftType,
    val amount: Int,
    val message: String?,
    val timestamp: Long,
    val isCollected: Boolean = false
)
