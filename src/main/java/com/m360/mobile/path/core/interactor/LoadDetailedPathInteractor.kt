/*
 * Loads everything a learner's path screen needs in one suspending call and turns any failure into
 * a single reported error response. LoadDetailedPathInteractor.load first fetches the account user
 * and the path's sessions, picks the assigned, catalog and enrollment-pending sessions, settles
 * the content language, then fetches the path and the user's tracking. From the tracking it loads
 * requirement courses, paths and their authors. From the path's steps it starts concurrent fetches
 * of courses, sub-paths, classroom slots, attendance sheets, authors and certificates, and awaits
 * them into a DetailedPath. It then adds session availability, plugin state and downloadable
 * course ids, and toCourse supplies placeholder courses for steps that answer with a 403.
 */
package com.m360.mobile.path.core.interactor

import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id
import com.m360.mobile.path.core.entity.Path
import com.m360.mobile.util.Timestamp
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.certificate.core.model.CertificateOutline
import com.m360.mobile.certificate.core.model.Certification
import com.m360.mobile.certificate.core.repository.CertificateRepository
import com.m360.mobile.classroom.core.boundary.ClassroomRepository
import com.m360.mobile.classroom.core.entity.Classroom
import com.m360.mobile.classroom.core.entity.ClassroomSlot
import com.m360.mobile.classroom.core.entity.LearnerAttendanceSheet
import com.m360.mobile.course.core.boundary.CourseRepository
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.toId
import com.m360.mobile.path.core.boundary.PathRepository
import com.m360.mobile.path.core.entity.DetailedPath
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.path.core.entity.PathSession
import com.m360.mobile.path.core.entity.PathTracking
import com.m360.mobile.platform.core.PlatformRepository
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Either
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.combine
import com.m360.mobile.util.getOrDefault
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import kotlin.time.Duration
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import com.m360.mobile.util.map

// Builds a placeholder course from a path step, with only its id, author and name filled in.
internal fun Path.Step.toCourse(companyId: Id<ICompany>): Course {
    // Every field the step does not supply gets a fixed empty or default value, so the course's
    // elements and skills are always empty.
    return Course(
        id = Id<ICourse>(id),
        companyId = companyId,
        authorId = authorId,
        name = name,
        description = "",
        mainMediaId = null,
        standardLearningContentMediaId = null,
        elements = emptyList(),
        externalContent = null,
        isScorm = false,
        isScormMobileFriendly = false,
        duration = null,
        skills = emptyList(),
        offlinedAt = null,
        isSocialEnabled = false,
        currentLanguage = "",
        defaultLanguage = "",
        availableTranslations = emptyList(),
        syncedAt = Timestamp.now(),
        type = null,
        presentationType = Course.PresentationType.Slideshow,
    )
}

/**
 * Keeps no state of its own between calls; each load reads only its request and the injected
 * repositories. Four repositories are internal so that extension functions in this package, such
 * as loadPath and loadPathTracking, can reach them.
 */
class LoadDetailedPathInteractor(
    internal val accountUserRepository: AccountRepository,
    private val certificateRepository: CertificateRepository,
    private val classroomRepository: ClassroomRepository,
    internal val courseRepository: CourseRepository,
    internal val pathRepository: PathRepository,
    private val platformRepository: PlatformRepository,
    internal val userRepository: UserRepository,
    private val localeRepository: LocaleRepository,
    private val trackingOfflineUpdater: PathTrackingOfflineUpdater,
) {
    /**
     * Result of load is either one M360Error or the complete screen data. Apart from the plugin
     * lookup and 403 course fetches, any failing fetch turns the whole load into Failure, so no
     * partial success is ever returned.
     */
    sealed class Response {
        data class Failure(val error: M360Error) : Response()
        data class Success(
            val detailedPath: DetailedPath,
            val pathSession: PathSession?,
            val pathLang: String,
            val pathTracking: PathTracking,
            val requirementData: RequirementData,
            val sessionAvailability: Availability,
            val hasSelfEnrolled: Boolean,
            val isEnrollmentPluginEnabled: Boolean,
            val downloadableCourseIds: List<Id<ICourse>>,
        ) : Response() {
            /**
             * Whether the learner can join a catalog session: Full, CreditRestricted when the
             * current session is not token-accessible, or None.
             */
            sealed class Availability {
                data object Full : Availability()
                data object CreditRestricted : Availability()
                data object None : Availability()
            }

            /**
             * Requirement paths and courses from the tracking, keyed by id, plus the users who
             * authored them.
             */
            data class RequirementData(
                val paths: Map<Id<IPath>, Path>,
                val courses: Map<Id<ICourse>, Course>,
                val users: Map<Id<IUser>, User>
            )
        }
    }

    /**
     * freshness is passed to every repository call that takes one; newLangSelected true means the
     * caller has already switched the content language.
     */
    data class Request(
        val pathId: Id<IPath>,
        val freshness: Duration,
        val newLangSelected: Boolean,
    )

    /**
     * Any throwable from the load, including one from a child fetch, is converted to an M360Error,
     * reported and returned as Failure instead of being rethrown.
     */
    suspend fun load(request: Request): Response = try {
        loadResponse(request.pathId, request.freshness, request.newLangSelected)
    } catch (throwable: Throwable) {
        throwable.toM360Error().also { it.report() }.let(Response::Failure)
    }

    private suspend fun loadResponse(
        pathId: Id<IPath>,
        freshness: Duration,
        newLangSelected: Boolean,
    ): Response.Success = coroutineScope {
        // The account user is awaited first because its id is needed for the tracking fetch and
        // its company id for the DetailedPath.
        val user = async { accountUserRepository.getAccountUser(freshness) }.await().getOrThrow()
        // Sessions are awaited before the language is chosen, because the assigned session's
        // language takes priority over the path's best language.
        val sessions = getHomePathSessionsAsync(pathId, freshness).await()
        val assignedSession = getAssignedSession(sessions)
        val catalogSession = getCatalogSession(sessions)
        // The assigned session wins over the catalog one. The chosen session decides whose
        // classroom slots are loaded, the token check in availability and the group used for the
        // plugin lookup.
        val currentSession = assignedSession ?: catalogSession
        val enrollmentPendingSession = getEnrollmentPendingSession(sessions)

        // A newly selected language is already the current one, so it is not selected again
        val lang =
            if (newLangSelected) localeRepository.currentContentLanguage
            else (assignedSession?.lang ?: getPathBestLangAsync(pathId).await())
                .also { localeRepository.selectContentLanguage(it) }

        // Path and tracking are awaited in turn, and a failure of either aborts the load.
        val data = async { pathRepository.getPath(pathId, freshness) }.await().getOrThrow()
        val tracking = async { pathRepository.getPathTracking(pathId, user.id, freshness) }.await().getOrThrow()

        // The tracking is passed through the offline updater together with the path's
        // mandatoryReplay flag. Only the result is used afterwards, for requirements,
        // certification and hasSelfEnrolled.
        val fixedTracking = trackingOfflineUpdater.update(tracking, data.mandatoryReplay)

        // Requirement data is awaited here, so its course, path and user fetches finish before any
        // step fetch below starts.
        val requirementData = getRequirementsAsync(fixedTracking, freshness).await()

        // Steps are split into course, sub-path and classroom lists in that fixed order; steps of
        // any other type are not loaded.
        val (stepCourses, stepSubPaths, stepClassrooms) = splitByTypes(data.steps)

        // From here on, fetches are started without being awaited, so they run concurrently inside
        // this coroutineScope until the DetailedPath is built.
        val courses = getCourseAsync(stepCourses, data.companyId, freshness)
        val paths = getPathsAsync(stepSubPaths.map { it.id.toId() }, freshness)
        val users = getUsersAsync(data)
        // Classroom slots are requested for the current session's id, or for null when there is no
        // session.
        val classroomSlots =
            getClassroomSlotsAsync(currentSession?.id, stepClassrooms.map(Path.Step::id), freshness)

        // A certificate outline is fetched only when the path declares one, and its failure is
        // thrown only when awaited below.
        val certificate = if (data.certificateOutlineId != null) {
            getCertificateAsync(data.id, freshness)
        } else {
            null
        }

        val certificationUid = fixedTracking.certificationUid
        // Likewise, a certification is fetched only once the tracking carries a uid.
        val certification = if (certificationUid != null) {
            getCertificationAsync(certificationUid, freshness)
        } else {
            null
        }

        // Slots must be awaited before the attendance sheets are requested, because which sheets
        // are requested depends on which slots are enrolled.
        val loadedClassroomSlots = classroomSlots.mapValues { (_, value) -> value.await() }
        val slotAttendanceSheets = getAttendanceSheetForLearner(loadedClassroomSlots)

        // A failing child fetch cancels the other fetches in this scope, and its error reaches the
        // catch in load.
        val detailedPath = DetailedPath(
            companyId = user.companyId,
            path = data,
            courses = courses.mapValues { (_, value) -> value.await() },
            subPaths = paths.mapValues { (_, value) -> value.await() },
            classroomSlots = loadedClassroomSlots,
            attendanceSheets = slotAttendanceSheets
                .mapValues { (_, value) -> value.awaitAll().flatten() },
            users = users.await(),
            certificate = certificate?.await()?.getOrThrow(),
            certification = certification?.await()?.getOrThrow(),
        )

        val sessionAvailability =
            mapSessionAvailability(assignedSession, catalogSession, currentSession)

        // pathSession prefers a catalog session with a pending registration over the assigned one.
        Response.Success(
            detailedPath = detailedPath,
            pathSession = enrollmentPendingSession ?: assignedSession,
            pathLang = lang,
            pathTracking = fixedTracking,
            requirementData = requirementData,
            sessionAvailability = sessionAvailability,
            hasSelfEnrolled = fixedTracking.isSelfEnrolled,
            isEnrollmentPluginEnabled = currentSession?.groupId
                ?.let { getIsEnrollmentPluginEnabled(it) }
                ?: false,
            downloadableCourseIds = getDownloadableCourseIdsAsync(
                detailedPath.courses.keys.map(String::toId),
                lang,
            ).getOrThrow(),
        )
    }

    /**
     * Full needs a catalog session, an assigned session that is absent or not running, and a
     * token-accessible current session. For example, with no assigned session and a catalog
     * session whose isTokenBasedAccessible is false, the pair is (true, false), which gives
     * CreditRestricted.
     */
    private fun mapSessionAvailability(
        assignedSession: PathSession?,
        catalogSession: PathSession?,
        currentSession: PathSession?,
    ): Response.Success.Availability {
        // A missing assigned session counts as not running, because null differs from Running.
        val isAssignedSessionNotRunning = assignedSession?.runningStatus != PathSession.Status.Running
        val isCatalogSessionAvailable = catalogSession != null
        // With no current session, the token check passes by default.
        val isTokenValid = currentSession?.isTokenBasedAccessible ?: true

        // When the first flag is false, the result is None whatever the token state.
        return when (Pair(isCatalogSessionAvailable && isAssignedSessionNotRunning, isTokenValid)) {
            Pair(true, true) -> Response.Success.Availability.Full
            Pair(true, false) -> Response.Success.Availability.CreditRestricted
            else -> Response.Success.Availability.None
        }
    }

    /**
     * Starts the requirement course and path fetches at once, then returns a Deferred that awaits
     * them and fetches their authors in a second step. The second step is needed because author
     * ids are known only once those loads finish.
     */
    private fun CoroutineScope.getRequirementsAsync(
        tracking: PathTracking,
        freshness: Duration,
    ): Deferred<Response.Success.RequirementData> {
        // Index 0 holds course requirements and index 1 holds path requirements; requirements of
        // other types are ignored.
        val requirementParts =
            splitRequirementByTypes(tracking.requirements)

        val courses =
            getCoursesAsync(requirementParts[0].map {
                Id<ICourse>(
                    it.id
                )
            }, freshness)
        val paths = getPathsAsync(requirementParts[1].map { Id<IPath>(it.id) }, freshness)

        return async {
            val requirementPaths = paths.mapValues { (_, value) -> value.await() }
            val requirementCourses = courses.mapValues { (_, value) -> value.await() }
            // Author ids are gathered into a set, so an author of several requirements is fetched
            // once; courses without an author are left out.
            Response.Success.RequirementData(
                paths = requirementPaths,
                courses = requirementCourses,
                users = getUsersAsync(
                    (requirementPaths.values.map(Path::authorId) +
                        requirementCourses.values.mapNotNull(Course::authorId)).toSet()
                ).await(),
            )
        }
    }

    /**
     * Keyed by the step's raw id string, which becomes a key of the DetailedPath course map.
     * Failures other than a 403 are thrown when the Deferred is awaited.
     */
    private fun CoroutineScope.getCourseAsync(
        courseSteps: List<Path.Step>,
        companyId: Id<ICompany>,
        freshness: Duration,
    ): Map<String, Deferred<Course>> = courseSteps.associate { step ->
        step.id to async {
            when (val result = courseRepository.getCourse(step.id.toId(), freshness)) {
                is Either.First -> result.value
                is Either.Second -> {
                    val error = result.value
                    // Without access rights, the course is built from the step itself
                    if ((error as? M360Error.ApiRequest)?.statusCode == INVALID_RIGHTS) {
                        step.toCourse(companyId)
                    } else {
                        throw error
                    }
                }
            }
        }
    }

    /**
     * Unlike getCourseAsync, any failure is thrown, with no placeholder fallback.
     */
    private fun CoroutineScope.getCoursesAsync(
        coursesIds: List<Id<ICourse>>,
        freshness: Duration,
    ): Map<Id<ICourse>, Deferred<Course>> =
        coursesIds.associateWith { courseId ->
            async { courseRepository.getCourse(courseId, freshness).getOrThrow() }
        }

    /**
     * Suspends until the result is ready rather than returning a Deferred. A failure comes back as
     * Either.Second and is thrown by the caller.
     */
    private suspend fun CoroutineScope.getDownloadableCourseIdsAsync(
        coursesIds: List<Id<ICourse>>,
        language: String,
    ): Either<List<Id<ICourse>>, Throwable> = coroutineScope {
        getDownloadableCourseIds(coursesIds, language)
    }

    /**
     * Starts one fetch per id immediately, and each fetch rethrows its failure when awaited.
     */
    private fun CoroutineScope.getPathsAsync(
        pathIds: List<Id<IPath>>,
        freshness: Duration,
    ): Map<Id<IPath>, Deferred<Path>> =
        pathIds.associateWith { id ->
            async { pathRepository.getPath(id, freshness).getOrThrow() }
        }

    internal fun CoroutineScope.getUsersAsync(path: Path): Deferred<Map<Id<IUser>, User>> = async {
        getUsers(path)
    }

    /**
     * The per-user results are combined into one result, and its failure is thrown.
     */
    internal fun CoroutineScope.getUsersAsync(userIds: Set<Id<IUser>>): Deferred<Map<Id<IUser>, User>> = async {
        userRepository.getUsers(userIds).combine().getOrThrow()
    }

    private fun CoroutineScope.getHomePathSessionsAsync(
        pathId: Id<IPath>,
        freshness: Duration,
    ): Deferred<List<PathSession>> =
        async { pathRepository.getHomePathSessions(pathId, freshness).getOrThrow() }

    private fun CoroutineScope.getPathBestLangAsync(pathId: Id<IPath>): Deferred<String> =
        async { pathRepository.getBestLangByPathId(pathId).getOrThrow() }

    /**
     * Takes the first session marked most relevant, in the order the repository returned them.
     */
    private fun getAssignedSession(sessions: List<PathSession>): PathSession? =
        sessions.firstOrNull(PathSession::isMostRelevant)

    /**
     * Only running catalog sessions qualify, and the earliest one by sessionOrder is chosen.
     */
    private fun getCatalogSession(sessions: List<PathSession>): PathSession? = sessions
        .filter(PathSession::isInCatalog)
        .sortedWith(PathSession.sessionOrder)
        .firstOrNull { it.runningStatus == PathSession.Status.Running }

    /**
     * Uses the same filter and order as the catalog pick, but looks for a pending registration
     * request regardless of running status.
     */
    private fun getEnrollmentPendingSession(sessions: List<PathSession>): PathSession? = sessions
        .filter(PathSession::isInCatalog)
        .sortedWith(PathSession.sessionOrder)
        .firstOrNull(PathSession::hasPendingRegistrationRequest)

    /**
     * Starts one slot fetch per classroom step id, keyed by that id.
     */
    private fun CoroutineScope.getClassroomSlotsAsync(
        sessionId: Id<PathSession>?,
        classroomIds: List<String>,
        freshness: Duration,
    ): Map<String, Deferred<List<ClassroomSlot>>> = classroomIds.associateWith { classroomId ->
        async {
            classroomRepository.getClassroomSlots(sessionId?.raw, classroomId, freshness)
                .getOrThrow()
        }
    }

    private fun CoroutineScope.getCertificateAsync(
        pathId: Id<IPath>,
        freshness: Duration,
    ): Deferred<Either<CertificateOutline, Throwable>> =
        async { certificateRepository.getCertificateOutlineForPath(pathId.raw, freshness) }

    private fun CoroutineScope.getCertificationAsync(
        uid: Long,
        freshness: Duration,
    ): Deferred<Either<Certification, Throwable>> =
        async { certificateRepository.getCertification(uid, freshness) }

    /**
     * A failed feature lookup is treated as the plugin being disabled instead of failing the load.
     */
    private suspend fun getIsEnrollmentPluginEnabled(groupId: Id<IGroup>) =
        platformRepository.getGroupActiveFeatures(groupId)
            .map { groupActiveFeatures ->
                groupActiveFeatures.pathsEnrollmentPlugin
            }
            .getOrDefault(false)

    /**
     * The result is destructured in loadResponse, so the course, path, classroom order must be
     * kept.
     */
    private fun splitByTypes(steps: List<Path.Step>): List<List<Path.Step>> {
        val groups = steps.groupBy(Path.Step::type)

        return listOf(
            groups[Path.Step.Type.Course]
                ?: emptyList(),
            groups[Path.Step.Type.Path] ?: emptyList(),
            groups[Path.Step.Type.Classroom]
                ?: emptyList()
        )
    }

    /**
     * Requirements are grouped under Path.Step.Type keys and use the same first two positions as
     * splitByTypes.
     */
    private fun splitRequirementByTypes(requirements: List<PathTracking.Requirement>): List<List<PathTracking.Requirement>> {
        val groups = requirements.groupBy(PathTracking.Requirement::type)

        return listOf(
            groups[Path.Step.Type.Course]
                ?: emptyList(),
            groups[Path.Step.Type.Path] ?: emptyList(),
        )
    }

    /**
     * Classroom keys become typed ids. Only slots with Enrolled status get a sheet request, so a
     * classroom with no enrolled slot maps to an empty list.
     */
    private fun CoroutineScope.getAttendanceSheetForLearner(classroomSlots: Map<String, List<ClassroomSlot>>): Map<Id<Classroom>, List<Deferred<List<LearnerAttendanceSheet>>>> =
        classroomSlots.mapKeys { it.key.toId<Classroom>() }
            .mapValues { (_, slots) ->
                slots
                    .filter { it.status == ClassroomSlot.Status.Enrolled }
                    .map { slot ->
                        async { classroomRepository.getAttendanceSheetsForLearner(slot.id).getOrThrow() }
                    }
            }

    companion object {
        /**
         * HTTP status for forbidden responses, which getCourseAsync turns into a placeholder
         * course.
         */
        private const val INVALID_RIGHTS = 403
    }
}
