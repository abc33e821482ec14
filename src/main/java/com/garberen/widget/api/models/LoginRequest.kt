/*
 * Email and password pair that makes up a login request.
 */
package com.garberen.widget.api.models

data class LoginRequest(
    val email: String,
    val password: String
)
