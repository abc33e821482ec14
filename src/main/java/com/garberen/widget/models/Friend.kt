/*
 * Holds a friend's profile and pet summary; lastOnline and friendsSince stay as raw strings.
 */
package com.garberen.widget.models

data class Friend(
    val id: Int,
    val username: String,
    val petName: String,
    val petType: String,
    val level: Int,
    val coins: Int,
    val lastOnline: String,
    val isOnline: Boolean,
    val friendsSince: String
)
