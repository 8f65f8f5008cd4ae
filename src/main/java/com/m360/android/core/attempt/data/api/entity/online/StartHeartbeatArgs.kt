/*
 * Request body with one flag, createNewTimelog, which is true unless the caller passes false.
 */
package com.m360.android.core.attempt.data.api.entity.online

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class StartHeartbeatArgs(
    @Json(name = "createNewTimelog")
    public val createNewTimelog: Boolean = true,
)
