/*
 * Declares two daily-spin endpoints with untyped bodies, which Gson turns into maps, lists,
 * strings, Doubles or booleans.
 */
package com.garberen.widget.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface DailySpinApi {
    @GET("pet/check_daily_spin.php")
    suspend fun checkDailySpin(): Response<Any>
    
    @POST("pet/claim_daily_spin.php")
    suspend fun claimDailySpin(@Body body: Map<String, Int>): Response<Any>
}
