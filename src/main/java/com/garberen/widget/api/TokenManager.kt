package com.garberen.widget.api

class TokenManager {

    companion object {
        
        /**
         * Held in memory only, not synchronized, and lost when the process dies.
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
         * Returns null when no token is set, e.g. a token "abc" gives "Bearer abc".
         */
        fun getAuthorizationHeader(): String? {
            return authToken?.let { "Bearer $it" }
        }
    }
}
