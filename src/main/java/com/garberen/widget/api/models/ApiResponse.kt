package com.garberen.widget.api.models

/**
 * The server's envelope: success flag, optional message and the payload.
 */
data class ApiResponse<T>(
    val success: Boolean,
    val message: String? = null,
    val data: T? = null
)
