/*
 * Describes the JSON shape of a question course element, annotated so that Moshi builds its
 * adapter; @Json maps each server key, such as "qtype" or "list1", onto a property.
 */
package com.m360.android.core.courseelement.data.api.entity

import com.m360.android.core.courseelement.core.entity.ApiOpenModeType
import com.m360.android.core.courseelement.core.entity.ApiQuestionType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

/**
 * Only _id and qtype have no default, so a JSON object lacking either cannot be read; every other
 * key may be left out and then takes the default shown, null or false.
 */
@JsonClass(generateAdapter = true)
class ApiQuestion(
    @Json(name ="_id") val id: String,
    @Json(name ="author") val author: String? = null,
    @Json(name ="name") val name: String? = null,
    @Json(name ="modifiedAt") val modifiedAt: DateTime? = null,
    @Json(name ="media") val linkedMedia: String? = null,
    @Json(name ="createdFor") val createdFor: String? = null,
    @Json(name ="description") val description: String? = null,
    @Json(name ="qtype") val questionType: ApiQuestionType,
    @Json(name ="order") val order: Boolean = false,
    @Json(name ="questionYN") val isYesNoQuestion: Boolean = false,
    @Json(name ="answers") val multiChoiceAnswers: List<String>? = null,
    @Json(name ="questionText") val gapQuestionText: String? = null,
    @Json(name ="list1")  val linkerList1: List<String>? = null,
    @Json(name ="list2") val linkerList2: List<String>? = null,
    @Json(name ="openMode") val openMode: ApiOpenModeType? = null,
    @Json(name ="list") val orderList: List<String>? = null,
    @Json(name ="image") val image: ApiImageDetailed? = null
): ApiCourseElement()
