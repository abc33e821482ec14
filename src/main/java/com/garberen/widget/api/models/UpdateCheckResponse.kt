/*
 * Maps an update-check reply from JSON through Gson's SerializedName keys; no field has a default,
 * so each key is expected in the body.
 */
package com.garberen.widget.api.models

import com.google.gson.annotations.SerializedName

data class UpdateCheckResponse(
    @SerializedName("update_available") val updateAvailable: Boolean,
    @SerializedName("latest_version") val latestVersion: String,
    @SerializedName("version_code") val versionCode: Int,
    @SerializedName("download_url") val downloadUrl: String,
    @SerializedName("file_size") val fileSize: String,
    @SerializedName("release_date") val releaseDate: String,
    @SerializedName("changelog") val changelog: String,  // Retourné comme String dans votre API
    @SerializedName("force_update") val forceUpdate: Boolean
)
