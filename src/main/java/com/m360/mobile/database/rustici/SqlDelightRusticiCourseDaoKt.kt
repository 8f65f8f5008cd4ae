/*
 * Maps between the stored DbRusticiCourse row and the RusticiCourse entity: the DAO applies
 * mapToCourse after each read and mapToDbRusticiCourse before each insert. Ids are stored raw and
 * rewrapped with toId, and a null attemptId stays null both ways. The version is widened to Long
 * for storage and narrowed back with toInt, so a stored 2147483648 would read back as -2147483648.
 */
@file:JvmName("SqlDelightRusticiCourseDaoKt")

package com.m360.mobile.database.rustici

import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.rustici.core.entity.RusticiCourse

internal fun DbRusticiCourse.mapToCourse(): RusticiCourse {
    return RusticiCourse(
        courseId = courseId.toId(),
        registrationId = registrationId,
        standardLearningContentMediaId = standardLearningContentMediaId,
        userId = userId.toId(),
        version = version.toInt(),
        configuration = configuration,
        runtimeXml = runtimeXml,
        attemptId = attemptId?.toId(),
    )
}

internal fun RusticiCourse.mapToDbRusticiCourse(): DbRusticiCourse {
    val attemptId: Id<IAttempt>? = attemptId
    return DbRusticiCourse(
        courseId = courseId.raw,
        registrationId = registrationId,
        userId = userId.raw,
        version = version.toLong(),
        configuration = configuration,
        runtimeXml = runtimeXml,
        attemptId = attemptId?.raw,
        standardLearningContentMediaId = standardLearningContentMediaId,
    )
}
