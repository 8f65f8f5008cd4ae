/*
 * Declares suspend lookups for course elements and sheet PDFs, each returning an Either of the
 * result or a Throwable.
 */
package com.m360.mobile.course.core.boundary

import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import kotlin.time.Duration

interface CourseElementRepository {
    /**
     * Takes only the element id, unlike getCourseElement, which also needs an element type and a
     * freshness.
     */
    suspend fun getCachedCourseElement(elementId: Id<ICourseElement>): Either<CourseElement, Throwable>

    suspend fun getCourseElement(
        elementType: CourseElementType,
        elementId: Id<ICourseElement>,
        freshness: Duration,
    ): Either<CourseElement, Throwable>

    /**
     * Addresses a sheet by its element id, its course id and a file name.
     */
    suspend fun getSheetPDF(
        sheetId: Id<ICourseElement>,
        courseId: Id<ICourse>,
        fileName: String,
    ): Either<String, Throwable>
}
