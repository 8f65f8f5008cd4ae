/*
 * Declares suspending local storage for question elements, looked up by course element id.
 */
package com.m360.mobile.course.data.database

import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import kotlin.time.Duration

interface QuestionDao {
    /**
     * ignoreLang defaults to false but comes before freshness, so callers that omit it must pass
     * freshness by name.
     */
    suspend fun getQuestion(
        elementId: Id<ICourseElement>,
        ignoreLang: Boolean = false,
        freshness: Duration
    ): Either<CourseElement.Question, Throwable>

    suspend fun storeQuestion(question: CourseElement.Question)
}
