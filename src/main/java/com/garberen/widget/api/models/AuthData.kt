/*
 * Holds a session token and its user; fromJsonObject maps a JsonObject onto both fields with Gson.
 */
package com.garberen.widget.api.models

import com.google.gson.Gson
import com.google.gson.JsonObject

data class AuthData(
    val token: String,
    val user: User
) {
    companion object {
        fun fromJsonObject(json: JsonObject): AuthData = Gson().fromJson(json, AuthData::class.java)
    }
}
