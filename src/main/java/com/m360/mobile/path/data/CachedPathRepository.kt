/*
 * Answers path queries by checking the local DAO first and falling back to the network API,
 * turning API models into domain entities and storing network results locally. Path, tracking and
 * home-session reads are cached. Catalog sessions are never cached, though their path part goes
 * through getPath. Enrollment and language calls go straight to the network. Tracking and session
 * reads run several requests concurrently and merge them, and the private mappers at the end drop
 * email steps and unknown enum values, reporting unknown values to Logger.
 */
package com.m360.mobile.path.data

import com.m360.mobile.id.Id
import com.m360.mobile.path.core.boundary.PathRepository
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.path.core.entity.Path
import com.m360.mobile.path.core.entity.PathSession
import com.m360.mobile.path.core.entity.PathTracking
import com.m360.mobile.path.data.api.PathApi
import com.m360.mobile.path.data.database.PathDao
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.combine
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.map
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import com.m360.mobile.id.toId
import com.m360.mobile.path.data.api.ApiHomePathSessions
import com.m360.mobile.path.data.api.ApiPath
import com.m360.mobile.path.data.api.ApiPathRequirementsAndSteps
import com.m360.mobile.path.data.api.ApiPathSession
import com.m360.mobile.path.data.api.ApiPathStepAccessibility
import com.m360.mobile.path.data.api.ApiPathTracking
import com.m360.mobile.training.core.entity.TrainingDuration
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.Translations
import com.m360.mobile.util.add
import com.m360.mobile.util.fromIso8601String
import com.m360.mobile.util.log.Logger
import kotlinx.datetime.DateTimeUnit
import kotlin.time.Duration

/** How long cached data may be reused, as the repository's freshness parameters take it. */
typealias Ts = Duration

/**
 * Each cached read follows the same order: ask localSource with the caller's freshness, return a
 * local Either.First as is, otherwise fetch, convert, store and return. None of the pass-through
 * methods touch localSource, so entries they affect stay cached as they were.
 */
class CachedPathRepository(
    private val networkSource: PathApi,
    private val localSource: PathDao,
) : PathRepository {

    /**
     * Whether a cached path is fresh enough is decided by localSource from the freshness value. A
     * network failure is returned as is, with no further look at the cache.
     */
    override suspend fun getPath(pathId: Id<IPath>, freshness: Ts): Either<Path, Throwable> {
        // Serve from the local cache when fresh enough, otherwise fetch and cache the result
        val local = localSource.getPath(pathId, freshness)
        // Any other local result, whether a miss or an error, is discarded and the network is
        // asked instead.
        if (local is Either.First) {
            return Success(local.value)
        }

        val network = networkSource.getPath(pathId.raw)
        return when (network) {
            is Either.First -> {
                val path = network.value.toModel()
                // Storing before returning lets the next call within the freshness window be
                // served locally.
                localSource.storePath(path)
                Success(path)
            }

            is Either.Second -> Failure(network.value)
        }
    }

    /**
     * One concurrent getPath per id, each free to hit the cache independently. combine merges the
     * per-id results into a single Either, and the final map keys paths by their own id, so
     * duplicate ids in the input collapse to one entry.
     */
    override suspend fun getPaths(pathIds: List<Id<IPath>>, freshness: Ts): Either<Map<Id<IPath>, Path>, Throwable> {
        // coroutineScope waits for every async child, and an exception thrown in one child cancels
        // the others.
        return coroutineScope {
            pathIds
                .map { pathId ->
                    async { getPath(pathId, freshness) }
                }
                .awaitAll()
                .combine()
                .map { list -> list.associateBy { it.id } }
        }
    }

    /**
     * Same concurrent fetch as getPaths, but results whose getOrNull yields null are dropped
     * instead of failing the whole call. An empty input or all-failing ids give an empty map.
     */
    override suspend fun getOptimisticPaths(pathIds: List<Id<IPath>>, freshness: Ts): Map<Id<IPath>, Path> {
        return coroutineScope {
            pathIds
                .map { pathId ->
                    async { getPath(pathId, freshness) }
                }
                .awaitAll()
                .mapNotNull { it.getOrNull() }
                .associateBy { it.id }
        }
    }

    /**
     * Tracking is cached per path and user pair. On a miss it is assembled from three network
     * responses: the tracking itself, step accessibility and the assigned sessions.
     */
    override suspend fun getPathTracking(
        pathId: Id<IPath>,
        userId: Id<IUser>,
        freshness: Ts,
    ): Either<PathTracking, Throwable> {
        val local = localSource.getPathTracking(pathId, userId, freshness)
        if (local is Either.First) {
            return Success(local.value)
        }

        return coroutineScope {
            // The three requests start together, so the awaits below take about as long as the
            // slowest one rather than the sum.
            val trackingJob = async { networkSource.getPathTracking(pathId.raw, userId.raw) }
            val stepsJob = async { networkSource.getStepsAccessibility(pathId.raw) }
            val sessionsJob = async { networkSource.getAssignedPathSessions(pathId.raw) }

            val resultTracking = trackingJob.await()
            val resultSteps = stepsJob.await()
            val resultSessions = sessionsJob.await()

            // Success needs all three results. Otherwise the first failure in the order tracking,
            // steps, sessions is returned and any later error is lost. The else branch is reached
            // only if a result is neither First nor Second.
            when {
                resultTracking is Either.First
                        && resultSteps is Either.First
                        && resultSessions is Either.First -> {

                    val path = resultTracking.value.toModel(
                        accessibilities = resultSteps.value,
                        assignedPathSessions = resultSessions.value
                    )

                    // Only a fully merged tracking is stored; partial results are never cached.
                    localSource.storePathTracking(path)
                    Success(path)
                }

                resultTracking is Either.Second -> Failure(resultTracking.value)
                resultSteps is Either.Second -> Failure(resultSteps.value)
                resultSessions is Either.Second -> Failure(resultSessions.value)

                else -> Failure(IllegalStateException("Impossible case"))
            }
        }
    }

    /**
     * The path is needed because session translations borrow its languages. getPath may itself be
     * served from cache while the sessions come from the network concurrently.
     */
    override suspend fun getHomePathSessions(pathId: Id<IPath>, freshness: Ts): Either<List<PathSession>, Throwable> {
        val local = localSource.getHomePathSessions(pathId, freshness)
        if (local is Either.First) {
            return Success(local.value)
        }

        return coroutineScope {
            val pathJob = async { getPath(pathId, freshness) }
            val sessionsJob = async { networkSource.getHomePathSessions(pathId.raw) }

            val resultPath = pathJob.await()
            val resultSessions = sessionsJob.await()

            when {
                resultPath is Either.First && resultSessions is Either.First -> {
                    val sessions = resultSessions.value.toModel(
                        path = resultPath.value
                    )
                    // Sessions are stored under the path id so the local lookup above can find
                    // them on the next call.
                    localSource.storeHomePathSessions(pathId, sessions)
                    Success(sessions)
                }
                resultPath is Either.Second -> Failure(resultPath.value)
                resultSessions is Either.Second -> Failure(resultSessions.value)
                else -> Failure(IllegalStateException("Impossible case"))
            }
        }
    }

    /**
     * Neither reads nor writes local session data. Every session gets isMostRelevant false and
     * keeps its own lang, unlike the home variant.
     */
    override suspend fun getCatalogPathSessions(pathId: Id<IPath>, freshness: Ts): Either<List<PathSession>, Throwable> {
        return coroutineScope {
            val pathJob = async { getPath(pathId, freshness) }
            val sessionsJob = async { networkSource.getCatalogPathSessions(pathId.raw) }

            val resultPath = pathJob.await()
            val resultSessions = sessionsJob.await()

            when {
                resultPath is Either.First && resultSessions is Either.First -> Success(
                    resultSessions.value.map {
                        it.toModel(
                            path = resultPath.value,
                            isMostRelevant = false,
                            lang = it.lang
                        )
                    }
                )
                resultPath is Either.Second -> Failure(resultPath.value)
                resultSessions is Either.Second -> Failure(resultSessions.value)
                else -> Failure(IllegalStateException("Impossible case"))
            }
        }
    }

    /**
     * This and the following pass-through calls send the raw session or path id to the network and
     * return its result unchanged.
     */
    override suspend fun selfEnrollToPathSession(sessionId: Id<PathSession>, lang: String): Either<Any, Throwable> {
        return networkSource.selfEnrollToPathSession(sessionId.raw, lang)
    }

    override suspend fun withdrawFromPathSession(sessionId: Id<PathSession>): Either<Any, Throwable> {
        return networkSource.withdrawFromPathSession(sessionId.raw)
    }

    override suspend fun getCoursesLatestAttempt(pathId: Id<IPath>): Either<Map<String, String>, Throwable> {
        return networkSource.getCoursesLatestAttempt(pathId.raw)
    }

    override suspend fun requestEnroll(sessionId: Id<PathSession>): Either<Any, Throwable> {
        return networkSource.requestEnroll(sessionId.raw)
    }

    override suspend fun cancelRequestEnroll(sessionId: Id<PathSession>): Either<Any, Throwable> {
        return networkSource.cancelRequestEnroll(sessionId.raw)
    }

    override suspend fun updateEnrollmentLang(sessionId: Id<PathSession>, newLang: String): Either<Any, Throwable> {
        return networkSource.updateEnrollmentLang(sessionId.raw, newLang)
    }

    /**
     * The response map is keyed by raw path id. A missing entry becomes an empty string rather
     * than a Failure.
     */
    override suspend fun getBestLangByPathId(pathId: Id<IPath>): Either<String, Throwable> {
        return networkSource
            .getBestLangByPathId(pathId.raw)
            .map { it.bestLangByPathId[pathId.raw].orEmpty() }
    }
}

/**
 * syncedAt is stamped at conversion time. The library image falls back to "medal" only when both
 * libraryImage and uploadedImage are null; with an uploaded image and no library image it stays
 * null.
 */
private fun ApiPath.toModel() = Path(
  id = _id.toId(),
  companyId = company.toId(),
  authorId = author.toId(),
  libraryImage = libraryImage ?: if (uploadedImage == null) "medal" else null,
  isLinear = linear,
  steps = steps.mapNotNull { it.toModel() },
  duration = duration?.toModel(),
  mandatoryReplay = mandatoryReplay,
  certificateOutlineId = certificateOutlineId?.toId(),
  translations = mapTranslations(),
  syncedAt = Timestamp.now(),
)

/**
 * Only published languages that also have a translation entry survive. A missing translated name
 * falls back to the source name, but a missing description does not. Example: fr published with
 * name null, de unpublished → {fr: Localized(source name, fr description)}.
 */
private fun ApiPath.mapTranslations() = Translations(
  defaultLang = defaultLang,
  sourceLang = sourceLang,
  source = Path.Localized(name, description),
  otherTranslations = translationsLangs
    .filter { it.published }
    .map { it.lang }
    .mapNotNull { lang -> translations.find { it.lang == lang } }
    .associate { it.lang to Path.Localized(it.name ?: name, it.description) },
)

/**
 * Returns null for email steps and for a null type, and the caller's mapNotNull removes them, so
 * one bad step never fails the whole path.
 */
private fun ApiPath.Step.toModel(): Path.Step? {
  val (stepType, stepId) = when (type) {
    ApiPath.Step.Type.course -> Path.Step.Type.Course to courseId
    ApiPath.Step.Type.path -> Path.Step.Type.Path to pathId
    ApiPath.Step.Type.classroom -> Path.Step.Type.Classroom to classroomId
    ApiPath.Step.Type.assessment -> Path.Step.Type.Assessment to assessmentId
    // email steps are skipped
    ApiPath.Step.Type.email -> return null
    // Program templates become Path-type steps identified by programTemplateId.
    ApiPath.Step.Type.programTemplate -> Path.Step.Type.Path to programTemplateId
    // A null type is reported to Logger before the step is dropped; email steps are dropped
    // silently.
    null -> {
      Logger.report(IllegalArgumentException("Unknown ApiPath.Step.Type"))
      return null
    }
  }
  return Path.Step(
    type = stepType,
    id = stepId,
    name = name,
    description = description,
    authorId = author?.toId(),
    isOptional = optional,
    options = options?.mapOptions(),
    dueDate = relativeDate?.mapEntity(),
  )
}

private fun ApiPath.Step.Options.mapOptions() = Path.Step.Options(
  availability = availability?.mapEntity(),
  minScore = minScore,
  isAutoRegistrationEnabled = isAutoRegistrationEnabled,
  selfRegistrationOptions = selfRegistration?.mapEntity(),
  minTime = minTime,
  maxTime = maxTime,
)

/**
 * The return null inside an argument exits the whole function, so a missing mode or an unknown
 * relative-date unit drops the entire availability, not just one field.
 */
private fun ApiPath.Step.Options.Availability.mapEntity(): Path.Step.Options.Availability? = Path.Step.Options.Availability(
  mode = mode?.mapEntity() ?: return null,
  relativeDate = relativeDate.mapEntity() ?: return null,
)

private fun ApiPath.Step.Options.Availability.Mode.mapEntity() = when (this) {
  ApiPath.Step.Options.Availability.Mode.afterEnrollmentDate -> Path.Step.Options.Availability.Mode.AfterEnrollmentDate
  ApiPath.Step.Options.Availability.Mode.afterSessionStartDate -> Path.Step.Options.Availability.Mode.AfterSessionStartDate
}

private fun ApiPath.Step.Options.SelfRegistrationOptions.mapEntity() = Path.Step.Options.SelfRegistrationOptions(
  enabled = enabled,
  delay = delay?.mapEntity(),
)

/**
 * An unknown unit turns the whole relative date into null, so a step's dueDate or a
 * self-registration delay becomes null.
 */
private fun ApiPath.Step.RelativeDate.mapEntity(): Path.Step.RelativeDate? = Path.Step.RelativeDate(
  value = value.toInt(),
  unit = unit.mapEntity() ?: return null,
)

private fun ApiPath.Step.RelativeDate.Unit?.mapEntity() = when (this) {
  ApiPath.Step.RelativeDate.Unit.day -> Path.Step.RelativeDate.Unit.Day
  ApiPath.Step.RelativeDate.Unit.week -> Path.Step.RelativeDate.Unit.Week
  ApiPath.Step.RelativeDate.Unit.month -> Path.Step.RelativeDate.Unit.Month
  null -> {
    Logger.report(IllegalArgumentException("Unknown ApiPath.Step.RelativeDate.Unit"))
    null
  }
}

/**
 * An unknown unit drops the whole duration, leaving the path's duration null.
 */
private fun ApiPath.Duration.toModel(): TrainingDuration? {
  return TrainingDuration(
    value = value,
    unit = unit.toModel() ?: return null,
  )
}

private fun ApiPath.Duration.Unit?.toModel(): TrainingDuration.Unit? {
  return when (this) {
    ApiPath.Duration.Unit.month -> TrainingDuration.Unit.MONTH
    ApiPath.Duration.Unit.week -> TrainingDuration.Unit.WEEK
    ApiPath.Duration.Unit.day -> TrainingDuration.Unit.DAY
    ApiPath.Duration.Unit.hour -> TrainingDuration.Unit.HOUR
    ApiPath.Duration.Unit.minute -> TrainingDuration.Unit.MINUTE
    null -> {
      Logger.report(IllegalArgumentException("Unknown ApiPath.Duration.Unit"))
      null
    }
  }
}

/**
 * Every session gets the most relevant session's lang, not its own, and is flagged only when its
 * id matches. Example: sessions A and B, most relevant B with lang "fr" → A(false, "fr"), B(true,
 * "fr"). With no most relevant session, all are false with lang null.
 */
private fun ApiHomePathSessions.toModel(path: Path) =
  sessions.map { it.toModel(path, it._id == mostRelevantSession?._id, mostRelevantSession?.lang) }

/**
 * startDate is always parsed, while endDate and registrationRequest stay null when absent.
 */
private fun ApiPathSession.toModel(path: Path, isMostRelevant: Boolean, lang: String?) = PathSession(
  id = _id.toId(),
  groupId = groupId.toId(),
  pathId = pathId.toId(),
  runningStatus = runningStatus.toModel(),
  startDate = Timestamp.fromIso8601String(startDate),
  endDate = endDate?.let(Timestamp::fromIso8601String),
  lang = lang,
  translations = mapTranslations(path),
  registrationRequest = registrationRequest?.toModel(),
  hasPendingRegistrationRequest = hasPendingRegistrationRequest,
  hasDeclinedRegistrationRequest = hasDeclinedRegistrationRequest,
  syncedAt = Timestamp.now(),
  isTokenBasedAccessible = isTokenBasedAccessible,
  isEnrolled = isEnrolled,
  isInCatalog = isInCatalog,
  isMostRelevant = isMostRelevant,
  remainingSeats = remainingSeats,
  canUnregisterFromClassroomSlots = canUnregisterFromClassroomSlots,
)

/**
 * Default and source languages come from the path. Session translations are kept only for
 * languages in path.translations.langs, so a session translation in a language the path lacks is
 * discarded.
 */
private fun ApiPathSession.mapTranslations(path: Path) = Translations(
  defaultLang = path.translations.defaultLang,
  sourceLang = path.translations.sourceLang,
  source = PathSession.Localized(name),
  otherTranslations = translations
    .filter { path.translations.langs.contains(it.lang) }
    .associate { it.lang to PathSession.Localized(it.name) },
)

/**
 * A missing status becomes Unknown instead of failing the conversion.
 */
private fun ApiPathSession.Status?.toModel() = when (this) {
  ApiPathSession.Status.ended -> PathSession.Status.Ended
  ApiPathSession.Status.running -> PathSession.Status.Running
  ApiPathSession.Status.notStarted -> PathSession.Status.NotStarted
  null -> PathSession.Status.Unknown
}

/**
 * Each tracked step is paired with the accessibility entry whose step compares equal, or null if
 * none. All steps share one session, the assigned session whose id equals the tracking's
 * sessionId, and one parsed enrollment date. Steps that convert to null are dropped, and null
 * requirements become an empty list.
 */
internal fun ApiPathTracking.toModel(
  accessibilities: ApiPathRequirementsAndSteps,
  assignedPathSessions: List<ApiPathSession>,
): PathTracking = PathTracking(
  pathId = pathId,
  sessionId = sessionId,
  learnerId = learnerId,
  status = status.toModel(),
  isEnrolled = enrolled,
  isSelfEnrolled = selfEnrolled,
  progress = progress,
  stepTrackings = steps
    .associateWith { apiStep -> accessibilities.steps.find { it.step == apiStep.step } }
    .mapNotNull { (step, accessibility) ->
      step.toModel(
        accessibility = accessibility,
        pathSession = assignedPathSessions.find { it._id == sessionId },
        enrollmentDate = enrolledAt?.let(Timestamp::fromIso8601String),
      )
    },
  certificationUid = certification?.uid,
  requirements = accessibilities.requirements.orEmpty().map { it.toRequirements() },
  syncedAt = Timestamp.now(),
)

/**
 * Requirement type and result reuse the domain enums of path steps and step tracking.
 */
private fun ApiPathRequirementsAndSteps.ApiPathRequirements.toRequirements() = PathTracking.Requirement(
  id = requirement._id,
  result = result?.toModel(),
  type = requirement.type.toModel(),
)

private fun ApiPathRequirementsAndSteps.Result.toModel(): PathTracking.StepTracking.Result = when (this) {
  ApiPathRequirementsAndSteps.Result.retake -> PathTracking.StepTracking.Result.Retake
  ApiPathRequirementsAndSteps.Result.successful -> PathTracking.StepTracking.Result.Successful
  ApiPathRequirementsAndSteps.Result.unsuccessful -> PathTracking.StepTracking.Result.Unsuccessful
}

private fun ApiPathRequirementsAndSteps.Type.toModel() = when (this) {
  ApiPathRequirementsAndSteps.Type.course -> Path.Step.Type.Course
  ApiPathRequirementsAndSteps.Type.path -> Path.Step.Type.Path
}

/**
 * Maps on the nested type field; a null type becomes Unknown.
 */
private fun ApiPathTracking.Status.toModel() = when (type) {
  ApiPathTracking.Status.Type.onTime -> PathTracking.Status.OnTime
  ApiPathTracking.Status.Type.late -> PathTracking.Status.Late
  ApiPathTracking.Status.Type.completed -> PathTracking.Status.Completed
  null -> PathTracking.Status.Unknown
}

/**
 * Returns null when the step itself is dropped, for example email steps. Progress defaults to 0.
 * Accessible is chosen only when accessible is exactly true; a missing accessibility entry passes
 * a null reason and ends up Unknown.
 */
private fun ApiPathTracking.StepTracking.toModel(
  accessibility: ApiPathStepAccessibility?,
  pathSession: ApiPathSession?,
  enrollmentDate: Timestamp?,
): PathTracking.StepTracking? = PathTracking.StepTracking(
  step = step.toModel(accessibility) ?: return null,
  status = status.toModel(),
  progress = this.progress ?: 0,
  score = score,
  result = result?.toResult(),
  accessibility = if (accessibility?.accessible == true) {
    PathTracking.Accessibility.Accessible
  } else {
    accessibility?.reason.toModel(
      availability = step.options?.availability,
      sessionStartDate = pathSession?.startDate?.let(Timestamp::fromIso8601String),
      sessionEnrollmentDate = enrollmentDate,
    )
  },
  startDate = startDate?.let(Timestamp::fromIso8601String),
)

/**
 * Maps a server reason code to an accessibility state. Null and unlisted codes become Unknown.
 * Only "not-available" needs extra data, to compute when the step opens.
 */
private fun String?.toModel(
  availability: ApiPath.Step.Options.Availability?,
  sessionStartDate: Timestamp?,
  sessionEnrollmentDate: Timestamp?,
): PathTracking.Accessibility = when (this) {
  "linearity" -> PathTracking.Accessibility.Linearity
  "missing-session" -> PathTracking.Accessibility.NoSession
  "not-enrolled" -> PathTracking.Accessibility.NotEnrolled
  "not-available" -> {
    // An unknown unit is reported to Logger and gives Unknown, as does a missing availability.
    val unit = availability?.relativeDate?.toDateTimeUnit()
    if (availability == null || unit == null) {
      PathTracking.Accessibility.Unknown
    } else {
      // the availability date is relative to either the session start or the enrollment date
      val startDate = when (availability.mode) {
        ApiPath.Step.Options.Availability.Mode.afterSessionStartDate -> sessionStartDate
        ApiPath.Step.Options.Availability.Mode.afterEnrollmentDate -> sessionEnrollmentDate
        null -> null
      }
      // The anchor date is null when the mode is missing or the matching session start or
      // enrollment date is absent, and then the opening date cannot be computed.
      if (startDate == null) {
        PathTracking.Accessibility.Unknown
      } else {
        // Example: mode afterEnrollmentDate, relativeDate 2 week → opening date is the enrollment
        // timestamp plus 2 weeks. With afterSessionStartDate and 3 month, the session start plus 3
        // calendar months is used.
        PathTracking.Accessibility.NotAvailable(
          availabilityDate = Timestamp(startDate.milliseconds).add(availability.relativeDate.value.toInt(), unit),
        )
      }
    }
  }
  "requirements-not-met" -> PathTracking.Accessibility.RequirementsNotMet
  else -> PathTracking.Accessibility.Unknown
}

/**
 * Same unit switch as the domain mapping of RelativeDate.Unit, but yields a kotlinx-datetime
 * date-based unit for calendar arithmetic. Both report an unknown unit.
 */
private fun ApiPath.Step.RelativeDate.toDateTimeUnit(): DateTimeUnit.DateBased? {
  return when (unit) {
    ApiPath.Step.RelativeDate.Unit.day -> DateTimeUnit.DAY
    ApiPath.Step.RelativeDate.Unit.week -> DateTimeUnit.WEEK
    ApiPath.Step.RelativeDate.Unit.month -> DateTimeUnit.MONTH
    null -> {
      Logger.report(IllegalArgumentException("Unknown ApiPath.Step.RelativeDate.Unit"))
      null
    }
  }
}

/**
 * Mirrors the type switch of ApiPath.Step.toModel. sessionId and remainingAttempts come from the
 * accessibility entry, so both are null when no entry matched. minScore defaults to 1.0 when
 * options or minScore are absent.
 */
private fun ApiPathTracking.Step.toModel(accessibility: ApiPathStepAccessibility?): PathTracking.Step? {
  val (stepType, stepId) = when (type) {
    ApiPath.Step.Type.course -> Path.Step.Type.Course to courseId
    ApiPath.Step.Type.path -> Path.Step.Type.Path to pathId
    ApiPath.Step.Type.classroom -> Path.Step.Type.Classroom to classroomId
    ApiPath.Step.Type.assessment -> Path.Step.Type.Assessment to assessmentId
    ApiPath.Step.Type.email -> return null
    ApiPath.Step.Type.programTemplate -> Path.Step.Type.Path to programTemplateId
    null -> {
      Logger.report(IllegalArgumentException("Unknown ApiPath.Step.Type"))
      return null
    }
  }
  return PathTracking.Step(
    type = stepType,
    id = stepId,
    sessionId = accessibility?.sessionId,
    isOptional = optional,
    minScore = options?.minScore ?: 1.0,
    remainingAttempts = accessibility?.remainingAttempts,
  )
}

/**
 * Same three outcomes as the requirement result mapping, read from the tracking API's own enum.
 */
private fun ApiPathTracking.StepTracking.Result.toResult() = when (this) {
  ApiPathTracking.StepTracking.Result.retake -> PathTracking.StepTracking.Result.Retake
  ApiPathTracking.StepTracking.Result.successful -> PathTracking.StepTracking.Result.Successful
  ApiPathTracking.StepTracking.Result.unsuccessful -> PathTracking.StepTracking.Result.Unsuccessful
}

/**
 * Has no null branch, so it is only reached through the safe call in ApiPathSession.toModel when a
 * registration request is present.
 */
private fun ApiPathSession.RegistrationRequest.toModel() = when (this) {
  ApiPathSession.RegistrationRequest.adminsAndManagers -> PathSession.RegistrationRequest.AdminsAndManagers
  ApiPathSession.RegistrationRequest.managers -> PathSession.RegistrationRequest.Managers
  ApiPathSession.RegistrationRequest.instructors -> PathSession.RegistrationRequest.Instructors
  ApiPathSession.RegistrationRequest.adminsCoachesInstructorsManagers -> PathSession.RegistrationRequest.AdminsCoachesInstructorsManagers
  ApiPathSession.RegistrationRequest.disabled -> PathSession.RegistrationRequest.Disabled
}
