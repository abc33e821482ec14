/*
 * Gson-mapped reply to a mark-read call: success flag plus message.
 */
package com.garberen.widget.models

import com.google.gson.annotations.SerializedName

data class MarkReadResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String
)
