package com.garberen.widget.network

import com.garberen.widget.api.ApiClient

/**
 * FunZoneApi on the same Retrofit client, base URL and interceptors as ApiClient.apiService.
 */
object RetrofitClient {
    /**
     * lazy runs create once, on first use, and is thread-safe by default.
     */
    val api: FunZoneApi by lazy { ApiClient.retrofit.create(FunZoneApi::class.java) }
}
