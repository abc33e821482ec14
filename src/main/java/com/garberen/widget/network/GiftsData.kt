package com.garberen.widget.network

/**
 * The data part of the gifts reply, as SocialManager.getGifts reads it.
 */
data class GiftsData(
    val gifts: List<ApiGift>?
)
