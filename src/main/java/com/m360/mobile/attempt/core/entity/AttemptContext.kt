/*
 * Identifies the setting an attempt runs in and always carries the course id; Path also carries a
 * session id and optional extra data.
 */
package com.m360.mobile.attempt.core.entity

import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id

sealed class AttemptContext(open val courseId: Id<ICourse>) {

    data class Free(override val courseId: Id<ICourse>) : AttemptContext(courseId)

    data class Challenge(override val courseId: Id<ICourse>) : AttemptContext(courseId)

    data class Program(override val courseId: Id<ICourse>, val programSessionId: String) : AttemptContext(courseId)

    data class Path(
        override val courseId: Id<ICourse>,
        val pathSessionId: String,
        val data: Map<String, String>?,
    ) : AttemptContext(courseId) {
        /**
         * Equality and hashing use only courseId and pathSessionId, so two Path values that differ
         * only in data compare equal.
         */
        override fun equals(other: Any?): Boolean {
            return other is Path &&
                    other.courseId == courseId &&
                    other.pathSessionId == pathSessionId
        }

        override fun hashCode(): Int {
            var result = courseId.hashCode()
            result = 31 * result + pathSessionId.hashCode()
            return result
        }
    }

}
