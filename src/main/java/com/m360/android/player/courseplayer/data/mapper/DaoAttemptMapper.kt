/*
 * Converts a locally stored RealmAttempt into the player's AttemptEntity. Element references are
 * resolved through a caller-supplied map of already loaded course elements, and mode and limits
 * come from the optional program module. The stored result string is parsed into ApiModuleResult
 * twice: once to feed the mode calculation and once to build the entity's result.
 */
package com.m360.android.player.courseplayer.data.mapper

import com.m360.android.core.attempt.core.entity.ApiModuleResult
import com.m360.android.core.attempt.data.realm.entity.RealmAttempt
import com.m360.android.core.courseelement.core.entity.CourseElement
import com.m360.mobile.program.core.entity.Module
import com.m360.android.core.utils.realm.RealmEnumMapper
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseplayer.core.entity.AttemptEntity

fun RealmAttempt.mapToEntity(
    courseElementMap: Map<String, CourseElement>,
    programModule: Module?,
): AttemptEntity {
    // A null progress becomes 0, while a null result string leaves the entity's result null.
    return AttemptEntity(
        id = id,
        courseId = course,
        programId = program,
        userId = author,
        mode = programModule.calculateAttemptMode(
            result = RealmEnumMapper.stringToEnum(result, ApiModuleResult::class.java)
        ),
        limits = programModule.limits,
        elements = mapCourseElements(courseElementMap),
        lastPlayedElementId = lastPlayedElement,
        spentTime = globalTime,
        progress = progress ?: 0,
        result = result?.toResult()
    )
}

/**
 * Keeps the attempt's element order and returns an empty list for a null element list. Ids absent
 * from the map are dropped, and so are elements whose mapping yields null.
 */
private fun RealmAttempt.mapCourseElements(courseElementMap: Map<String, CourseElement>): List<CourseElementEntity> {
    return elements.orEmpty()
        .asSequence()
        .map { courseElementMap[it.id] }
        .mapNotNull(CourseElement?::mapToEntity)
        .toList()
}

private fun String.toResult(): AttemptEntity.Result? {
    return RealmEnumMapper
        .stringToEnum(this, ApiModuleResult::class.java)
        ?.toEntity()
}
