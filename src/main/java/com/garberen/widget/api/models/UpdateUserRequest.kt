/*
 * Describes an account change where each field is optional and defaults to null, so callers set
 * only what changes.
 */
package com.garberen.widget.api.models

import com.google.gson.annotations.SerializedName

data class UpdateUserRequest(
    @SerializedName("pseudo") val pseudo: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("current_password") val currentPassword: String? = null,
    @SerializedName("new_password") val newPassword: String? = null
)
