/*
 * Holds an admin notification deserialized by Gson, mapping JSON keys such as created_at to Kotlin
 * fields; metadata is optional.
 */
package com.garberen.widget.models

import com.google.gson.annotations.SerializedName

data class AdminNotification(
    @SerializedName("id") val id: Int,
    @SerializedName("type") val type: String,
    @SerializedName("title") val title: String,
    @SerializedName("message") val message: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("metadata") val metadata: NotificationMetadata? = null
)
