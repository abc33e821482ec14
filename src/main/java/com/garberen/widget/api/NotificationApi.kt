/*
 * Declares endpoints to fetch notifications and mark one read, using typed request and response
 * models.
 */
package com.garberen.widget.api

import com.garberen.widget.models.MarkReadRequest
import com.garberen.widget.models.MarkReadResponse
import com.garberen.widget.models.NotificationsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Interface Retrofit pour les notifications
 */
interface NotificationApi {
    
    @GET("pet/get_notifications.php")
    suspend fun getNotifications(): Response<NotificationsResponse>

    /**
     * The request model is serialized to JSON by the converter of the Retrofit instance that
     * created this interface.
     */
    @POST("pet/mark_notification_read.php")
    suspend fun markNotificationRead(@Body body: MarkReadRequest): Response<MarkReadResponse>
}
