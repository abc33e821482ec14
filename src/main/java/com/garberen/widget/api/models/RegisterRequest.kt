/*
 * Pseudo, email and password that make up a registration request.
 */
package com.garberen.widget.api.models

data class RegisterRequest(
    val pseudo: String,
    val email: String,
    val password: String
)
