/*
 * Carries one offline answer holding a single boolean, plus the question, date, response time and
 * optional poll overridden from OfflineAttemptAnswer, each stored under the JSON key of its own
 * name.
 */
package com.m360.android.core.attempt.data.api.entity.offline.answer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class BooleanOfflineAnswer(
    @Json(name = "question") override val question: String,
    @Json(name = "date") override val date: DateTime,
    @Json(name = "self") val self: Boolean,
    @Json(name = "responseTime") override val responseTime: Long,
    @Json(name = "poll") override val poll: String? = null
) : OfflineAttemptAnswer()
