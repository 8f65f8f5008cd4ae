package com.m360.android.core.attempt.data.api.entity.offline.answer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import org.joda.time.DateTime

/**
 * This class represents a string list answer to be stored when an attempt is saved without
 * internet connection.
 */
@JsonClass(generateAdapter = true)
public data class StringListOfflineAnswer (
    @Json(name = "question")
    override val question: String,

    @Json(name = "date")
    override val date: DateTime,

	@Json(name = "self")
	val self: List<String>,

    @Json(name = "responseTime")
    override val responseTime: Long,

    @Json(name = "poll")
    override val poll: String? = null
) : OfflineAttemptAnswer()
