/*
 * Declares the poll course element as a Moshi codegen class. The annotations map each JSON key to
 * a property, and parameters with defaults may be absent from the JSON, while _id and qtype must
 * be present.
 */
package com.m360.android.core.courseelement.data.api.entity

import com.m360.android.core.courseelement.core.entity.ApiOpenModeType
import com.m360.android.core.courseelement.core.entity.ApiQuestionType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/**
 * Kotlin defaults apply only to keys missing from the JSON. A key present with null for a non-null
 * property, such as order, fails parsing.
 */
@JsonClass(generateAdapter = true)
class ApiPoll(
        @Json(name = "_id")
        val id : String,

        @Json(name = "author")
        val author : String? = null,

        @Json(name = "name")
        val name : String? = null,

        @Json(name = "modifiedAt")
        val modifiedAt : DateTime? = null,

        @Json(name = "media")
        val linkedMedia : String? = null,

        @Json(name = "createdFor")
        val createdFor : String? = null,

        @Json(name = "description")
        val description : String? = null,

        @Json(name = "qtype")
        val questionType : ApiQuestionType,

        @Json(name = "order")
        val order : Boolean = false,

        @Json(name = "answers")
        val answers : List<String>? = null,

        @Json(name = "openMode")
        val openMode : ApiOpenModeType? = null

) : ApiCourseElement()
