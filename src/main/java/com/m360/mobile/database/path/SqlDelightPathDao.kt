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

/**
 * Implements both the path-screen PathDao and the offline PathDao, so both read and write through
 * the same tables.
 */
class SqlDelightPathDao(database: M360Database) : PathDao, com.m360.mobile.offline.data.database.PathDao {

    private val queries = database.pathQueries
    private val translationQueries = database.pathTranslationQueries
    private val stepQueries = database.pathStepQueries
    private val trackingQueries = database.pathTrackingQueries
    private val stepTrackingQueries = database.pathStepTrackingQueries
    private val sessionQueries = database.pathSessionQueries
    private val sessionTranslationQueries = database.pathSessionTranslationQueries
    private val requirementQueries = database.pathRequirementQueries

    /**
     * Any stale or unreadable cached path becomes a Failure rather than a Success, so callers can
     * tell when they must fetch it again.
     */
    override suspend fun getPath(
        pathId: Id<IPath>,
        freshness: Duration,
    ): Either<Path, Throwable> = withContext(Dispatchers.IO) {
        try {
            val steps = stepQueries.get(pathId.raw).executeAsList().associateBy { it.id }
            val translations = translationQueries.get(pathId.raw).executeAsList()

            // A row older than freshness counts as missing. executeAsOne also throws when there is
            // no row, and that error is returned as a Failure too.
            val path = queries.get(pathId.raw)
                .executeAsOne()
                .takeIf { it.syncedAt.isFreshEnough(freshness) }
                ?: throw NoSuchElementException()
            // toModel may return null when the stored rows cannot form a Path; that case is
            // reported the same way as a missing row.
            Success(toModel(path, translations, steps) ?: throw NoSuchElementException())
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    /**
     * Returns the path id paired with its isLinear flag, for the session this user is tracked in.
     */
    override suspend fun getPath(
        pathSessionId: String,
        userId: Id<IUser>,
        freshness: Duration,
    ): Either<Pair<String, Boolean>, Throwable> = withContext(Dispatchers.IO) {
        try {
            // Stale tracking rows are dropped before one is chosen, so an older fresh row can win
            // over a newer stale one. If more than one fresh row is left, the first in query order
            // is used.
            val pathId: String = trackingQueries.getBySession(pathSessionId, userId.raw)
                .executeAsList()
                .filter { it.syncedAt.isFreshEnough(freshness) }
                .map { it.pathId }
                .firstOrNull()
                ?: throw NoSuchElementException()

            // The freshness check applies again here, so a fresh tracking row whose path is stale
            // still gives a Failure.
            val path = getPath(pathId.toId(), freshness).getOrThrow()
            Success(path.id.raw to path.isLinear)
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    /**
     * Writes the path row first, then one row per translation and one per step. stepIds keeps step
     * order on the path row, so reads can rebuild that order.
     */
    override suspend fun storePath(path: Path): Either<Unit, Throwable> = withContext(Dispatchers.IO) {
        try {
            queries.insert(
                path = DbPath(
                    id = path.id.raw,
                    companyId = path.companyId.raw,
                    authorId = path.authorId.raw,
                    libraryImage = path.libraryImage,
                    duration = path.duration?.let { it.value },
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
            // Translations and steps are keyed by path id, so they depend on the id written just
            // above.
            storePathTranslations(path.id, path.translations)
            storePathSteps(path.id, path.steps)
            Success(Unit)
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    private fun storePathTranslations(pathId: Id<IPath>, translations: Translations<Path.Localized>) {
        for ((lang, translation) in translations.allTranslations) {
            translationQueries.insert(
                translation = DbPathTranslation(
                    pathId = pathId.raw,
                    lang = lang,
                    name = translation.name,
                    description = translation.description,
                ),
            )
        }
    }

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
                    availabilityDelay = step.options?.availability?.relativeDate?.let { it.value.toLong() },
                    availabilityDelayUnit = step.options?.availability?.relativeDate?.unit?.name,
                    minScore = step.options?.minScore,
                    isAutoRegistrationEnabled = step.options?.isAutoRegistrationEnabled,
                    isSelfRegistrationEnabled = step.options?.selfRegistrationOptions?.enabled,
                    selfRegistrationDelay = step.options?.selfRegistrationOptions?.delay?.value?.toLong(),
                    selfRegistrationDelayUnit = step.options?.selfRegistrationOptions?.delay?.unit?.name,
                    dueDate = step.dueDate?.value?.toLong(),
                    dueDateUnit = step.dueDate?.unit?.name,
                    minTime = step.options?.minTime?.toLong(),
                    maxTime = step.options?.maxTime?.toLong(),
                ),
            )
        }
    }

    override suspend fun getPathTracking(
        pathId: Id<IPath>,
        userId: Id<IUser>,
        freshness: Duration,
    ): Either<PathTracking, Throwable> = withContext(Dispatchers.IO) {
        try {
            val stepTrackings = stepTrackingQueries.get(pathId.raw, userId.raw)
                .executeAsList()
                .associateBy { it.stepId }

            val requirements = requirementQueries.get(pathId.raw, userId.raw)
                .executeAsList()
                .associateBy { it.requirementId }

            val pathTracking = trackingQueries.getByPath(pathId.raw, userId.raw)
                .executeAsOne()
                .takeIf { it.syncedAt.isFreshEnough(freshness) }
                ?: throw NoSuchElementException()
            Success(toModel(pathTracking, stepTrackings, requirements) ?: throw NoSuchElementException())
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    /**
     * The tracking row is inserted first; its child rows are then replaced as a whole.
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
                        progress = pathTracking.progress,
                        certificationUid = pathTracking.certificationUid,
                        syncedAt = pathTracking.syncedAt.milliseconds,
                        stepTrackingIds = pathTracking.stepTrackings.map { st -> st.step.id },
                        requirementIds = pathTracking.requirements.map { it.id },
                    ),
                )

                // Old step trackings for this path and learner are deleted before reinserting, so
                // steps no longer in pathTracking do not remain in the cache.
                stepTrackingQueries.delete(pathTracking.pathId, pathTracking.learnerId)
                storeStepTrackings(pathTracking.pathId, pathTracking.learnerId, pathTracking.stepTrackings)

                // Requirements are replaced the same way, so an empty list leaves none stored.
                requirementQueries.delete(pathTracking.pathId, pathTracking.learnerId)
                storeRequirements(pathTracking.pathId, pathTracking.learnerId, pathTracking.requirements)
                Success(Unit)
            } catch (e: Throwable) {
                Failure(e)
            }
        }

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
                    type = requirement.type.name,
                    result = requirement.result?.name,
                ),
            )
        }
    }

    private fun storeStepTrackings(
        pathId: String,
        learnerId: String,
        stepTrackings: List<PathTracking.StepTracking>,
    ) {
        for (stepTracking in stepTrackings) {
            // Only a NotAvailable step has an availability date; every other accessibility stores
            // null.
            val lockedDate = (stepTracking.accessibility as? PathTracking.Accessibility.NotAvailable)
                ?.availabilityDate?.milliseconds

            stepTrackingQueries.insert(
                stepTracking = DbPathStepTracking(
                    pathId = pathId,
                    sessionId = stepTracking.step.sessionId,
                    userId = learnerId,
                    stepId = stepTracking.step.id,
                    type = stepTracking.step.type.name,
                    status = stepTracking.status.name,
                    progress = stepTracking.progress,
                    score = stepTracking.score,
                    accessibilityStatus = stepTracking.accessibility.name,
                    availabilityDate = lockedDate,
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
     * Each session's titles are read with a separate query per session.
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
                ?.map { path -> toModel(path, sessionTranslationQueries.get(path.id).executeAsList()) }
                ?: throw NoSuchElementException()
            Success(sessions)
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    /**
     * Replaces the cached list for pathId: every session of that path is removed before the new
     * ones are written.
     */
    override suspend fun storeHomePathSessions(
        pathId: Id<IPath>,
        homePathSessions: List<PathSession>,
    ): Either<Unit, Throwable> = withContext(Dispatchers.IO) {
        try {
            // With an empty homePathSessions this only clears the cache, and a later
            // getHomePathSessions then fails because it rejects an empty list.
            sessionQueries.delete(pathId.raw)
            for (pathSession in homePathSessions) {
                // Rows are written with pathSession.pathId, not the pathId argument used by the
                // delete above.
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
                        lang = pathSession.lang.orEmpty(),
                        isTokenBasedAccessible = pathSession.isTokenBasedAccessible,
                        canUnregisterFromClassroomSlots = pathSession.canUnregisterFromClassroomSlots,
                    ),
                )

                // Titles are written for each session right after its row, keyed by session id.
                storePathSessionTranslations(pathSession.id, pathSession.translations)
            }
            Success(Unit)
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    private fun storePathSessionTranslations(
        pathSessionId: Id<PathSession>,
        translations: Translations<PathSession.Localized>,
    ) {
        for ((lang, title) in translations.allTranslations) {
            sessionTranslationQueries.insert(
                translation = DbPathSessionTranslation(
                    pathSessionId = pathSessionId.raw,
                    lang = lang,
                    title = title.title,
                ),
            )
        }
    }
}
