/*
 * Stores the login session (token, user id, pseudo, email and role) in the private "funzone_auth"
 * preferences file. It also keeps a separate process-wide token in memory for building Bearer
 * headers.
 */
package com.garberen.widget.api

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences

class TokenManager(context: ContextWrapper) {

    companion object {
        private const val PREF_NAME = "funzone_auth"
        private const val KEY_TOKEN = "jwt_token"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_PSEUDO = "pseudo"
        private const val KEY_EMAIL = "email"
        private const val KEY_ROLE = "role"

        
        /**
         * Lives only in memory and is shared by every TokenManager. It is separate from the stored
         * token: saveSession does not set it, and clearSession does not clear it.
         */
        private var authToken: String? = null
        
        fun setToken(token: String) {
            authToken = token
        }
        
        fun getToken(): String? = authToken
        
        fun clearToken() {
            authToken = null
        }
        
        /**
         * Returns null until setToken has been called; for example, a token "abc" gives "Bearer
         * abc".
         */
        fun getAuthorizationHeader(): String? {
            return authToken?.let { "Bearer $it" }
        }
    }

    @JvmField
    val prefs: SharedPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    val token: String?
        get() = prefs.getString(KEY_TOKEN, null)

    /**
     * -1 means no user id was stored; callers test for > 0 before using it.
     */
    fun getUserId(): Int = prefs.getInt(KEY_USER_ID, -1)

    /**
     * True as soon as any token string is stored; it is not validated.
     */
    fun isLoggedIn(): Boolean = token != null

    fun saveSession(token: String, userId: Int, pseudo: String, email: String, role: String) {
        prefs.edit().apply {
            putString(KEY_TOKEN, token)
            putInt(KEY_USER_ID, userId)
            putString(KEY_PSEUDO, pseudo)
            putString(KEY_EMAIL, email)
            putString(KEY_ROLE, role)
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so later reads in this process see the new session.
            apply()
        }
    }

    fun clearSession() {
        // Removes every key in the file, including the token, so isLoggedIn then returns false.
        prefs.edit().clear().apply()
    }
}
