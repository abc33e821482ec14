package com.garberen.widget.network

/**
 * All fields are nullable; callers must handle null for any value the response omits.
 */
data class ApiFriend(
    val user_id: Int?,
    val username: String?,
    val pet_name: String?,
    val pet_level: Int?,
    val is_online: Boolean?,
    val avatar_url: String?
)
