/*
 * Gson request body carrying the notification id, sent as notification_id.
 */
package com.garberen.widget.models

import com.google.gson.annotations.SerializedName

data class MarkReadRequest(
    @SerializedName("notification_id") val notificationId: Int
)
