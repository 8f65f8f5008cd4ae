/*
 * Converts a stored (Realm) attempt or a network (Api) attempt into an AttemptEntity. Each element
 * id is resolved through a caller-supplied map from id to CourseElement, and each element found
 * becomes a CourseElementEntity variant. Both entry points share the private sequence and
 * single-element helpers, so elements are translated the same way whatever the source. The mode is
 * set to LEARNING in both mappers.
 */
package com.m360.android.player.courseplayer.data.mapper

import com.m360.android.core.attempt.data.realm.entity.RealmAttempt
import com.m360.android.core.courseelement.core.entity.ApiQuestionType
import com.m360.android.core.courseelement.core.entity.CourseElement
import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.courseelement.core.entity.Question
import com.m360.android.core.courseelement.core.entity.Sheet
import com.m360.mobile.program.core.entity.ApiCourseMode
import com.m360.android.player.courseplayer.data.ApiAttempt
import com.m360.android.player.courseplayer.data.AttemptEntity

/**
 * For the stored record, a null element list becomes an empty one, no hash is passed, globalTime
 * is copied as is, and a null progress becomes 0.
 */
fun RealmAttempt.mapToEntity(courseElementMap: Map<String, CourseElement>) = AttemptEntity(
        id = id,
        course = course,
        program = program,
        author = author,
        mode = ApiCourseMode.LEARNING,
        elements = (elements ?: emptyList())
                .asSequence()
                .map { courseElementMap[it.id] }
                .mapElement(),
        lastPlayedElement = courseElementMap[lastPlayedElement].mapElement(),
        globalTime = globalTime,
        progress = progress ?: 0
)

/**
 * Unlike the stored mapper, this one copies hash and turns a null globalTime into 0.
 */
fun ApiAttempt.mapToEntity(courseElementMap: Map<String, CourseElement>) = AttemptEntity(
        id = id,
        course = course,
        program = program,
        author = author,
        mode = ApiCourseMode.LEARNING,
        elements = elements
                .asSequence()
                .map { courseElementMap[it.id] }
                .mapElement(),
        lastPlayedElement = courseElementMap[lastPlayedElement].mapElement(),
        hash = hash,
        globalTime = globalTime ?: 0,
        progress = progress ?: 0
)

// Elements missing from the map or of an unknown kind are skipped
private fun Sequence<CourseElement?>.mapElement(): List<CourseElementEntity> {
    // Source order is kept. For example, ids [a, x, b] where x is not in the map give entities for
    // a and b only, in that order.
    return this
            .mapNotNull { it.mapElement() }
            .toList()
}

/**
 * A null receiver falls into the else branch and returns null. That is how a lastPlayedElement id
 * missing from the map becomes a null lastPlayedElement.
 */
private fun CourseElement?.mapElement(): CourseElementEntity? {
    return when (this) {
        is Sheet -> CourseElementEntity.Sheet(id = id)
        is Media -> CourseElementEntity.Media(id = id)
        is Question -> mapQuestion()
        else -> null
    }
}

/**
 * Only TRUE_FALSE gets its own variant, and every other question type maps to Other. A null name
 * gives an empty statement in both cases.
 */
private fun Question.mapQuestion(): CourseElementEntity.Question {
    return when (questionType) {
        ApiQuestionType.TRUE_FALSE -> CourseElementEntity.Question.TrueFalse(
                id = id,
                statement = name.orEmpty()
        )
        else -> CourseElementEntity.Question.Other(
                id = id,
                statement = name.orEmpty()
        )
    }
}
