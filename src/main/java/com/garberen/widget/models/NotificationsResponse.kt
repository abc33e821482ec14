package com.garberen.widget.models

import com.google.gson.annotations.SerializedName

// --- Notifications ---

data class NotificationsResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("unread_count") val unreadCount: Int,
    @SerializedName("unread") val unread: List<AdminNotification>,
    @SerializedName("read") val read: List<AdminNotification>
)
