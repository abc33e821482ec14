/*
 * Optional extra details for a notification, read by Gson from snake_case keys.
 */
package com.garberen.widget.models

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so any missing key stays null; removed_items stays
 * an untyped map.
 */
data class NotificationMetadata(
    @SerializedName("amount_removed") val amountRemoved: Int? = null,
    @SerializedName("old_balance") val oldBalance: Int? = null,
    @SerializedName("new_balance") val newBalance: Int? = null,
    @SerializedName("removed_items") val removedItems: Map<String, Any>? = null,
    @SerializedName("old_level") val oldLevel: Int? = null,
    @SerializedName("old_coins") val oldCoins: Int? = null,
    @SerializedName("duration") val duration: Int? = null,
    @SerializedName("is_permanent") val isPermanent: Boolean? = null,
    @SerializedName("reason") val reason: String? = null
)
