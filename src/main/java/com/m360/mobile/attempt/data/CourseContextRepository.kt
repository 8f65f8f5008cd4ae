/*
 * Serves the course context for an attempt from the local store, passing it a freshness window.
 * When the local lookup fails, it fetches the context over the network instead and stores a
 * successful fetch locally. Deletion only touches the local store.
 */
package com.m360.mobile.attempt.data

import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.attempt.core.entity.CourseContext
import com.m360.mobile.attempt.data.api.AttemptApi
import com.m360.mobile.attempt.data.database.CourseContextDao
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class CourseContextRepository(
  private val networkSource: AttemptApi,
  private val localSource: CourseContextDao,
) {
  /**
   * Freshness defaults to one hour. Any Second result from the local source triggers the network
   * call, not only a missing entry, and a network failure is returned unchanged.
   */
  suspend fun getCourseContext(
    attemptContext: AttemptContext,
    freshness: Duration = 1.toDuration(DurationUnit.HOURS),
  ): Either<CourseContext, Throwable> =
    when (val local = localSource.getCourseContext(attemptContext, freshness)) {
      is Either.First -> Success(local.value)
      // Fall back to the network and cache a successful result locally
      is Either.Second -> networkSource.getCourseContext(attemptContext).also { remote ->
        if (remote is Either.First) localSource.storeCourseContext(remote.value)
      }
    }

  suspend fun deleteCourseContext(courseId: Id<ICourse>): Either<Unit, Throwable> =
    localSource.deleteCourseContext(courseId)
}
