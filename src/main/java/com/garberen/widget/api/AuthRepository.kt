package com.garberen.widget.api

import com.garberen.widget.api.models.User

/**
 * Repository pour l'authentification cloud
 */
class AuthRepository {

    /**
     * Sealed, so a when over AuthResult needs no else branch for completeness.
     */
    sealed class AuthResult {
        data class Success(val user: User) : AuthResult()
        data class Error(val message: String) : AuthResult()
    }

}
