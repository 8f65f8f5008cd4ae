/*
 * Carries one offline answer whose value is a map of named doubles, alongside the question, date,
 * response time and optional poll it overrides from OfflineAttemptAnswer.
 */
package com.m360.android.core.attempt.data.api.entity.offline.answer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class CoordinateOfflineAnswer(
    @Json(name = "question") override val question: String,
    @Json(name = "date") override val date: DateTime,
    @Json(name = "self") val self: Map<String, Double>,
    @Json(name = "responseTime") override val responseTime: Long,
    @Json(name = "poll") override val poll: String? = null
) : OfflineAttemptAnswer() {
    /**
     * Packs a coordinate pair into the map under keys "x" and "y", e.g. x=0.5, y=1.0 gives {x=0.5,
     * y=1.0}, and leaves poll at its null default.
     */
    constructor(
        question: String,
        date: DateTime,
        x: Double,
        y: Double,
        responseTime: Long
    ) : this(question, date, mapOf("x" to x, "y" to y), responseTime)
}
