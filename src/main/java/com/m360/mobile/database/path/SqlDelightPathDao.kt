/*
 * Caches learning paths, each learner's tracking of a path, and a path's home sessions in
 * SQLDelight tables, and rebuilds the domain objects from those rows. Every public read and write
 * runs on the IO dispatcher and catches any Throwable into a Failure, so a missing row, a stale
 * row or a mapping error all reach the caller as the same kind of result. Reads load the child
 * rows first (steps, translations, step trackings, requirements). They then load the parent row,
 * reject it when it is older than the given freshness, and assemble the model through the private
 * mappers at the bottom of the file. Writes flatten each model into Db rows; enums are stored by
 * name and parsed back with valueOf.
 */
package com.m360.mobile.database.path

import com.m360.mobile.database.M360Database
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.path.core.entity.Path
import com.m360.mobile.path.core.entity.PathSession
import com.m360.mobile.path.core.entity.PathTracking
import com.m360.mobile.path.data.database.PathDao
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.Translations
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.extensions.isFreshEnough
import com.m360.mobile.util.getOrThrow
import kotlin.time.Duration
import kotlinx.coroutines.withContext
import com.m360.mobile.path.core.entity.Path.Localized
import com.m360.mobile.path.core.entity.Path.Step
import com.m360.mobile.path.core.entity.Path.Step.RelativeDate
import com.m360.mobile.training.core.entity.TrainingDuration
import com.m360.mobile.util.Timestamp

/**
 * Serves both the path feature's PathDao and the offline module's PathDao from the same tables, so
 * a row written through one interface is visible through the other.
 */
class SqlDelightPathDao(database: M360Database) : PathDao, com.m360.mobile.offline.data.database.PathDao {

    /**
     * One generated query group per table; path, tracking and session rows hold lists of child
     * ids, while the child rows live in their own tables keyed by path (and learner for tracking
     * data).
     */
    private val queries = database.pathQueries
    private val translationQueries = database.pathTranslationQueries
    private val stepQueries = database.pathStepQueries
    private val trackingQueries = database.pathTrackingQueries
    private val stepTrackingQueries = database.pathStepTrackingQueries
    private val sessionQueries = database.pathSessionQueries
    private val sessionTranslationQueries = database.pathSessionTranslationQueries
    private val requirementQueries = database.pathRequirementQueries

    /**
     * Fails when the path row is missing or older than freshness; the step and translation rows
     * are fetched without a freshness check and are only used when the parent row passes.
     */
    override suspend fun getPath(
        pathId: Id<IPath>,
        freshness: Duration,
    ): Either<Path, Throwable> = withContext(Dispatchers.IO) {
        try {
            // Keyed by step id so the path row's stepIds list can pick the steps back out in their
            // stored order.
            val steps = stepQueries.get(pathId.raw).executeAsList().associateBy { it.id }
            val translations = translationQueries.get(pathId.raw).executeAsList()

            // executeAsOne throws when no row matches, and a stale row is turned into
            // NoSuchElementException, so both cases end in the catch below.
            val path = queries.get(pathId.raw)
                .executeAsOne()
                .takeIf { it.syncedAt.isFreshEnough(freshness) }
                ?: throw NoSuchElementException()
            // Mapping can also throw, for example when no translation row exists for the path's
            // source language, and that error is returned as a Failure too.
            Success(path.toModel(translations, steps) ?: throw NoSuchElementException())
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    /**
     * Resolves a session to its path id and linear flag for one user, requiring both the tracking
     * row and the path itself to be within freshness.
     */
    override suspend fun getPath(
        pathSessionId: String,
        userId: Id<IUser>,
        freshness: Duration,
    ): Either<Pair<String, Boolean>, Throwable> = withContext(Dispatchers.IO) {
        try {
            // Stale tracking rows are skipped rather than failing the lookup: if the session has a
            // stale row followed by a fresh one, the fresh row's pathId is used.
            val pathId: String = trackingQueries.getBySession(pathSessionId, userId.raw)
                .executeAsList()
                .filter { it.syncedAt.isFreshEnough(freshness) }
                .map { it.pathId }
                .firstOrNull()
                ?: throw NoSuchElementException()

            // getOrThrow rethrows the inner Failure, so a missing or stale path makes this call
            // fail with the same error.
            val path = getPath(pathId.toId(), freshness).getOrThrow()
            Success(path.id.raw to path.isLinear)
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    /**
     * Writes the path row first, then one row per translation and one per step; the steps' order
     * survives only through the stepIds list on the path row.
     */
    override suspend fun storePath(path: Path): Either<Unit, Throwable> = withContext(Dispatchers.IO) {
        try {
            queries.insert(
                path = DbPath(
                    id = path.id.raw,
                    companyId = path.companyId.raw,
                    authorId = path.authorId.raw,
                    libraryImage = path.libraryImage,
                    durationValue = path.duration?.let { it.value.toDouble() },
                    durationUnit = path.duration?.unit?.name,
                    certificateOutlineId = path.certificateOutlineId?.raw,
                    defaultLang = path.translations.defaultLang,
                    sourceLang = path.translations.sourceLang,
                    syncedAt = path.syncedAt.milliseconds,
                    stepIds = path.steps.map { step -> step.id },
                    mandatoryReplay = path.mandatoryReplay,
                    isLinear = path.isLinear,
                ),
            )
            storePathTranslations(path.id, path.translations)
            storePathSteps(path.id, path.steps)
            Success(Unit)
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    /**
     * Stores one row per language in allTranslations, keyed by path id and language.
     */
    private fun storePathTranslations(pathId: Id<IPath>, translations: Translations<Path.Localized>) {
        for ((lang, translation) in translations.allTranslations) {
            translationQueries.insert(
                translation = DbPathTranslation(
                    pathId = pathId.raw,
                    language = lang,
                    name = translation.name,
                    description = translation.description,
                ),
            )
        }
    }

    /**
     * Flattens each step's nested options, availability, self-registration and due date into
     * nullable columns that the mappers below reassemble.
     */
    private fun storePathSteps(pathId: Id<IPath>, steps: List<Path.Step>) {
        for (step in steps) {
            stepQueries.insert(
                step = DbPathStep(
                    pathId = pathId.raw,
                    id = step.id,
                    type = step.type.name,
                    name = step.name,
                    description = step.description,
                    authorId = step.authorId?.raw,
                    isOptional = step.isOptional,
                    availabilityMode = step.options?.availability?.mode?.name,
                    availabilityRelativeDateValue = step.options?.availability?.relativeDate?.let { it.value.toLong() },
                    availabilityRelativeDateUnit = step.options?.availability?.relativeDate?.unit?.name,
                    minScore = step.options?.minScore,
                    isAutoRegistrationEnabled = step.options?.isAutoRegistrationEnabled,
                    isSelfRegistrationEnabled = step.options?.selfRegistrationOptions?.enabled,
                    selfRegistrationDelayValue = step.options?.selfRegistrationOptions?.delay?.value?.toLong(),
                    selfRegistrationDelayUnit = step.options?.selfRegistrationOptions?.delay?.unit?.name,
                    dueDateValue = step.dueDate?.value?.toLong(),
                    dueDateUnit = step.dueDate?.unit?.name,
                    minTime = step.options?.minTime?.toLong(),
                    maxTime = step.options?.maxTime?.toLong(),
                ),
            )
        }
    }

    /**
     * Same pattern as getPath: child rows are fetched and keyed first, then the tracking row is
     * loaded, checked for freshness and mapped.
     */
    override suspend fun getPathTracking(
        pathId: Id<IPath>,
        userId: Id<IUser>,
        freshness: Duration,
    ): Either<PathTracking, Throwable> = withContext(Dispatchers.IO) {
        try {
            // Keyed by step id, matching the stepTrackingIds order kept on the tracking row.
            val stepTrackings = stepTrackingQueries.get(pathId.raw, userId.raw)
                .executeAsList()
                .associateBy { it.stepId }

            // Keyed by requirement id, matching requirementsIds on the tracking row.
            val requirements = requirementQueries.get(pathId.raw, userId.raw)
                .executeAsList()
                .associateBy { it.requirementId }

            val pathTracking = trackingQueries.getByPath(pathId.raw, userId.raw)
                .executeAsOne()
                .takeIf { it.syncedAt.isFreshEnough(freshness) }
                ?: throw NoSuchElementException()
            Success(pathTracking.toModel(stepTrackings, requirements) ?: throw NoSuchElementException())
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    /**
     * Stores the tracking row, then replaces this learner's step trackings and requirements for
     * the path.
     */
    override suspend fun storePathTracking(pathTracking: PathTracking): Either<Unit, Throwable> =
        withContext(Dispatchers.IO) {
            try {
                trackingQueries.insert(
                    tracking = DbPathTracking(
                        pathId = pathTracking.pathId,
                        sessionId = pathTracking.sessionId,
                        learnerId = pathTracking.learnerId,
                        status = pathTracking.status.name,
                        isEnrolled = pathTracking.isEnrolled,
                        isSelfEnrolled = pathTracking.isSelfEnrolled,
                        progress = pathTracking.progress.toLong(),
                        certificationUid = pathTracking.certificationUid,
                        syncedAt = pathTracking.syncedAt.milliseconds,
                        stepTrackingIds = pathTracking.stepTrackings.map { st -> st.step.id },
                        requirementsIds = pathTracking.requirements.map { it.id },
                    ),
                )

                // Existing child rows are deleted before the new ones are inserted, so a step or
                // requirement dropped from the tracking does not remain in the table.
                stepTrackingQueries.delete(pathTracking.pathId, pathTracking.learnerId)
                storeStepTrackings(pathTracking.pathId, pathTracking.learnerId, pathTracking.stepTrackings)

                requirementQueries.delete(pathTracking.pathId, pathTracking.learnerId)
                storeRequirements(pathTracking.pathId, pathTracking.learnerId, pathTracking.requirements)
                Success(Unit)
            } catch (e: Throwable) {
                Failure(e)
            }
        }

    /**
     * One row per requirement; a requirement without a result is stored with a null result and
     * read back as null.
     */
    private fun storeRequirements(
        pathId: String,
        learnerId: String,
        requirements: List<PathTracking.Requirement>,
    ) {
        for (requirement in requirements) {
            requirementQueries.insert(
                requirement = DbPathRequirement(
                    pathId = pathId,
                    learnerId = learnerId,
                    requirementId = requirement.id,
                    requirementType = requirement.type.name,
                    result = requirement.result?.name,
                ),
            )
        }
    }

    /**
     * One row per step tracking, copying the step's own fields (type, optional flag, minimum
     * score, attempts) so the step can be rebuilt without the path row.
     */
    private fun storeStepTrackings(
        pathId: String,
        learnerId: String,
        stepTrackings: List<PathTracking.StepTracking>,
    ) {
        for (stepTracking in stepTrackings) {
            // Only NotAvailable carries a date; every other accessibility stores null here, and
            // mapAccessibility reads a NotAvailable row without a date as Unknown.
            val lockedDate = (stepTracking.accessibility as? PathTracking.Accessibility.NotAvailable)
                ?.availabilityDate?.milliseconds

            stepTrackingQueries.insert(
                tracking = DbPathStepTracking(
                    pathId = pathId,
                    sessionId = stepTracking.step.sessionId,
                    learnerId = learnerId,
                    stepId = stepTracking.step.id,
                    stepType = stepTracking.step.type.name,
                    status = stepTracking.status.name,
                    progress = stepTracking.progress.toLong(),
                    score = stepTracking.score,
                    accessibility = stepTracking.accessibility.name,
                    accessibilityAvailableDate = lockedDate,
                    isOptional = stepTracking.step.isOptional,
                    minScore = stepTracking.step.minScore,
                    remainingAttempts = stepTracking.step.remainingAttempts?.toLong(),
                    result = stepTracking.result?.name,
                    startDate = stepTracking.startDate?.milliseconds,
                ),
            )
        }
    }

    /**
     * Each cached session's translations come from a separate query per session, made inside the
     * mapping step.
     */
    override suspend fun getHomePathSessions(
        pathId: Id<IPath>,
        freshness: Duration,
    ): Either<List<PathSession>, Throwable> = withContext(Dispatchers.IO) {
        try {
            // Cached sessions are only served when there are some and every one of them is still fresh
            val sessions = sessionQueries.get(pathId.raw).executeAsList()
                .takeIf { it.isNotEmpty() }
                ?.takeIf { it.all { entity -> entity.syncedAt.isFreshEnough(freshness) } }
                ?.map { path -> path.toModel(sessionTranslationQueries.get(path.id).executeAsList()) }
                ?: throw NoSuchElementException()
            // An empty cache is a Failure rather than an empty list, so callers cannot tell "no
            // sessions" from "not cached".
            Success(sessions)
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    /**
     * Replaces the cached sessions of a path: the path's rows are deleted first, then each session
     * is inserted together with its translations.
     */
    override suspend fun storeHomePathSessions(
        pathId: Id<IPath>,
        homePathSessions: List<PathSession>,
    ): Either<Unit, Throwable> = withContext(Dispatchers.IO) {
        try {
            sessionQueries.delete(pathId.raw)
            for (pathSession in homePathSessions) {
                sessionQueries.insert(
                    session = DbPathSession(
                        pathId = pathSession.pathId.raw,
                        id = pathSession.id.raw,
                        groupId = pathSession.groupId.raw,
                        runningStatus = pathSession.runningStatus.name,
                        startDate = pathSession.startDate.milliseconds,
                        endDate = pathSession.endDate?.milliseconds,
                        defaultLang = pathSession.translations.defaultLang,
                        sourceLang = pathSession.translations.sourceLang,
                        syncedAt = pathSession.syncedAt.milliseconds,
                        registrationRequest = pathSession.registrationRequest?.toStore(),
                        hasPendingRegistrationRequest = pathSession.hasPendingRegistrationRequest,
                        hasDeclinedRegistrationRequest = pathSession.hasDeclinedRegistrationRequest,
                        isEnrolled = pathSession.isEnrolled,
                        isInCatalog = pathSession.isInCatalog,
                        isMostRelevant = pathSession.isMostRelevant,
                        remainingSeats = pathSession.remainingSeats?.toLong(),
                        currentLang = pathSession.lang.orEmpty(),
                        isTokenBasedAccessible = pathSession.isTokenBasedAccessible,
                        canUnregisterFromClassroomSlots = pathSession.canUnregisterFromClassroomSlots,
                    ),
                )

                storePathSessionTranslations(pathSession.id, pathSession.translations)
            }
            Success(Unit)
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    /**
     * One row per language, holding only the session title.
     */
    private fun storePathSessionTranslations(
        pathSessionId: Id<PathSession>,
        translations: Translations<PathSession.Localized>,
    ) {
        for ((lang, title) in translations.allTranslations) {
            sessionTranslationQueries.insert(
                translation = DbPathSessionTranslation(
                    pathSessionId = pathSessionId.raw,
                    language = lang,
                    title = title.title,
                ),
            )
        }
    }
}

/**
 * Steps follow the stored stepIds order and ids with no step row are dropped: stepIds [a, b, c]
 * with rows for a and c yield steps [a, c].
 */
private fun DbPath.toModel(
  translations: List<DbPathTranslation>,
  steps: Map<String, DbPathStep>,
): Path = Path(
  id = id.toId(),
  companyId = companyId.toId(),
  authorId = authorId.toId(),
  libraryImage = libraryImage,
  isLinear = isLinear,
  steps = stepIds.mapNotNull { stepId ->
    steps[stepId]?.toModel()
  },
  duration = mapDuration(),
  mandatoryReplay = mandatoryReplay,
  certificateOutlineId = certificateOutlineId?.toId(),
  translations = mapTranslations(translations),
  syncedAt = Timestamp(syncedAt),
)

/**
 * A duration is only rebuilt when both the value and the unit columns are set; the stored Double
 * is narrowed to Float.
 */
private fun DbPath.mapDuration(): TrainingDuration? {
  if (durationValue == null || durationUnit == null) {
    return null
  }

  return TrainingDuration(
    value = durationValue!!.toDouble().toFloat(),
    unit = TrainingDuration.Unit.valueOf(durationUnit!!)
  )
}

/**
 * The source-language row becomes source and all other rows become otherTranslations: with
 * sourceLang "en" and rows en and fr, source is en and otherTranslations holds only fr. A missing
 * source row makes !! throw.
 */
private fun DbPath.mapTranslations(translations: List<DbPathTranslation>): Translations<Localized> =
  Translations(
    defaultLang = defaultLang,
    sourceLang = sourceLang,
    source = translations.associateBy { it.language }[sourceLang]?.toModel()!!,
    otherTranslations = translations.filter { it.language != sourceLang }
      .associate { it.language to it.toModel() },
  )

/**
 * Copies name and description unchanged.
 */
private fun DbPathTranslation.toModel(): Localized = Localized(
  name = name,
  description = description
)

/**
 * valueOf throws IllegalArgumentException for a type name with no matching enum constant, which
 * the calling read turns into a Failure.
 */
private fun DbPathStep.toModel(): Step {
  return Step(
    type = Step.Type.valueOf(type),
    id = id,
    name = name,
    description = description,
    authorId = authorId?.toId(),
    isOptional = isOptional,
    options = mapOptions(),
    dueDate = mapDueDate(),
  )
}

/**
 * Options exist only when isAutoRegistrationEnabled was stored; the other option columns are read
 * independently and may be null.
 */
private fun DbPathStep.mapOptions(): Step.Options? {
  if (isAutoRegistrationEnabled == null) {
    return null
  }

  return Step.Options(
    availability = mapAvailability(),
    minScore = minScore,
    isAutoRegistrationEnabled = isAutoRegistrationEnabled!!,
    selfRegistrationOptions = mapSelfRegistrationOptions(),
    minTime = minTime?.toInt(),
    maxTime = maxTime?.toInt(),
  )
}

/**
 * Availability needs both the mode and a full relative date: a row with a mode but no relative
 * date value or unit yields null, so the mode is lost.
 */
private fun DbPathStep.mapAvailability(): Step.Options.Availability? {
  if (availabilityMode == null) {
    return null
  }

  val relativeDate = mapAvailabilityRelativeDate() ?: return null

  return Step.Options.Availability(
    mode = Step.Options.Availability.Mode.valueOf(availabilityMode!!),
    relativeDate = relativeDate
  )
}

/**
 * Both the value and the unit must be present; the Long column is converted back to Int.
 */
private fun DbPathStep.mapAvailabilityRelativeDate(): RelativeDate? {
  if (availabilityRelativeDateValue == null || availabilityRelativeDateUnit == null) {
    return null
  }

  return RelativeDate(
    value = availabilityRelativeDateValue!!.toInt(),
    unit = RelativeDate.Unit.valueOf(availabilityRelativeDateUnit!!)
  )
}

/**
 * Enabled self-registration is kept even without a delay; delay is then null.
 */
private fun DbPathStep.mapSelfRegistrationOptions(): Step.Options.SelfRegistrationOptions? {
  if (isSelfRegistrationEnabled == null) {
    return null
  }

  return Step.Options.SelfRegistrationOptions(
    enabled = isSelfRegistrationEnabled!!,
    delay = mapSelfRegistrationDelay(),
  )
}

/**
 * Same value-and-unit rule as the availability date, applied to the self-registration delay
 * columns.
 */
private fun DbPathStep.mapSelfRegistrationDelay(): RelativeDate? {
  if (selfRegistrationDelayValue == null || selfRegistrationDelayUnit == null) {
    return null
  }

  return RelativeDate(
    value = selfRegistrationDelayValue!!.toInt(),
    unit = RelativeDate.Unit.valueOf(selfRegistrationDelayUnit!!)
  )
}

/**
 * The due date is rebuilt under the same value-and-unit rule, independent of whether the step has
 * options.
 */
private fun DbPathStep.mapDueDate(): RelativeDate? {
  if (dueDateValue == null || dueDateUnit == null) {
    return null
  }

  return RelativeDate(
    value = dueDateValue!!.toInt(),
    unit = RelativeDate.Unit.valueOf(dueDateUnit!!)
  )
}

/**
 * Rebuilds a session from its row and its translation rows; status is parsed with valueOf and
 * nullable dates and seats stay null when not stored.
 */
internal fun DbPathSession.toModel(
  translations: List<DbPathSessionTranslation>,
): PathSession = PathSession(
  id = id.toId(),
  groupId = groupId.toId(),
  pathId = pathId.toId(),
  runningStatus = PathSession.Status.valueOf(runningStatus),
  startDate = Timestamp(startDate),
  endDate = endDate?.let { Timestamp(it) },
  lang = currentLang,
  translations = mapTranslations(translations),
  registrationRequest = mapRegistrationRequest(),
  hasPendingRegistrationRequest = hasPendingRegistrationRequest,
  hasDeclinedRegistrationRequest = hasDeclinedRegistrationRequest,
  syncedAt = Timestamp(syncedAt),
  isTokenBasedAccessible = isTokenBasedAccessible,
  isEnrolled = isEnrolled,
  isInCatalog = isInCatalog,
  isMostRelevant = isMostRelevant,
  remainingSeats = remainingSeats?.toInt(),
  canUnregisterFromClassroomSlots = canUnregisterFromClassroomSlots,
)

/**
 * Mirrors the path translation split; the !! throws when no row exists for sourceLang.
 */
private fun DbPathSession.mapTranslations(
  translations: List<DbPathSessionTranslation>,
): Translations<PathSession.Localized> = Translations(
  defaultLang = defaultLang,
  sourceLang = sourceLang,
  source = translations.associateBy { it.language }[sourceLang]!!.toModel(),
  otherTranslations = translations.filter { it.language != sourceLang }
    .associate { it.language to it.toModel() },
)

/**
 * Only the title is stored per language.
 */
private fun DbPathSessionTranslation.toModel(): PathSession.Localized = PathSession.Localized(
  title = title,
)

/**
 * Reads back the strings written by toStore; null or any other string gives null. One value starts
 * with a lower-case letter, so matches must be exact.
 */
private fun DbPathSession.mapRegistrationRequest(): PathSession.RegistrationRequest? {
  return when (this.registrationRequest) {
    "Managers" -> PathSession.RegistrationRequest.Managers
    "Disabled" -> PathSession.RegistrationRequest.Disabled
    "AdminsAndManagers" -> PathSession.RegistrationRequest.AdminsAndManagers
    "adminsCoachesInstructorsManagers" -> PathSession.RegistrationRequest.AdminsCoachesInstructorsManagers
    "Instructors" -> PathSession.RegistrationRequest.Instructors
    else -> null
  }
}

/**
 * The when has no else branch, so adding a RegistrationRequest constant fails compilation here,
 * while mapRegistrationRequest's else branch would read the new value as null until a matching
 * case is added.
 */
internal fun PathSession.RegistrationRequest.toStore(): String {
  return when (this) {
    PathSession.RegistrationRequest.AdminsCoachesInstructorsManagers -> "adminsCoachesInstructorsManagers"
    PathSession.RegistrationRequest.AdminsAndManagers -> "AdminsAndManagers"
    PathSession.RegistrationRequest.Disabled -> "Disabled"
    PathSession.RegistrationRequest.Instructors -> "Instructors"
    PathSession.RegistrationRequest.Managers -> "Managers"
  }
}

/**
 * Child lists follow the stored id lists and skip ids with no matching row, as with path steps.
 */
private fun DbPathTracking.toModel(
  stepTrackings: Map<String, DbPathStepTracking>,
  requirements: Map<String, DbPathRequirement>,
): PathTracking = PathTracking(
  pathId = pathId,
  sessionId = sessionId,
  learnerId = learnerId,
  status = PathTracking.Status.valueOf(status),
  isEnrolled = isEnrolled,
  isSelfEnrolled = isSelfEnrolled,
  progress = progress.toInt(),
  stepTrackings = stepTrackingIds.mapNotNull { stepId ->
    stepTrackings[stepId]?.toModel()
  },
  certificationUid = certificationUid,
  requirements = requirementsIds.mapNotNull { id -> requirements[id]?.toModel() },
  syncedAt = Timestamp(syncedAt),
)

/**
 * The result is parsed with the StepTracking result enum and the type with the path step type
 * enum, both by name.
 */
private fun DbPathRequirement.toModel(): PathTracking.Requirement = PathTracking.Requirement(
  id = requirementId,
  result = result?.let { PathTracking.StepTracking.Result.valueOf(it) },
  type = com.m360.mobile.path.core.entity.Path.Step.Type.valueOf(requirementType)
)

/**
 * Rebuilds the tracking's own copy of the step from the columns copied by storeStepTrackings,
 * without reading the path's step rows.
 */
private fun DbPathStepTracking.toModel(): PathTracking.StepTracking {
  return PathTracking.StepTracking(
    step = PathTracking.Step(
      type = com.m360.mobile.path.core.entity.Path.Step.Type.valueOf(stepType),
      id = stepId,
      sessionId = sessionId,
      isOptional = isOptional,
      minScore = minScore,
      remainingAttempts = remainingAttempts?.toInt(),
    ),
    status = PathTracking.Status.valueOf(status),
    progress = progress.toInt(),
    score = score,
    result = result?.let { PathTracking.StepTracking.Result.valueOf(it) },
    accessibility = mapAccessibility(),
    startDate = startDate?.let { Timestamp(it) },
  )
}

/**
 * Matches the stored accessibility name; an unrecognized name, or NotAvailable without a stored
 * date, both become Unknown rather than failing the read.
 */
private fun DbPathStepTracking.mapAccessibility(): PathTracking.Accessibility {
  return when (accessibility) {
    "NotAvailable" -> if (accessibilityAvailableDate != null) {
      PathTracking.Accessibility.NotAvailable(
        availabilityDate = Timestamp(accessibilityAvailableDate!!)
      )
    } else {
      PathTracking.Accessibility.Unknown
    }

    "NotEnrolled" -> PathTracking.Accessibility.NotEnrolled
    "Linearity" -> PathTracking.Accessibility.Linearity
    "NoSession" -> PathTracking.Accessibility.NoSession
    "RequirementsNotMet" -> PathTracking.Accessibility.RequirementsNotMet
    "Accessible" -> PathTracking.Accessibility.Accessible
    "Unknown" -> PathTracking.Accessibility.Unknown
    else -> PathTracking.Accessibility.Unknown
  }
}
