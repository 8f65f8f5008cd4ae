package com.m360.android.core.attempt.data.api.entity.offline.answer

import com.m360.android.core.attempt.data.api.entity.online.answer.PostResponseMediasSelf
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import org.joda.time.DateTime

/**
 * This class represents an open question answer to be stored when an attempt is saved without
 * internet connection.
 */
@JsonClass(generateAdapter = true)
public data class OpenOfflineAnswer(
    @Json(name = "question")
    override val question: String?,

    @Json(name = "poll")
    override val poll: String?,

    @Json(name = "date")
    override val date: DateTime,

    @Json(name = "self")
    public val self: PostResponseMediasSelf,

    @Json(name = "responseTime")
    override val responseTime: Long,
) : OfflineAttemptAnswer()
