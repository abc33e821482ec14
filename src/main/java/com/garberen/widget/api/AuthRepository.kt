/*
 * Wraps the login, registration and profile calls of the shared API service and turns every
 * outcome, including thrown network exceptions, into an AuthResult that callers can check without
 * a try block. Login and register take the same path: they build a request, send it, and on
 * success parse the payload into AuthData. They then store the token and user fields in the shared
 * TokenManager before returning Success, which is why isLoggedIn reports true right after either
 * call. Failures are logged and become Error values with French, user-facing messages.
 */
package com.garberen.widget.api

import com.garberen.widget.api.models.AuthData
import com.garberen.widget.api.models.LoginRequest
import com.garberen.widget.api.models.RegisterRequest
import com.garberen.widget.api.models.User
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Repository pour l'authentification cloud
 * Repository pour les opérations d'authentification
 * Simplifie les appels API et la gestion des tokens
 */
class AuthRepository {

    /**
     * Both fields come from ApiClient, so the session written here is the same one that other
     * repositories read through ApiClient.tokenManager.
     */
    private val apiService = ApiClient.apiService
    private val tokenManager = ApiClient.tokenManager

    /**
     * Closed result type, so a `when` over it needs no else branch: Success carries the parsed
     * user and Error carries a message ready to show.
     */
    sealed class AuthResult {
        data class Success(val user: User) : AuthResult()
        data class Error(val message: String) : AuthResult()
    }

    /**
     * Only checks that a token is stored in preferences; the server is not asked, so an expired
     * token still counts as logged in.
     */
    fun isLoggedIn(): Boolean = tokenManager.isLoggedIn()

    /**
     * Se connecter avec email et mot de passe
     */
    suspend fun login(email: String, password: String): AuthResult {
        return try {
            val response = apiService.login(LoginRequest(email, password))
            
            // Both conditions are needed: an HTTP 2xx whose body has success=false is treated as a
            // failure and goes to the else branch.
            if (response.isSuccessful && response.body()?.success == true) {
                // A successful reply without data throws here; the generic catch below turns it
                // into "Erreur de connexion. Détails: Data manquant".
                val data = response.body()!!.data ?: throw IllegalArgumentException("Data manquant")
                
                // Sauvegarder la session
                val authData = AuthData.fromJsonObject(data)
                // The session is stored before Success is returned, so a caller that checks
                // isLoggedIn right after login already sees the new token.
                tokenManager.saveSession(
                    token = authData.token,
                    userId = authData.user.id,
                    pseudo = authData.user.pseudo,
                    email = authData.user.email,
                    role = authData.user.role
                )
                
                AuthResult.Success(authData.user)
            } else {
                // Message détaillé selon le code HTTP
                val errorMsg = response.body()?.message ?: when {
                    // Retrofit gives no body() for non-2xx replies, so for those the server
                    // message is null and the status code picks the text. For example, 401 gives
                    // the bad-credentials text and 503 falls under >= 500. A 2xx reply with
                    // success=false and no message reaches else and shows "code 200".
                    response.code() == 401 -> "Email ou mot de passe incorrect.\n\nVérifie tes identifiants ou crée un compte."
                    response.code() == 400 -> "Informations invalides. Vérifie ton email et mot de passe."
                    response.code() >= 500 -> "Le serveur rencontre un problème.\n\nRéessaye plus tard.\n\nSi le problème persiste:\nhttps://petwidget.example/contact.php"
                    else -> "Erreur de connexion (code ${response.code()})\n\nSi le problème persiste:\nhttps://petwidget.example/contact.php"
                }
                
                android.util.Log.e("AuthRepository", "Erreur login (${response.code()}): $errorMsg")
                AuthResult.Error(errorMsg)
            }
        } catch (e: UnknownHostException) {
            // Login has no IOException branch, so other I/O failures fall through to the generic
            // Exception handler below.
            android.util.Log.e("AuthRepository", "Pas de connexion", e)
            AuthResult.Error("Pas de connexion Internet.\n\nVérifie ta connexion et réessaye.")
        } catch (e: SocketTimeoutException) {
            android.util.Log.e("AuthRepository", "Timeout", e)
            AuthResult.Error("Le serveur met trop de temps à répondre.\n\nRéessaye dans quelques instants.")
        } catch (e: Exception) {
            android.util.Log.e("AuthRepository", "Exception login", e)
            e.printStackTrace()
            // Some connection failures carry "failed to connect" in their message; those get a
            // friendly text, and any other exception shows its raw message.
            val errorMessage = when {
                e.message?.contains("failed to connect", ignoreCase = true) == true ->
                    "Impossible de se connecter au serveur.\n\nVérifie ta connexion Internet."
                else -> "Erreur de connexion.\n\nDétails: ${e.message}"
            }
            AuthResult.Error(errorMessage)
        }
    }

    /**
     * Créer un nouveau compte
     */
    suspend fun register(pseudo: String, email: String, password: String): AuthResult {
        return try {
            val response = apiService.register(RegisterRequest(pseudo, email, password))
            
            // Logs the raw error body only for non-2xx replies; the decision below relies on the
            // status and the parsed body.
            if (!response.isSuccessful) {
                android.util.Log.e("AuthRepository", "❌ Response NOT successful. ErrorBody: ${response.errorBody()?.string()}")
            }
            
            if (response.isSuccessful && response.body()?.success == true) {
                val data = response.body()!!.data ?: throw IllegalArgumentException("Data manquant")
                
                // Sauvegarder la session
                val authData = AuthData.fromJsonObject(data)
                tokenManager.saveSession(
                    token = authData.token,
                    userId = authData.user.id,
                    pseudo = authData.user.pseudo,
                    email = authData.user.email,
                    role = authData.user.role
                )
                
                AuthResult.Success(authData.user)
            } else {
                val errorMsg = response.body()?.message ?: "Erreur d'inscription"
                android.util.Log.e("AuthRepository", "❌ REGISTER: Échec - $errorMsg")
                AuthResult.Error(errorMsg)
            }
        } catch (e: SocketTimeoutException) {
            // SocketTimeoutException and UnknownHostException are both IOException subclasses, so
            // they must be caught before the IOException branch to get their own messages.
            android.util.Log.e("AuthRepository", "❌ REGISTER: Timeout réseau", e)
            AuthResult.Error("Timeout: Le serveur met trop de temps à répondre")
        } catch (e: UnknownHostException) {
            android.util.Log.e("AuthRepository", "❌ REGISTER: Hôte inconnu", e)
            AuthResult.Error("Impossible de joindre le serveur (${e.message})")
        } catch (e: IOException) {
            android.util.Log.e("AuthRepository", "❌ REGISTER: Erreur IO", e)
            AuthResult.Error("Erreur réseau: ${e.message}")
        } catch (e: Exception) {
            android.util.Log.e("AuthRepository", "❌ REGISTER: Exception générale", e)
            e.printStackTrace()
            // The exception class name is put into the message so that unexpected failure types
            // can be told apart on screen.
            AuthResult.Error("Erreur: ${e.javaClass.simpleName}: ${e.message}")
        }
    }

    /**
     * Récupérer le profil utilisateur
     */
    suspend fun getProfile(): AuthResult {
        return try {
            val response = apiService.getProfile()
            
            if (response.isSuccessful && response.body()?.success == true) {
                // A missing body or data throws here, and the catch below reports it as a network
                // error.
                val userData = response.body()!!.data!!
                
                AuthResult.Success(userData)
            } else {
                AuthResult.Error("Erreur de récupération du profil")
            }
        } catch (e: Exception) {
            AuthResult.Error("Erreur réseau: ${e.message}")
        }
    }
}
