package com.garberen.widget.network

/**
 * data of GET gifts.php; the list may be null, distinct from an empty list.
 */
data class GiftsData(
    val gifts: List<ApiGift>?
)
