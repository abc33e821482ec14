/*
 * Describes a partial stat change: every field defaults to null, so a caller fills only the stats
 * it changes; Gson's default settings leave null fields out of the JSON.
 */
package com.garberen.widget.api.models

import com.google.gson.annotations.SerializedName

data class UpdateStatsRequest(
    @SerializedName("hunger") val hunger: Int? = null,
    @SerializedName("happiness") val happiness: Int? = null,
    @SerializedName("energy") val energy: Int? = null,
    @SerializedName("intelligence") val intelligence: Int? = null,
    @SerializedName("cleanliness") val cleanliness: Int? = null,
    @SerializedName("level") val level: Int? = null,
    @SerializedName("experience") val experience: Int? = null,
    @SerializedName("coins") val coins: Int? = null
)
