/*
 * Maps a user record from JSON, with id, pseudo, email and role required.
 */
package com.garberen.widget.api.models

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("id") val id: Int,
    @SerializedName("pseudo") val pseudo: String,
    @SerializedName("email") val email: String,
    @SerializedName("role") val role: String,
    @SerializedName("banned") val banned: Int = 0,
    @SerializedName("date_creation") val dateCreation: String? = null,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("favoris_count") val favorisCount: Int? = 0
)
