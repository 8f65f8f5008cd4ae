/*
 * Holds one question or poll response in its JSON shape, mapping keys such as "_id", "self" and
 * "qtype" to Kotlin property names. Moshi generates its adapter from the annotation. Only id is
 * required; every other property defaults to null when its key is absent.
 */
package com.m360.android.core.attempt.data.api.entity

import com.m360.android.core.attempt.data.api.entity.answer.ApiCollectedAnswer
import com.m360.android.core.courseelement.core.entity.ApiQuestionType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiQuestionResponse(

    @Json(name = "_id")
    val id : String,

    @Json(name = "question")
    val questionId : String? = null,

    @Json(name = "poll")
    val pollId : String? = null,

    @Json(name = "company")
    val company : String? = null,

    @Json(name = "self")
    val collectedAnswer : ApiCollectedAnswer? = null,

    @Json(name = "success")
    val success : Boolean? = null,

    @Json(name = "attempt")
    val attempt : String? = null,

    @Json(name = "qtype")
    val questionType: ApiQuestionType? = null,
)
