/*
 * Serves a course element's correction from a local store and a remote API, choosing which goes
 * first from the requested freshness. Every successful network result is written back to the local
 * store. getCorrection decides the order and falls back to the other source. fetchCorrection is
 * the only network path and does the caching, while storeCorrection writes straight to the local
 * store.
 */
package com.m360.mobile.course.data

import com.m360.mobile.course.core.boundary.CorrectionRepository
import com.m360.mobile.course.core.entity.Correction
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.course.data.api.CorrectionApi
import com.m360.mobile.course.data.database.CorrectionDao
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import kotlin.time.Duration

class CachedCorrectionRepository(
    private val networkSource: CorrectionApi,
    private val localSource: CorrectionDao,
) : CorrectionRepository {

    override suspend fun getCorrection(
        courseElementId: Id<ICourseElement>,
        isPoll: Boolean,
        freshness: Duration
    ): Either<Correction, Throwable> {
        // A non-zero freshness reads the local copy within that age and goes to the network only
        // when that read fails. Duration.ZERO asks the network first and, on failure, passes the
        // same zero freshness to the local lookup. In both branches Either.First carries the
        // correction and Either.Second the error.
        return if (freshness != Duration.ZERO) {
            // Cached copy first, network as fallback
            when (val local = localSource.getCorrection(courseElementId, freshness)) {
                is Either.First -> Success(local.value)
                is Either.Second -> fetchCorrection(courseElementId, isPoll)
            }
        } else {
            // Network first, cached copy as fallback
            when (val remote = fetchCorrection(courseElementId, isPoll)) {
                is Either.First -> Success(remote.value)
                is Either.Second -> localSource.getCorrection(courseElementId, freshness)
            }
        }
    }

    private suspend fun fetchCorrection(
        courseElementId: Id<ICourseElement>,
        isPoll: Boolean
    ): Either<Correction, Throwable> {
        val result = networkSource.getCorrection(courseElementId, isPoll)

        // Only a successful result is stored, so a failed request makes no write to the local
        // store.
        if (result is Either.First) {
            localSource.storeCorrection(result.value)
        }

        return result
    }

    override suspend fun storeCorrection(correction: Correction) {
        localSource.storeCorrection(correction)
    }
}
