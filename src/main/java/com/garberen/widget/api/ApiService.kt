/*
 * Declares the suspend Retrofit endpoints for the update check, login and registration, the user
 * profile, and pet sync, with paths relative to the base URL. Each call returns the raw Response,
 * so callers must check the HTTP status and a possibly null body themselves. Most bodies are
 * wrapped in ApiResponse, while auth calls use AuthApiResponse.
 */
package com.garberen.widget.api

import com.garberen.widget.api.models.ApiResponse
import com.garberen.widget.api.models.AuthApiResponse
import com.garberen.widget.api.models.LoginRequest
import com.garberen.widget.api.models.PetResponse
import com.garberen.widget.api.models.RegisterRequest
import com.garberen.widget.api.models.SavePetRequest
import com.garberen.widget.api.models.StatsResponse
import com.garberen.widget.api.models.UpdateCheckResponse
import com.garberen.widget.api.models.UpdateStatsRequest
import com.garberen.widget.api.models.UpdateUserRequest
import com.garberen.widget.api.models.User
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Interface Retrofit pour les endpoints de l'API
 */
interface ApiService {

    // ==================== MOBILE VERSION CHECK ====================

    @GET("app/check_update.php")
    suspend fun checkUpdate(
        @Query("current_version") currentVersion: String
    ): Response<ApiResponse<UpdateCheckResponse>>

    // ==================== AUTH ENDPOINTS ====================

    @POST("auth/login.php")
    suspend fun login(@Body request: LoginRequest): Response<AuthApiResponse>

    /**
     * Shares login's response type, so both outcomes can be handled by one code path.
     */
    @POST("auth/register.php")
    suspend fun register(@Body request: RegisterRequest): Response<AuthApiResponse>

    /**
     * Takes no parameters, so the request carries only what ApiClient's interceptors add.
     */
    @GET("user/profile.php")
    suspend fun getProfile(): Response<ApiResponse<User>>

    /**
     * With an Any value type, Gson decodes JSON numbers as Double and nested objects as maps.
     */
    @POST("user/update.php")
    suspend fun updateUser(@Body request: UpdateUserRequest): Response<ApiResponse<Map<String, Any>>>

    // ==================== PET SYNC ENDPOINTS ====================

    @GET("pet/load.php")
    suspend fun loadPet(): Response<ApiResponse<PetResponse>>

    /**
     * Returns the same PetResponse type as loadPet, so a save result can go through the load
     * handling.
     */
    @POST("pet/save.php")
    suspend fun savePet(@Body request: SavePetRequest): Response<ApiResponse<PetResponse>>

    /** Synchronisation des stats du pet */
    @POST("pet/update_stats.php")
    suspend fun updateStats(@Body request: UpdateStatsRequest): Response<ApiResponse<StatsResponse>>

    /** Sauvegarde d'une entrée de journal vers le serveur */
    @POST("pet/journal.php")
    suspend fun saveJournal(@Body request: Map<String, String>): Response<ApiResponse<Unit>>

    /** Synchronise les plages horaires de sommeil personnalisées */
    @POST("pet/update_sleep_schedule.php")
    suspend fun updateSleepSchedule(@Body request: Map<String, String>): Response<ApiResponse<Unit>>
}
