/*
 * Describes one catalog training as the API sends it in JSON, and Moshi generates the adapter that
 * reads it. Each @Json name is the wire key, and any field with a default may be absent from the
 * payload; the catalog mapper later picks the training type from collection or startDate.
 */
package com.m360.android.catalog.data.api.entity

import com.m360.android.core.course.data.api.entity.ApiCourseProgress
import com.m360.android.core.course.data.api.entity.ApiExternalContent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * programProgress is kept untyped as Any? and is handed unchanged to the program progress factory
 * when no course progress is present.
 */
@JsonClass(generateAdapter = true)
data class ApiTraining(
    @Json(name = "_id")
    val id: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "author")
    val authorId: String,
    @Json(name = "skills")
    val skills: List<String> = listOf(),
    @Json(name = "userCourseProgress")
    val courseProgress: ApiCourseProgress? = null,
    @Json(name = "mobileFriendly")
    val isMobileFriendly: Boolean? = true,
    @Json(name = "userSessionProgress")
    val programProgress: Any? = null,
    @Json(name = "startDate")
    val startDate: String? = null,
    @Json(name = "courseDuration")
    val courseDuration: Int? = null,
    @Json(name = "programDuration")
    val programDuration: Int? = null,
    @Json(name = "programDurationType")
    val programDurationType: String? = null,
    @Json(name = "externalContent")
    val externalContent: ApiExternalContent? = null,
    @Json(name = "collection")
    val collection: ApiTrainingCollectionType? = null,
    @Json(name = "libraryImage")
    val libraryImage: String? = null,
)
