/*
 * Three chat message kinds; Message defaults its type to TEXT.
 */
package com.garberen.widget.models

enum class MessageType { TEXT, GIFT, CHALLENGE }
