package com.garberen.widget.network

/**
 * All fields are nullable; callers must handle null for any value the response omits.
 * last_online is the time of the friend's last request, in epoch ms.
 */
data class ApiFriend(
    val user_id: Int?,
    val username: String?,
    val pet_name: String?,
    val pet_level: Int?,
    val is_online: Boolean?,
    val avatar_url: String?,
    val last_online: Long?
)
