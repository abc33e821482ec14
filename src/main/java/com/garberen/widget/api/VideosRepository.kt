/*
 * Holds only the result type for video list requests: a list with pagination, or an error message.
 */
package com.garberen.widget.api

/**
 * Repository des vidéos
 */
class VideosRepository {

    sealed class VideosResult {
        data class Success(val videos: List<Any>, val pagination: Pagination) : VideosResult()
        data class Error(val message: String) : VideosResult()
    }

}
