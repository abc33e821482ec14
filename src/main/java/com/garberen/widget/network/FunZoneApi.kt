/*
 * Declares the Retrofit contract for the app's HTTP backend. Each suspend method stands for one
 * request whose relative path, verb and parameters come from its annotations, and a Retrofit
 * instance built elsewhere supplies the implementation. Most calls send form-encoded fields or
 * query parameters and return a Response wrapping a small data class with a success flag. The
 * multiplayer calls instead use path-style URLs with a room id placeholder and return types from
 * MultiplayerManager. Several server scripts are shared by many methods, so the server can tell
 * those calls apart only by the verb, the set of fields sent or an action field.
 */
package com.garberen.widget.network

import com.garberen.widget.minigames.MultiplayerManager.GameRoom
import com.garberen.widget.minigames.MultiplayerManager.GameState
import com.garberen.widget.minigames.MultiplayerManager.Player
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * API Retrofit pour FunZone
 */
interface FunZoneApi {

    // ==================== 1. AUTHENTIFICATION ====================

    @FormUrlEncoded
    @POST("auth/login.php")
    suspend fun login(
        @Field("email") email: String,
        @Field("password") password: String
    ): Response<AuthResponse>

    /**
     * Returns the same AuthResponse shape as login, so username, email and token can each be null
     * and must be checked, for example when the server answers success=false with only a message.
     */
    @FormUrlEncoded
    @POST("auth/register.php")
    suspend fun register(
        @Field("username") username: String,
        @Field("email") email: String,
        @Field("password") password: String
    ): Response<AuthResponse>

    // ==================== 3. SOCIAL - AMIS ====================

    @GET("social/friends.php")
    suspend fun getFriends(@Query("user_id") userId: Int): Response<FriendsResponse>

    /**
     * Uses the same GET script as getFriends but sends no user_id, so the request built here names
     * no user. The reply is read as the generic BasicResponse rather than FriendsResponse.
     */
    @GET("social/friends.php")
    suspend fun getFriendsWithToken(): Response<BasicResponse>

    /**
     * Ends the friendship between user_id and friend_id, on both sides.
     */
    @FormUrlEncoded
    @POST("social/friends.php")
    suspend fun removeFriend(
        @Field("user_id") userId: Int,
        @Field("friend_id") friendId: Int,
        @Field("action") action: String = "remove"
    ): Response<BasicResponse>

    /**
     * The GET on requests.php lists requests, while the three POSTs below reuse the same script
     * for different operations.
     */
    @GET("social/requests.php")
    suspend fun getFriendRequests(@Query("user_id") userId: Int): Response<RequestsResponse>

    /**
     * Of the three POSTs to requests.php, this is the only one that sends sender_id and
     * receiver_id and no action field, so the server can only tell it apart by those fields.
     */
    @FormUrlEncoded
    @POST("social/requests.php")
    suspend fun sendFriendRequest(
        @Field("sender_id") senderId: Int,
        @Field("receiver_id") receiverId: Int
    ): Response<BasicResponse>

    /**
     * Kotlin fills in the default "accept" at the call site, so callers normally pass only
     * requestId. Passing another string sends a different action to the same script.
     */
    @FormUrlEncoded
    @POST("social/requests.php")
    suspend fun acceptFriendRequest(
        @Field("request_id") requestId: Int,
        @Field("action") action: String = "accept"
    ): Response<BasicResponse>

    /**
     * Identical to acceptFriendRequest except for the default action value "decline".
     */
    @FormUrlEncoded
    @POST("social/requests.php")
    suspend fun declineFriendRequest(
        @Field("request_id") requestId: Int,
        @Field("action") action: String = "decline"
    ): Response<BasicResponse>

    /**
     * Retrofit URL-encodes the query text, so spaces or accented characters in a search reach the
     * server as one parameter.
     */
    @GET("social/search.php")
    suspend fun searchUsers(
        @Query("user_id") userId: Int,
        @Query("query") query: String
    ): Response<SearchResponse>

    /**
     * Lives under friends/ rather than social/ like the other friend calls.
     */
    @GET("friends/suggestions.php")
    suspend fun getSuggestedFriends(@Query("user_id") userId: Int): Response<BasicResponse>

    /**
     * Retrofit omits query parameters whose value is null, so unset filters vanish from the URL.
     * getAllUsers() requests page=1&limit=50&sort_by=username. getAllUsers(page = 2, excludeUserId
     * = 7) adds exclude_user_id=7 but still no pet_type.
     */
    @GET("users/list.php")
    suspend fun getAllUsers(
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 50,
        @Query("sort_by") sortBy: String = "username",
        @Query("pet_type") petType: String? = null,
        @Query("exclude_user_id") excludeUserId: Int? = null
    ): Response<BasicResponse>

    /**
     * The typed wrapper still holds List<Any>, so each element must be inspected by the caller.
     */
    @GET("social/conversations.php")
    suspend fun getConversations(@Query("user_id") userId: Int): Response<ConversationsResponse>

    /**
     * Sends exactly the same request as getConversations. Only the declared response type differs,
     * so the same reply is read into BasicResponse's message and data map instead of a
     * conversations list.
     */
    @GET("social/conversations.php")
    suspend fun getConversationsV2(@Query("user_id") userId: Int): Response<BasicResponse>

    /**
     * Sends neither user_id nor any other parameter, so the request built here carries no user
     * identity.
     */
    @GET("social/conversations.php")
    suspend fun getConversationsWithToken(): Response<BasicResponse>

    // ==================== 4. MESSAGES ====================

    @GET("social/messages.php")
    suspend fun getMessages(
        @Query("user_id") userId: Int,
        @Query("friend_id") friendId: Int
    ): Response<MessagesResponse>

    /**
     * Same URL and parameters as getMessages, parsed into BasicResponse instead of
     * MessagesResponse.
     */
    @GET("social/messages.php")
    suspend fun getMessagesV2(
        @Query("user_id") userId: Int,
        @Query("friend_id") friendId: Int
    ): Response<BasicResponse>

    /**
     * Sends only friend_id; the other side of the conversation is not named in this request.
     */
    @GET("social/messages.php")
    suspend fun getMessagesWithToken(@Query("friend_id") friendId: Int): Response<BasicResponse>

    /**
     * The text travels in a field named "message".
     */
    @FormUrlEncoded
    @POST("social/messages.php")
    suspend fun sendMessage(
        @Field("sender_id") senderId: Int,
        @Field("receiver_id") receiverId: Int,
        @Field("message") message: String
    ): Response<BasicResponse>

    /**
     * Same script as sendMessage, but the text travels in a field named "content". A server
     * reading one name will not see the other.
     */
    @FormUrlEncoded
    @POST("social/messages.php")
    suspend fun sendMessageV2(
        @Field("sender_id") senderId: Int,
        @Field("receiver_id") receiverId: Int,
        @Field("content") content: String
    ): Response<BasicResponse>

    /**
     * Sends a JSON body rather than form fields. The configured converter serializes the map, so
     * its keys become the JSON property names, and this signature fixes none of them.
     */
    @Headers("Content-Type: application/json")
    @POST("social/messages.php")
    suspend fun sendMessageWithToken(@Body request: Map<String, Any>): Response<BasicResponse>

    /**
     * A PUT with a form-encoded body that marks a single message by id.
     */
    @FormUrlEncoded
    @PUT("social/messages.php")
    suspend fun markAsReadV2(
        @Field("user_id") userId: Int,
        @Field("message_id") messageId: Int
    ): Response<BasicResponse>

    /**
     * The map's values are restricted to Int, and the whole map is sent as the JSON body.
     */
    @Headers("Content-Type: application/json")
    @PUT("social/messages.php")
    suspend fun markMessagesReadWithToken(@Body request: Map<String, Int>): Response<BasicResponse>

    // ==================== 5. VISITE ANIMAUX AMIS ====================

    @GET("social/visit.php")
    suspend fun getPetData(@Query("friend_id") friendId: Int): Response<BasicResponse>

    /**
     * Posts only friend_id; the acting user is not named in the fields.
     */
    @FormUrlEncoded
    @POST("social/visit.php")
    suspend fun feedFriendPet(@Field("friend_id") friendId: Int): Response<BasicResponse>

    // ==================== 6. MISSIONS ====================

    @GET("missions/get.php")
    suspend fun getDailyMissions(@Query("user_id") userId: Int): Response<MissionsResponse>

    /**
     * Both ids are required. The outcome is reported only through BasicResponse's success and
     * message.
     */
    @FormUrlEncoded
    @POST("missions/claim.php")
    suspend fun claimMissionReward(
        @Field("user_id") userId: Int,
        @Field("mission_id") missionId: Int
    ): Response<BasicResponse>

    // ==================== 7. CADEAUX ====================

    @GET("gifts.php")
    suspend fun getGifts(@Query("user_id") userId: Int): Response<BasicResponse>

    /**
     * No check is made here on amount or giftType, so zero, negative or unknown values reach the
     * server as passed. All five fields are always sent.
     */
    @FormUrlEncoded
    @POST("gifts.php")
    suspend fun sendGift(
        @Field("sender_id") senderId: Int,
        @Field("receiver_id") receiverId: Int,
        @Field("gift_type") giftType: String,
        @Field("amount") amount: Int,
        @Field("message") message: String
    ): Response<BasicResponse>

    /**
     * Uses PUT with form fields, where sendGift uses POST on the same script.
     */
    @FormUrlEncoded
    @PUT("gifts.php")
    suspend fun collectGift(
        @Field("user_id") userId: Int,
        @Field("gift_id") giftId: Int
    ): Response<BasicResponse>

    // ==================== 8. NOTIFICATIONS ====================

    @GET("notifications/get.php")
    suspend fun getNotifications(@Query("user_id") userId: Int): Response<NotificationsResponse>

    /**
     * Different script from getNotifications but read into the same NotificationsResponse shape.
     */
    @GET("pet/get_notifications.php")
    suspend fun getPetNotifications(@Query("user_id") userId: Int): Response<NotificationsResponse>

    /**
     * Marks one notification by id. The user_id is sent alongside it in the form body.
     */
    @FormUrlEncoded
    @POST("notifications/mark_read.php")
    suspend fun markNotificationRead(
        @Field("user_id") userId: Int,
        @Field("notification_id") notificationId: Int
    ): Response<BasicResponse>

    // ==================== 9. EVENTS & BONUS ====================

    @FormUrlEncoded
    @POST("events/claim_bonus.php")
    suspend fun claimEventBonus(
        @Field("user_id") userId: Int,
        @Field("event_type") eventType: String
    ): Response<BasicResponse>

    // ==================== 10. PROFIL JOUEUR ====================

    @GET("user/profile.php")
    suspend fun getUserProfile(@Query("user_id") userId: Int): Response<ProfileResponse>

    /**
     * Same script as getUserProfile but sends no user_id and reads into BasicResponse.
     */
    @GET("user/profile.php")
    suspend fun getProfile(): Response<BasicResponse>

    /**
     * Username and email are always sent together, so updating one requires passing the current
     * value of the other.
     */
    @FormUrlEncoded
    @POST("user/update_profile.php")
    suspend fun updateProfile(
        @Field("user_id") userId: Int,
        @Field("username") username: String,
        @Field("email") email: String
    ): Response<BasicResponse>

    // ==================== 11. ADMIN ====================

    @GET("admin/dashboard_stats.php")
    suspend fun getDashboardStats(): Response<BasicResponse>

    /**
     * The admin calls send admin_id as an ordinary form field next to the target user_id. It is
     * the only admin identification these requests carry themselves.
     */
    @FormUrlEncoded
    @POST("admin/reset_pet.php")
    suspend fun resetPet(
        @Field("admin_id") adminId: Int,
        @Field("user_id") userId: Int
    ): Response<BasicResponse>

    /**
     * durationDays is sent as given; its meaning for zero or negative values is left to the
     * server.
     */
    @FormUrlEncoded
    @POST("admin/ban_user.php")
    suspend fun banUser(
        @Field("admin_id") adminId: Int,
        @Field("user_id") userId: Int,
        @Field("reason") reason: String,
        @Field("duration_days") durationDays: Int
    ): Response<BasicResponse>

    /**
     * Adding and removing coins go to separate scripts, so the method chosen decides the direction
     * of the change, not the sign of amount.
     */
    @FormUrlEncoded
    @POST("admin/add_coins.php")
    suspend fun addCoins(
        @Field("admin_id") adminId: Int,
        @Field("user_id") userId: Int,
        @Field("amount") amount: Int,
        @Field("reason") reason: String
    ): Response<BasicResponse>

    /**
     * Same fields as addCoins; only the script path differs.
     */
    @FormUrlEncoded
    @POST("admin/remove_coins.php")
    suspend fun removeCoins(
        @Field("admin_id") adminId: Int,
        @Field("user_id") userId: Int,
        @Field("amount") amount: Int,
        @Field("reason") reason: String
    ): Response<BasicResponse>

    /**
     * Unlike the other admin calls, this one sends no admin_id.
     */
    @GET("admin/user_activity.php")
    suspend fun getUserActivity(@Query("user_id") userId: Int): Response<BasicResponse>

    /**
     * Deletes a message by id, sending admin_id alongside it.
     */
    @FormUrlEncoded
    @POST("admin/delete_message.php")
    suspend fun deleteMessage(
        @Field("admin_id") adminId: Int,
        @Field("message_id") messageId: Int
    ): Response<BasicResponse>

    // ==================== DONNEES STRUCTUREES ====================

    data class AuthResponse(
        val success: Boolean,
        val message: String?,
        val username: String?,
        val email: String?,
        val token: String?
    )

    /**
     * data is an untyped map whose nested value types depend on the converter, so callers must
     * check types before casting. It is null when the reply has no data.
     */
    data class BasicResponse(
        val success: Boolean,
        val message: String?,
        val data: Map<String, Any>? = null
    )

    /**
     * As with the list wrappers below, elements are typed Any, and a null list means the field was
     * absent from the reply rather than empty.
     */
    data class FriendsResponse(
        val success: Boolean,
        val friends: List<Any>?
    )

    /**
     * Filled only by getFriendRequests.
     */
    data class RequestsResponse(
        val success: Boolean,
        val requests: List<Any>?
    )

    /**
     * Filled only by searchUsers.
     */
    data class SearchResponse(
        val success: Boolean,
        val results: List<Any>?
    )

    /**
     * Filled only by getConversations.
     */
    data class ConversationsResponse(
        val success: Boolean,
        val conversations: List<Any>?
    )

    /**
     * Filled only by getMessages.
     */
    data class MessagesResponse(
        val success: Boolean,
        val messages: List<Any>?
    )

    /**
     * Filled only by getDailyMissions.
     */
    data class MissionsResponse(
        val success: Boolean,
        val missions: List<Any>?
    )

    /**
     * Shared by getNotifications and getPetNotifications.
     */
    data class NotificationsResponse(
        val success: Boolean,
        val notifications: List<Any>?
    )

    /**
     * profile is Any?, so its structure is whatever the converter produced.
     */
    data class ProfileResponse(
        val success: Boolean,
        val profile: Any?
    )

    // ==================== 12. GESTION ANIMAL ====================

    @GET("pet/load.php")
    suspend fun loadPet(@Query("user_id") userId: Int): Response<PetDataResponse>

    /**
     * The whole pet state travels as one string field, so callers must serialize it first.
     * Retrofit then form-encodes it for transport.
     */
    @FormUrlEncoded
    @POST("pet/save.php")
    suspend fun savePet(
        @Field("user_id") userId: Int,
        @Field("pet_data") petData: String
    ): Response<SaveResponse>

    /**
     * Ajoute une entrée au journal de l'animal
     */
    @FormUrlEncoded
    @POST("pet/journal.php")
    suspend fun addJournalEntry(
        @Field("user_id") userId: Int,
        @Field("entry_type") entryType: String,
        @Field("description") description: String
    ): Response<BasicResponse>

    /**
     * data is Any? and must be inspected before use.
     */
    data class PetDataResponse(
        val success: Boolean,
        val data: Any?
    )

    /**
     * petId is nullable, so a successful save may still come back without an id.
     */
    data class SaveResponse(
        val success: Boolean,
        val message: String?,
        val petId: Int?
    )

    // ==================== 13. COLOR MATCH PROGRESSION ====================

    @GET("colormatch/get_progress.php")
    suspend fun getColorMatchProgress(@Query("user_id") userId: Int): Response<ColorMatchProgressResponse>

    /**
     * Level, stars and score are sent as given, with no range check here.
     */
    @FormUrlEncoded
    @POST("colormatch/save_progress.php")
    suspend fun saveColorMatchProgress(
        @Field("user_id") userId: Int,
        @Field("level") level: Int,
        @Field("stars") stars: Int,
        @Field("score") score: Int
    ): Response<BasicResponse>

    /**
     * progress is an untyped map, null when the reply carries none.
     */
    data class ColorMatchProgressResponse(
        val success: Boolean,
        val progress: Map<String, Any>?
    )

    // ==================== 14. STATUTS EN LIGNE / HORS LIGNE ====================

    @FormUrlEncoded
    @POST("user_status.php")
    suspend fun updateOnlineStatus(
        @Field("user_id") userId: Int,
        @Field("status") status: String
    ): Response<BasicResponse>

    /**
     * Same script as updateOnlineStatus, read with GET instead of POST.
     */
    @GET("user_status.php")
    suspend fun getOnlineStatus(@Query("user_id") userId: Int): Response<BasicResponse>

    /**
     * A POST with no fields, query or body parameters, so the request carries only the path.
     */
    @POST("user_status.php")
    suspend fun updateSession(): Response<BasicResponse>

    // ==================== COMPATIBILITE ====================

    @FormUrlEncoded
    @POST("user/update.php")
    suspend fun updateUser(
        @Field("pseudo") pseudo: String,
        @Field("email") email: String
    ): Response<BasicResponse>

    // ==================== FIREBASE CLOUD MESSAGING (FCM) ====================

    /**
     * Met à jour le token FCM de l'utilisateur pour les notifications push
     */
    @FormUrlEncoded
    @POST("user/update_fcm_token.php")
    suspend fun updateFcmToken(
        @Field("user_id") userId: Int,
        @Field("fcm_token") fcmToken: String
    ): Response<BasicResponse>

    // ==================== VISITES ====================

    /**
     * Enregistre une visite chez un ami
     */
    @FormUrlEncoded
    @POST("social/visit_history.php")
    suspend fun recordVisit(
        @Field("visitor_id") visitorId: Int,
        @Field("visited_id") visitedId: Int
    ): Response<BasicResponse>

    /**
     * Récupère l'historique des visites
     */
    @GET("social/visit_history.php")
    suspend fun getVisitHistory(@Query("user_id") userId: Int): Response<VisitsResponse>

    /**
     * Filled only by getVisitHistory.
     */
    data class VisitsResponse(
        val success: Boolean,
        val visits: List<Any>?
    )

    // ==================== COMMENTAIRES DE VISITE ====================

    /**
     * Récupère les commentaires de visite d'un utilisateur
     */
    @GET("social/visit_comments.php")
    suspend fun getVisitComments(@Query("user_id") userId: Int): Response<CommentsResponse>

    /**
     * Ajoute un commentaire de visite
     */
    @FormUrlEncoded
    @POST("social/visit_comments.php")
    suspend fun addVisitComment(
        @Field("user_id") userId: Int,
        @Field("visited_id") visitedId: Int,
        @Field("comment") comment: String
    ): Response<BasicResponse>

    /**
     * Filled only by getVisitComments.
     */
    data class CommentsResponse(
        val success: Boolean,
        val comments: List<Any>?
    )

    // ==================== DÉFIS ====================

    /**
     * Récupère les défis d'un utilisateur
     */
    @GET("social/challenges.php")
    suspend fun getChallenges(@Query("user_id") userId: Int): Response<ChallengesResponse>

    /**
     * Envoie un défi à un ami
     */
    @FormUrlEncoded
    @POST("social/challenges.php")
    suspend fun createChallenge(
        @Field("challenger_id") challengerId: Int,
        @Field("opponent_id") opponentId: Int,
        @Field("game_type") gameType: String
    ): Response<BasicResponse>

    /**
     * Accepte un défi
     */
    @FormUrlEncoded
    @POST("social/challenges.php")
    suspend fun acceptChallenge(
        @Field("challenge_id") challengeId: Int,
        @Field("action") action: String = "accept"
    ): Response<BasicResponse>

    /**
     * Refuse un défi
     */
    @FormUrlEncoded
    @POST("social/challenges.php")
    suspend fun declineChallenge(
        @Field("challenge_id") challengeId: Int,
        @Field("action") action: String = "decline"
    ): Response<BasicResponse>

    /**
     * Soumet son score pour un défi
     */
    @FormUrlEncoded
    @POST("social/challenges.php")
    suspend fun submitChallengeScore(
        @Field("challenge_id") challengeId: Int,
        @Field("user_id") userId: Int,
        @Field("score") score: Int
    ): Response<BasicResponse>

    /**
     * Filled only by getChallenges. The other calls on the same challenges script return
     * BasicResponse.
     */
    data class ChallengesResponse(
        val success: Boolean,
        val challenges: List<Any>?
    )

    // ==================== ONLINE: SALONS MULTIJOUEUR ====================

    /**
     * Crée un salon de jeu multijoueur
     */
    @FormUrlEncoded
    @POST("multiplayer/rooms/create")
    suspend fun createGameRoom(
        @Field("user_id") userId: Int,
        @Field("game_type") gameType: String,
        @Field("room_name") roomName: String,
        @Field("max_players") maxPlayers: Int,
        @Field("is_private") isPrivate: Boolean
    ): Response<GameRoom>

    /**
     * Rejoint un salon existant
     */
    @FormUrlEncoded
    @POST("multiplayer/rooms/{room_id}/join")
    suspend fun joinGameRoom(
        @Field("user_id") userId: Int,
        @Path("room_id") roomId: Int
    ): Response<Unit>

    /**
     * Quitte un salon
     */
    @FormUrlEncoded
    @POST("multiplayer/rooms/{room_id}/leave")
    suspend fun leaveGameRoom(
        @Field("user_id") userId: Int,
        @Path("room_id") roomId: Int
    ): Response<Unit>

    /**
     * Récupère la liste des joueurs dans un salon
     */
    @GET("multiplayer/rooms/{room_id}/players")
    suspend fun getRoomPlayers(@Path("room_id") roomId: Int): Response<List<Player>>

    /**
     * Envoie une action de jeu au serveur
     */
    @FormUrlEncoded
    @POST("multiplayer/rooms/{room_id}/action")
    suspend fun sendGameAction(
        @Path("room_id") roomId: Int,
        @Field("user_id") userId: Int,
        @Field("action_type") actionType: String,
        @FieldMap data: Map<String, @JvmSuppressWildcards Any>
    ): Response<Unit>

    /**
     * Récupère l'état actuel du jeu
     */
    @GET("multiplayer/rooms/{room_id}/state")
    suspend fun getGameState(@Path("room_id") roomId: Int): Response<GameState>

    /**
     * Démarre une partie multijoueur
     */
    @POST("multiplayer/rooms/{room_id}/start")
    suspend fun startMultiplayerGame(@Path("room_id") roomId: Int): Response<Unit>

    /**
     * Récupère la liste des salons disponibles
     */
    @GET("multiplayer/rooms")
    suspend fun getAvailableRooms(@Query("game_type") gameType: String): Response<List<GameRoom>>
}
