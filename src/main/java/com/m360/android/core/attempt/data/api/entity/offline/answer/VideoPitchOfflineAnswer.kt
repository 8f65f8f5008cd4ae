/*
 * Holds an offline video pitch answer as a JSON-mapped record: the inherited question, poll, date
 * and responseTime plus a required self media entry, each JSON key matching its property name.
 */
package com.m360.android.core.attempt.data.api.entity.offline.answer

import com.m360.android.core.attempt.data.api.entity.online.answer.PostResponseMedias
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class VideoPitchOfflineAnswer(
    @Json(name = "question") override val question: String?,
    @Json(name = "poll") override val poll: String?,
    @Json(name = "date") override val date: DateTime,
    @Json(name = "self") val self: PostResponseMedias.PostResponseMediasSelf,
    @Json(name = "responseTime") override val responseTime: Long
) : OfflineAttemptAnswer()
