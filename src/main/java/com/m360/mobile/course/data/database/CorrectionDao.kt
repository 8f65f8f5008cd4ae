/*
 * Declares suspending local storage for a course element's correction: a read taking a freshness
 * duration and a write, both returning Either with a Throwable side.
 */
package com.m360.mobile.course.data.database

import com.m360.mobile.course.core.entity.Correction
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import kotlin.time.Duration

interface CorrectionDao {
    suspend fun getCorrection(
        elementId: Id<ICourseElement>,
        freshness: Duration,
    ): Either<Correction, Throwable>

    suspend fun storeCorrection(correction: Correction): Either<Unit, Throwable>
}
