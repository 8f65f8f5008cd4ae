/*
 * Extension functions convert element summaries and element-type enums between the API, Realm and
 * entity forms. Realm keeps the element collection as a string, and the entity side turns it back
 * into a CourseElementType. The API-to-entity type conversion accepts only four types and rejects
 * any others.
 */
package com.m360.android.core.course.data.mapper

import com.m360.android.core.course.core.entity.ElementSummary
import com.m360.android.core.course.data.api.entity.ApiCourseElementType
import com.m360.android.core.course.data.api.entity.ApiElementSummary
import com.m360.android.core.course.data.realm.entity.RealmElementSummary
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.utils.realm.RealmEnumMapper

/**
 * The collection is stored as its enum constant name.
 */
internal fun ApiElementSummary.toRealm(): RealmElementSummary = RealmElementSummary(
    id = id,
    collectionStringValue = collection.name,
    name = name
)

/**
 * The stored string is turned back into a CourseElementType by RealmEnumMapper. The !! throws if
 * that lookup returns null.
 */
internal fun RealmElementSummary.toEntity(): ElementSummary = ElementSummary(
    id = id,
    collection = RealmEnumMapper.lowerStringToEnum(collectionStringValue, CourseElementType::class.java)!!,
    name = name
)

/**
 * Only SHEETS, MEDIAS, QUESTIONS and POLLS map across. Any other API type throws
 * IllegalArgumentException.
 */
internal fun ApiCourseElementType.toEntity(): CourseElementType = when (this) {
    ApiCourseElementType.SHEETS -> CourseElementType.SHEETS
    ApiCourseElementType.MEDIAS -> CourseElementType.MEDIAS
    ApiCourseElementType.QUESTIONS -> CourseElementType.QUESTIONS
    ApiCourseElementType.POLLS -> CourseElementType.POLLS
    else -> throw IllegalArgumentException("This element type is not allowed")
}

/**
 * This when has no else branch, so adding a CourseElementType constant fails compilation until it
 * is mapped here.
 */
internal fun CourseElementType.toApi(): ApiCourseElementType = when (this) {
    CourseElementType.SHEETS -> ApiCourseElementType.SHEETS
    CourseElementType.MEDIAS -> ApiCourseElementType.MEDIAS
    CourseElementType.QUESTIONS -> ApiCourseElementType.QUESTIONS
    CourseElementType.POLLS -> ApiCourseElementType.POLLS
}
