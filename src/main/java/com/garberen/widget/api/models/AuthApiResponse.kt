package com.garberen.widget.api.models

import com.google.gson.JsonObject

/**
 * Login and register answer; data holds {token, user} and is read by AuthData.fromJsonObject.
 */
data class AuthApiResponse(
    val success: Boolean,
    val message: String? = null,
    val data: JsonObject? = null
)
