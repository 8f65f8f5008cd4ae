/*
 * Puts the remote Rustici API in front of two local stores, one for the player and one for
 * courses. The player version comes from the store while it is fresh enough; otherwise it is
 * fetched from the API and saved. Course configuration is fetched from the API, merged with the
 * stored course, and written back. Most other calls pass the API result through, with small
 * mappings such as trimming quotes or converting raw ids into typed ids.
 */
package com.m360.mobile.rustici.data

import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.rustici.core.entity.RefreshAttemptStatus
import com.m360.mobile.rustici.core.entity.RusticiCourse
import com.m360.mobile.rustici.core.entity.RusticiPlayer
import com.m360.mobile.rustici.data.api.ApiRefreshCourse
import com.m360.mobile.rustici.data.api.RusticiApi
import com.m360.mobile.rustici.data.database.RusticiCourseDao
import com.m360.mobile.rustici.data.database.RusticiPlayerDao
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Timestamp
import java.util.NoSuchElementException
import kotlin.time.Duration
import com.m360.mobile.util.mapFirst
import com.m360.mobile.util.flatRecover
import com.m360.mobile.util.onSuccess
import com.m360.mobile.util.map

class OnlineRusticiRepository(
  private val rusticiApi: RusticiApi,
  private val rusticiCourseDao: RusticiCourseDao,
  private val rusticiPlayerDao: RusticiPlayerDao,
) {
  /**
   * The DAO is asked first with the given freshness; any failure there, stale or absent, is
   * recovered by the API call, and a failure of both is returned.
   */
  suspend fun getPlayerVersion(freshness: Duration): Either<String, Throwable> {
    // Only a player freshly fetched from the API is saved
    return rusticiPlayerDao.getPlayer(freshness).flatRecover {
      // The fetched version is stamped with the current time before saving, so the stored entry
      // records when it was fetched.
      rusticiApi.getPlayerVersion()
        .mapFirst { version -> RusticiPlayer(version, Timestamp.now()) }
        .onSuccess { player -> rusticiPlayerDao.savePlayer(player) }
    }
      .mapFirst(RusticiPlayer::version)
  }

  suspend fun createRegistration(attemptId: String): Either<String, Throwable> {
    return rusticiApi.createRegistration(attemptId)
      .mapFirst(transform = { registrationId -> registrationId.trim('"') })
  }

  suspend fun getCoursesVersion(
    courseIds: List<Id<RusticiCourse>>,
    language: String,
  ): Either<List<Pair<Id<RusticiCourse>, Int>>, Throwable> {
    // Each returned course id is converted to a typed id and paired with its version, keeping the
    // API's order.
    return rusticiApi.getCoursesVersion(courseIds, language)
      .mapFirst { coursesVersion ->
        coursesVersion.courses.map { course ->
          course._id.toId<RusticiCourse>() to course.version
        }
      }
  }

  suspend fun getCourseLaunchLink(attemptId: String): Either<String, Throwable> {
    return rusticiApi.getCourseLaunchLink(attemptId)
  }

  /**
   * A missing status maps to a successful null rather than a failure.
   */
  suspend fun refreshAttempt(attemptId: String): Either<RefreshAttemptStatus?, Throwable> {
    return rusticiApi.refreshCourse(attemptId)
      .mapFirst(ApiRefreshCourse::mapToRefreshCourseStatus)
  }

  suspend fun getCourseConfiguration(
    attemptId: Id<IAttempt>,
    userId: Id<IUser>,
    courseId: Id<RusticiCourse>,
    registrationId: String?,
  ): Either<String, Throwable> {
    // Without a registration id the call fails with NoSuchElementException before any network
    // request.
    if (registrationId == null) {
      return Failure(NoSuchElementException())
    }
    // The stored course keeps its media id, version and runtime XML, while its configuration is
    // replaced by the API's legacyData; the ids come from the arguments.
    return rusticiApi.getCourseConfiguration(attemptId)
      .mapFirst { configuration ->
        val course = rusticiCourseDao.getCourse(courseId, userId)
          .mapFirst { course ->
            RusticiCourse(
              courseId = courseId,
              registrationId = registrationId,
              standardLearningContentMediaId = course.standardLearningContentMediaId,
              userId = userId,
              version = course.version,
              configuration = configuration.legacyData,
              runtimeXml = course.runtimeXml,
              attemptId = attemptId,
            )
          }
          .firstOrNull
        // Falls back to the legacy data when the course cannot be read or saved
        if (course != null && rusticiCourseDao.saveCourse(course) is Either.First) {
          // The course's configuration was just set to the same legacyData, so both branches
          // return the same string and differ only in whether the course was stored.
          course.configuration!!
        } else {
          configuration.legacyData
        }
      }
  }

  suspend fun synchroniseCourseConfiguration(
    attemptId: Id<IAttempt>,
    registrationId: String,
    configuration: String,
  ): Either<Unit, Throwable> {
    return rusticiApi.synchroniseCourseConfiguration(
      attemptId = attemptId,
      registrationId = registrationId,
      configuration = configuration,
    )
  }
}

/**
 * The when is exhaustive over the enum, so a new Status value needs a branch here.
 */
private fun ApiRefreshCourse.mapToRefreshCourseStatus(): RefreshAttemptStatus? = when (status) {
  null -> null
  ApiRefreshCourse.Status.completed -> RefreshAttemptStatus.COMPLETED
  ApiRefreshCourse.Status.inProgress -> RefreshAttemptStatus.IN_PROGRESS
}
