/*
 * Declares suspend operations to store a Correction and to fetch one by course element id,
 * returning either the Correction or a Throwable.
 */
package com.m360.mobile.course.core.boundary

import com.m360.mobile.course.core.entity.Correction
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import kotlin.time.Duration

interface CorrectionRepository {
    suspend fun storeCorrection(correction: Correction)
    suspend fun getCorrection(
        courseElementId: Id<ICourseElement>,
        isPoll: Boolean,
        freshness: Duration,
    ): Either<Correction, Throwable>
}
