/*
 * Holds one offline answer whose self value is a PostResponseMediasSelf; question and poll may be
 * null, and each property names the JSON key it maps to.
 */
package com.m360.android.core.attempt.data.api.entity.offline.answer

import com.m360.android.core.attempt.data.api.entity.online.answer.PostResponseMediasSelf
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class MediaOfflineAnswer(
    @Json(name = "question") override val question: String?,
    @Json(name = "poll") override val poll: String?,
    @Json(name = "date") override val date: DateTime,
    @Json(name = "self") val self: PostResponseMediasSelf,
    @Json(name = "responseTime") override val responseTime: Long
) : OfflineAttemptAnswer()
