package com.garberen.widget.social

import com.garberen.widget.models.Gift
import com.garberen.widget.models.Message
import com.garberen.widget.network.ApiFriend
import com.garberen.widget.network.FunZoneApi
import com.garberen.widget.network.GiftsData
import com.garberen.widget.network.MessagesData
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Social Manager
 * Handles social features: leaderboards, friend requests, gifts, messages
 */
class SocialManager(private val api: FunZoneApi) {

    data class Friend(
        val userId: Int,
        val username: String,
        val petName: String,
        val petLevel: Int,
        val isOnline: Boolean,
        val avatarUrl: String?,
        val lastOnline: Long
    )

    data class LeaderboardEntry(
        val rank: Int,
        val userId: Int,
        val username: String,
        val petName: String,
        val level: Int,
        val totalScore: Int,
        val avatarUrl: String?
    )

    enum class GiftType {
        COINS, FOOD, TOY, BOOST
    }

    private val _friends = MutableStateFlow<List<Friend>>(emptyList())
    val friends: StateFlow<List<Friend>> = _friends.asStateFlow()

    private val _leaderboard = MutableStateFlow<List<LeaderboardEntry>>(emptyList())
    val leaderboard: StateFlow<List<LeaderboardEntry>> = _leaderboard.asStateFlow()

    private val _onlineFriends = MutableStateFlow<List<Friend>>(emptyList())
    val onlineFriends: StateFlow<List<Friend>> = _onlineFriends.asStateFlow()

    /**
     * Add a new friend using their user ID (Friend System)
     * @param senderId The currently authenticated user's ID
     * @param receiverId The ID of the user you want to add
     * @return Result containing a boolean representing success or an error
     */
    suspend fun addFriend(senderId: Int, receiverId: Int): Result<Boolean> {
        return try {
            val response = api.sendFriendRequest(senderId, receiverId)
            if (response.isSuccessful && response.body()?.success == true) {
                Result.success(true)
            } else {
                Result.failure(Exception(response.body()?.message ?: "Failed to add friend"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Collect a gift
     * @param userId The user collecting the gift
     * @param giftId The ID of the gift to collect
     * @return Result containing true if successfully collected
     */
    suspend fun collectGift(userId: Int, giftId: Int): Result<Boolean> {
        return try {
            val response = api.collectGift(userId, giftId)
            if (response.isSuccessful && response.body()?.success == true) {
                Result.success(true)
            } else {
                Result.failure(Exception(response.body()?.message ?: "Failed to collect gift"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Get conversations list
     */
    suspend fun getConversations(userId: Int): Result<List<com.garberen.widget.models.Conversation>> = try {
        // Success needs both a 2xx status and success == true in the body; a 2xx reply whose body
        // says false becomes a failure carrying the server's message.
        val response = api.getConversationsV2(userId)
        if (response.isSuccessful && response.body()?.success == true) {
            val gson = Gson()
            // The untyped data field is turned back into JSON and re-read as ConversationsData; if
            // that round trip throws, data is null and the call still succeeds with an empty list
            // rather than failing.
            val data = try {
                val json = gson.toJson(response.body()?.data)
                gson.fromJson<com.garberen.widget.network.ConversationsData>(json, com.garberen.widget.network.ConversationsData::class.java)
            } catch (e: Exception) { null }
            
            // Missing fields get fixed defaults: friendId 0, name "Unknown", time 0, unread 0,
            // offline, so entries with id 0 may appear more than once.
            val conversations = data?.conversations?.map { apiConv ->
                com.garberen.widget.models.Conversation(
                    friendId = apiConv.friend_id ?: 0,
                    friendName = apiConv.friend_name ?: "Unknown",
                    friendAvatar = apiConv.friend_avatar,
                    lastMessage = apiConv.last_message ?: "",
                    lastMessageTime = apiConv.last_message_time ?: 0L,
                    unreadCount = apiConv.unread_count ?: 0,
                    isOnline = apiConv.is_online ?: false
                )
            } ?: emptyList()
            
            Result.success(conversations)
        } else {
            Result.failure(Exception(response.body()?.message ?: "Failed to load conversations"))
        }
    } catch (e: Exception) { Result.failure(e) }

    /**
     * Get messages for a specific friend/user
     * @param userId The currently authenticated user's ID
     * @param friendId The ID of the user whose messages are requested
     * @return Result containing a list of Message models or an error
     */
    suspend fun getMessages(userId: Int, friendId: Int): Result<List<Message>> {
        return try {
            val response = api.getMessagesV2(userId, friendId)
            if (response.isSuccessful && response.body()?.success == true) {
                val gson = Gson()
                
                // Same round trip as for conversations: a data payload that doesn't fit
                // MessagesData yields an empty list, not an error.
                val data = try {
                    gson.fromJson<MessagesData>(gson.toJson(response.body()?.data), MessagesData::class.java)
                } catch (e: Exception) { null }
                
                // The other side of each message: the friend for the user's own messages, the
                // user for the friend's.
                val messages = data?.messages?.map { apiMsg ->
                    com.garberen.widget.models.Message(
                        id = apiMsg.message_id ?: 0,
                        senderId = apiMsg.sender_id ?: 0,
                        senderName = apiMsg.sender_name ?: "Unknown",
                        receiverId = if (apiMsg.sender_id == userId) friendId else userId,
                        content = apiMsg.content ?: "",
                        timestamp = apiMsg.timestamp ?: System.currentTimeMillis(),
                        isRead = apiMsg.is_read ?: false
                    )
                } ?: emptyList()
                
                Result.success(messages)
            } else {
                Result.failure(Exception(response.body()?.message ?: "Failed to load messages"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Get gifts for a user
     * @param userId The ID of the user checking their gifts
     * @return Result containing a list of Gift models or an error
     */
    suspend fun getGifts(userId: Int): Result<List<Gift>> {
        return try {
            val response = api.getGifts(userId)
            if (response.isSuccessful && response.body()?.success == true) {
                val gson = Gson()
                
                val data = try {
                    gson.fromJson<GiftsData>(gson.toJson(response.body()?.data), GiftsData::class.java)
                } catch (e: Exception) { null }
                
                val gifts = data?.gifts?.map { apiGift ->
                    val timestamp = try {
                        // A new formatter is built per gift because SimpleDateFormat is not
                        // thread-safe.
                        val formatter = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US)
                        formatter.parse(apiGift.timestamp ?: "")?.time ?: System.currentTimeMillis()
                    } catch (e: Exception) { System.currentTimeMillis() }

                    com.garberen.widget.models.Gift(
                        id = apiGift.id ?: 0,
                        senderId = apiGift.sender_id ?: 0,
                        senderName = apiGift.sender_name ?: "Unknown",
                        receiverId = userId,
                        giftType = try {
                            // Gift type names are matched case-insensitively against
                            // models.GiftType, so "food" becomes FOOD; a missing or unknown type
                            // becomes COINS without an error.
                            com.garberen.widget.models.GiftType.valueOf(apiGift.gift_type?.uppercase() ?: "COINS")
                        } catch (e: Exception) {
                            com.garberen.widget.models.GiftType.COINS
                        },
                        amount = apiGift.amount ?: 0,
                        message = apiGift.message,
                        timestamp = timestamp,
                        isCollected = apiGift.is_collected ?: false
                    )
                } ?: emptyList()
                
                Result.success(gifts)
            } else {
                Result.failure(Exception(response.body()?.message ?: "Failed to load gifts"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Send a gift to a friend
     * @param senderId The ID of the user sending the gift
     * @param receiverId The ID of the user receiving the gift
     * @param giftType The type of gift being sent
     * @param amount The quantity of the gift
     * @param message An optional message to accompany the gift
     * @return Result containing a boolean representing success or an error
     */
    suspend fun sendGift(
        senderId: Int,
        receiverId: Int,
        giftType: com.garberen.widget.models.GiftType,
        amount: Int,
        message: String?
    ): Result<Boolean> {
        return try {
            // The enum name is sent as is, so renaming a models.GiftType constant changes what the
            // server receives.
            val response = api.sendGift(senderId, receiverId, giftType.name, amount, message ?: "")
            if (response.isSuccessful && response.body()?.success == true) {
                Result.success(true)
            } else {
                Result.failure(Exception(response.body()?.message ?: "Failed to send gift"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Mark a message as read
     */
    suspend fun markAsRead(userId: Int, messageId: Int): Result<Boolean> {
        return try {
            val response = api.markAsReadV2(userId, messageId)
            if (response.isSuccessful && response.body()?.success == true) {
                Result.success(true)
            } else {
                Result.failure(Exception(response.body()?.message ?: "Failed to mark as read"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Send a chat message; succeeds only when the status is 2xx and the body reports success.
     */
    suspend fun sendMessage(
        senderId: Int,
        receiverId: Int,
        content: String
    ): Result<Boolean> {
        return try {
            val response = api.sendMessageV2(senderId, receiverId, content)
            if (response.isSuccessful && response.body()?.success == true) {
                Result.success(true)
            } else {
                Result.failure(Exception(response.body()?.message ?: "Failed to send message"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

     /**
     * Load friends from server API
     */
    suspend fun loadFriends(userId: Int): Result<List<Friend>> {
        return try {
            val response = api.getFriends(userId)
            // The body is checked for null before the !!, so the non-null assertion below cannot
            // throw.
            if (response.isSuccessful && response.body() != null) {
                val body = response.body()!!
                if (body.success) {
                    val gson = com.google.gson.Gson()
                    
                    // Use TypeToken for explicit parsing
                    val friendsList: List<ApiFriend> = try {
                        gson.fromJson(
                            gson.toJson(body.friends),
                            object : com.google.gson.reflect.TypeToken<List<ApiFriend>>() {}.type
                        ) ?: emptyList()
                    } catch (e: Exception) { emptyList<ApiFriend>() }
                    
                    // Missing fields default to id 0, "Unknown", "Pet" and level 1.
                    val parsedFriends = friendsList.map { apiFriend ->
                        Friend(
                            userId = apiFriend.user_id ?: 0,
                            username = apiFriend.username ?: "Unknown",
                            petName = apiFriend.pet_name ?: "Pet",
                            petLevel = apiFriend.pet_level ?: 1,
                            isOnline = apiFriend.is_online ?: false,
                            avatarUrl = apiFriend.avatar_url,
                            lastOnline = apiFriend.last_online ?: 0L
                        )
                    }
                    // The shared flow is replaced only on success; on any failure collectors keep
                    // the previous list.
                    _friends.value = parsedFriends
                    Result.success(_friends.value)
                } else {
                    // Unlike the other calls, the server's message is not passed on here.
                    Result.failure(Exception("Failed to load friends"))
                }
            } else {
                Result.failure(Exception("Failed to load friends"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Load leaderboard
     */
    suspend fun loadLeaderboard(): Result<List<LeaderboardEntry>> {
        // Always succeeds and clears the leaderboard flow.
        return try {
            // No leaderboard source; publishes an empty list
            val emptyLeaderboard = emptyList<LeaderboardEntry>()
            _leaderboard.value = emptyLeaderboard
            Result.success(emptyLeaderboard)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Load online friends from server
     * @param userId The currently authenticated user's ID
     * @return Result containing a list of online Friend models or an error
     */
    suspend fun loadOnlineFriends(userId: Int): Result<List<Friend>> {
        return try {
            // This fetches the whole friend list again and keeps only the online ones; _friends is
            // not updated by this call.
            val response = api.getFriends(userId)
            if (response.isSuccessful && response.body()?.success == true) {
                val gson = com.google.gson.Gson()
                
                // Use TypeToken for explicit parsing
                val friendsList: List<ApiFriend> = try {
                    // The !! holds because success == true above means the body was non-null.
                    val json = gson.toJson(response.body()!!.friends)
                    gson.fromJson(
                        json,
                        object : com.google.gson.reflect.TypeToken<List<ApiFriend>>() {}.type
                    ) ?: emptyList()
                } catch (e: Exception) { emptyList<ApiFriend>() }
                
                // Only is_online == true passes, so a null is treated as offline; isOnline is then
                // set to true for every entry.
                val online = friendsList.filter { it.is_online == true }.map { apiFriend ->
                    Friend(
                        userId = apiFriend.user_id ?: 0,
                        username = apiFriend.username ?: "Unknown",
                        petName = apiFriend.pet_name ?: "Pet",
                        petLevel = apiFriend.pet_level ?: 1,
                        isOnline = true,
                        avatarUrl = apiFriend.avatar_url,
                        lastOnline = apiFriend.last_online ?: 0L
                    )
                }
                // Replaced only on success, as with _friends.
                _onlineFriends.value = online
                Result.success(online)
            } else {
                Result.failure(Exception("Failed to load online friends"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
