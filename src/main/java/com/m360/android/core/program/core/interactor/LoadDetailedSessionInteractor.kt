/*
 * Builds a DetailedSession for one program session as seen by the signed-in account user, along
 * with a per-module list of statuses, courses, people and attempts. load first gets the user id.
 * It then fetches the program, its status and its offline state in parallel, then the session's
 * dependencies, then the users it references, and finally combines them into DetailedModule
 * entries. Any throwable on that path is turned into an M360Error, reported and returned as
 * Response.Failure. The companion object derives each module's ModuleStatus from the status's
 * current module index, completion flag, waiting states and the session's running state.
 */
package com.m360.android.core.program.core.interactor

import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.android.core.program.core.entity.DetailedModule
import com.m360.android.core.program.core.entity.DetailedSession
import com.m360.android.core.program.core.entity.ModuleStatus
import com.m360.android.core.program.core.entity.ProgramRegistrationState
import com.m360.android.core.program.core.interactor.util.LoadRegistrationState
import com.m360.android.core.program.core.interactor.util.LoadSessionStatus
import com.m360.android.core.utils.asDateTime
import com.m360.android.core.utils.toFreshness
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.course.core.boundary.CourseRepository
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseStats
import com.m360.mobile.media.core.boundary.MediaRepository
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.mobile.program.core.entity.ApiCourseMode
import com.m360.mobile.program.core.entity.ApiModuleType
import com.m360.mobile.program.core.entity.Module
import com.m360.mobile.program.core.entity.Program
import com.m360.mobile.program.core.entity.ProgramStatus
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Id
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.Success
import com.m360.mobile.util.combine
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.getOrDefault
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.util.toId
import com.m360.mobile.id.toIdSet
import java.io.IOException
import javax.inject.Inject
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Injected use case that holds no mutable state of its own; every call to load fetches everything
 * again from the repositories.
 */
class LoadDetailedSessionInteractor @Inject constructor(
    internal val sessionRepository: ProgramRepository,
    internal val courseRepository: CourseRepository,
    private val mediaRepository: MediaRepository,
    private val userRepository: UserRepository,
    private val accountRepository: AccountRepository,
    internal val attemptRepository: AttemptRepository,
    private val loadSessionStatus: LoadSessionStatus,
    private val loadRegistrationState: LoadRegistrationState,
    private val localeRepository: LocaleRepository,
) {
    /**
     * forceRefresh is mapped through toFreshness, and that freshness is passed to every repository
     * read made for this request.
     */
    data class Request(
        val sessionId: String,
        val forceRefresh: Boolean
    )

    /**
     * Outcome of load: either the assembled session or the reported error, so callers never
     * receive an exception.
     */
    sealed class Response {
        data class Success(val detailedSession: DetailedSession) : Response()
        data class Failure(val error: M360Error) : Response()
    }

    /**
     * Runs on the IO dispatcher. Later steps need earlier results, so the order is fixed: the user
     * id first, then the session with its status, then the dependencies, which need both, then the
     * users, which need the loaded courses.
     */
    suspend fun load(request: Request): Response = withContext(Dispatchers.IO) {
        val outcome: Either<Response, Throwable> = try {
            val userId = accountRepository.getAccountUser().getOrThrow().id
            // The three reads inside run concurrently, and all three must succeed because the
            // destructured values are non-null.
            val (session, status, offlineState) = loadSessionAndStates(request, userId.raw)
            val sessionDependencies = loadSessionDependencies(request, session, status, userId)
            // Course authors are only known once courses are loaded, so the user lookup has to
            // wait for the dependencies.
            val users = loadUsers(session.modules, sessionDependencies.courses.values)

            Success(
                Response.Success(
                    detailedSession = DetailedSession(
                        userId = userId.raw,
                        authorName = sessionDependencies.authorName,
                        session = session,
                        status = status,
                        registrationState = sessionDependencies.registrationState,
                        offlineState = offlineState,
                        media = sessionDependencies.media,
                        modules = buildDetailedModules(
                            session,
                            status,
                            sessionDependencies,
                            users
                        )
                    )
                )
            )
        } catch (error: Throwable) {
            Failure(error)
        }
        // The success branch carries the finished Response, and the other branch carries whatever
        // was thrown anywhere above, including failures from getOrThrow.
        when (outcome) {
            is Either.First -> outcome.value
            is Either.Second -> {
                // Converted once and reported here, so callers get a ready M360Error and do not
                // need to report it again.
                val m360Error = outcome.value.toM360Error()
                m360Error.report()
                Response.Failure(m360Error)
            }
        }
    }

    /**
     * coroutineScope ties the three async jobs together: if one of them throws, the others are
     * cancelled and the exception propagates to load.
     */
    private suspend fun loadSessionAndStates(
        request: Request,
        userId: String
    ): Triple<Program, ProgramStatus, DownloadState> = coroutineScope {
        val session = async {
            loadSession(request)
        }
        val status = async {
            loadStatus(request, userId)
        }
        val offlineState = async {
            sessionRepository.getOfflineState(request.sessionId, userId)
        }
        Triple(session.await(), status.await(), offlineState.await())
    }

    /**
     * Only failures of the registration state, a course or a course stats read abort the load. A
     * failed author, media or online-attempt read simply yields null or a missing entry, and an
     * unreadable attempt cache yields no offline attempts.
     */
    private suspend fun loadSessionDependencies(
        request: Request,
        session: Program,
        status: ProgramStatus,
        userId: Id<IUser>
    ): SessionDependencies = coroutineScope {
        // Converts the request's freshness into a kotlin Duration for the repositories that take
        // one.
        val freshness = request.forceRefresh.toFreshness().millis.milliseconds
        val languageJob = async { updateLanguageFromAttempt(status, freshness) }
        val authorJob = async { loadAuthor(session.author.toId()).getOrNull() }
        val mediaJob = async { loadMedia(session, freshness)?.getOrNull() }
        val registrationStateJob = async { loadRegistrationState(session).getOrThrow() }
        val offlineAttemptsJob = async { loadLatestPlayableOfflineAttempts(userId, request.sessionId) }
        // Each of these helpers runs its async calls in its own coroutineScope, which returns only
        // after every child has finished. So the three maps are filled one after another, each in
        // parallel internally, and their Deferred values are already complete.
        val courses = loadCourses(session, freshness)
        val courseStats = loadCourseStats(session, freshness)
        val onlineAttempts = loadOnlineAttempts(status, freshness)
        // Waiting here ensures the content language chosen from the current attempt is selected
        // before buildDetailedModules reads currentContentLanguage.
        languageJob.await()
        // Online attempts whose read failed are dropped from the map, so that module falls back to
        // no attempt rather than failing the session.
        SessionDependencies(
            authorName = authorJob.await()?.name,
            courses = courses.mapValues { (_, job) -> job.await().getOrThrow() },
            courseStats = courseStats.mapValues { (_, job) -> job.await().getOrThrow() },
            registrationState = registrationStateJob.await(),
            media = mediaJob.await(),
            offlineAttempts = offlineAttemptsJob.await(),
            onlineAttempts = onlineAttempts
                .mapNotNull { (courseId, job) -> job.await().getOrNull()?.let { courseId to it } }
                .toMap(),
        )
    }

    /**
     * Does nothing when there is no current attempt, when the attempt cannot be read or when it
     * has no language, so the selected content language stays unchanged.
     */
    internal suspend fun updateLanguageFromAttempt(status: ProgramStatus, freshness: Duration) {
        val currentAttemptId = status.currentAttemptId ?: return
        val lastAttempt = attemptRepository
            .getAttempt(currentAttemptId.toId(), freshness)
            .getOrNull()
        lastAttempt?.language?.let { localeRepository.selectContentLanguage(it) }
    }

    /**
     * Uses the Freshness value directly, unlike the Duration-based reads; a failed read throws and
     * fails the whole load.
     */
    internal suspend fun loadSession(request: Request): Program {
        return sessionRepository
            .getProgram(
                programId = request.sessionId,
                freshness = request.forceRefresh.toFreshness()
            )
            .getOrThrow()
    }

    internal suspend fun loadAuthor(authorId: Id<IUser>): Either<User, Throwable> {
        return userRepository.getUser(authorId)
    }

    /**
     * Returns null when the session has no main media, which keeps "no media" distinct from a
     * failed media read.
     */
    internal suspend fun loadMedia(
        session: Program,
        freshness: Duration
    ): Either<Media, Throwable>? {
        return session.mainMediaId
            ?.let { mediaRepository.getMedia(it.toId(), freshness) }
    }

    /**
     * A null status is turned into an IOException, which load then catches and reports like any
     * other error.
     */
    internal suspend fun loadStatus(request: Request, userId: String): ProgramStatus {
        return loadSessionStatus.load(request.sessionId, userId)
            ?: throw IOException("Unable to get status for session with id : ${request.sessionId}")
    }

    internal suspend fun loadRegistrationState(session: Program): Either<ProgramRegistrationState, Throwable> {
        return loadRegistrationState.load(session)
    }

    /**
     * Keyed by the module's course id string, with modules without a course skipped;
     * buildDetailedModules later looks courses up by the same key.
     */
    internal suspend fun loadCourses(
        session: Program,
        freshness: Duration
    ): Map<String, Deferred<Either<Course, Throwable>>> = coroutineScope {
        session.modules
            .mapNotNull { it.course }
            .associateWith { async { courseRepository.getCourse(it.toId(), freshness) } }
    }

    /**
     * A successful read may still hold a null CourseStats, and that null is passed through to the
     * module.
     */
    internal suspend fun loadCourseStats(
        session: Program,
        freshness: Duration
    ): Map<String, Deferred<Either<CourseStats?, Throwable>>> = coroutineScope {
        session.modules
            .mapNotNull { it.course }
            .associateWith { async { courseRepository.getCourseStats(it.toId(), freshness) } }
    }

    /**
     * Keeps the keys of onlineAttemptIds; buildDetailedModules matches them against each course's
     * raw id.
     */
    internal suspend fun loadOnlineAttempts(
        status: ProgramStatus,
        freshness: Duration
    ): Map<String, Deferred<Either<Attempt, Throwable>>> = coroutineScope {
        status.onlineAttemptIds
            .mapValues { (_, attemptId) -> async { attemptRepository.getAttempt(attemptId.toId(), freshness) } }
    }

    /**
     * Collects team member ids and course author ids into one id set, so a user appearing in
     * several places is requested once. The combined result is unwrapped with getOrThrow, so a
     * failed user read fails the load.
     */
    private suspend fun loadUsers(
        modules: List<Module>,
        courses: Collection<Course>
    ): Map<Id<IUser>, User> {
        return (
            modules.flatMap { it.team.orEmpty() } +
                courses.mapNotNull { it.authorId?.raw }
            )
            .toIdSet<IUser>()
            .let { userRepository.getUsers(it).combine().getOrThrow() }
    }

    /**
     * Keeps only cached attempts of this program session that are offline and not RETRY. It sorts
     * them by modifiedAt in ascending order, so associateBy keeps the latest attempt for each
     * course. For example, attempts on one course with modifiedAt 5 and 9 leave the one at 9. An
     * unreadable cache gives an empty map.
     */
    internal suspend fun loadLatestPlayableOfflineAttempts(
        userId: Id<IUser>,
        programId: String,
    ): Map<String, Attempt> {
        return attemptRepository.getCachedAttempts(userId)
            .getOrDefault(emptyList())
            .asSequence()
            .filter { (it.context as? AttemptContext.Program)?.programSessionId == programId }
            .filter { it.isOffline }
            .filterNot { it.result == Attempt.Result.RETRY }
            .sortedBy { it.modifiedAt }
            .associateBy { it.context.courseId.raw }
    }

    /**
     * Pairs each computed status with the module at the same index, which relies on
     * buildModuleStatus returning exactly one entry per module.
     */
    private fun buildDetailedModules(
        session: Program,
        status: ProgramStatus,
        sessionDependencies: SessionDependencies,
        users: Map<Id<IUser>, User>
    ) = buildModuleStatus(session, status, sessionDependencies.registrationState).mapIndexed { index, moduleStatus ->
        val module = session.modules[index]
        // getValue throws on a missing key, but the courses map was built from these same modules'
        // course ids, so every id here has an entry.
        val course = module.course?.let { sessionDependencies.courses.getValue(it) }
        val courseStats = module.course?.let { sessionDependencies.courseStats.getValue(it) }
        val currentContentLanguage = localeRepository.currentContentLanguage
        // Always evaluated, even when the session itself is not downloaded
        val isCourseDownloadable = runBlocking {
            // runBlocking blocks the calling thread once per module that has a course. A failed
            // offline check counts as not downloadable.
            course != null && courseRepository.checkCourseCanBeOffline(course.id, currentContentLanguage, Duration.INFINITE).getOrDefault(false)
        }
        // An offline attempt for the course takes precedence over the online one. isSucceeded
        // marks every module before the current index. Offline play also requires a downloaded
        // session and a mode other than EXAMINATION.
        DetailedModule(
            position = index,
            module = module,
            course = course,
            courseStats = courseStats,
            author = course?.authorId?.let { users.getValue(it) },
            team = module.team
                .orEmpty()
                .map { users.getValue(it.toId()) },
            attempt = course?.let { sessionDependencies.offlineAttempts[it.id.raw] }
                ?: course
                    ?.id
                    ?.raw
                    ?.let(sessionDependencies.onlineAttempts::get),
            status = moduleStatus,
            isSucceeded = status.currentModule > index,
            canBePlayedOffline = session.isDownloaded &&
                isCourseDownloadable &&
                module.mode != ApiCourseMode.EXAMINATION
        )
    }

    companion object {
        /**
         * Example: four modules, currentModule 2, not completed and none of the special cases
         * apply. This gives REPLAYABLE, REPLAYABLE, PLAYABLE, BLOCKED.
         */
        internal fun buildModuleStatus(
            session: Program,
            status: ProgramStatus,
            registrationState: ProgramRegistrationState
        ): Array<ModuleStatus> {
            if (status.isCompleted)
                return getCompletedSessionModuleStatus(registrationState, session.modules.size)

            val modulesStatus = Array(session.modules.size) { ModuleStatus.BLOCKED }

            // Treat previous modules as completed because they can be revised
            for (i in 0 until minOf(status.currentModule, session.modules.size))
                // minOf caps the loop when currentModule is at or past the module count, so a
                // finished-looking status marks every module replayable without going out of
                // bounds.
                modulesStatus[i] = ModuleStatus.REPLAYABLE

            // When currentModule is past the last module, there is no current module and the array
            // keeps only the replayable and blocked values set above.
            session.modules.getOrNull(status.currentModule)?.let { currentModule ->
                // Set statuses of current module and upcoming modules
                computeUpcomingModuleStatus(
                    modulesStatus,
                    status.currentModule until session.modules.size,
                    status,
                    currentModule,
                    session
                )
            }

            return modulesStatus
        }

        /**
         * The branches are checked in order and only the first match applies. Only the correction,
         * assessment and email branches touch modules after the current one; otherwise those stay
         * BLOCKED.
         */
        private fun computeUpcomingModuleStatus(
            modulesStatus: Array<ModuleStatus>,
            upcomingModulesIndices: IntRange,
            status: ProgramStatus,
            currentModule: Module,
            session: Program,
        ) {
            // An ended session overrides every waiting state of the current module.
            if (session.runningState == Program.RunningState.ENDED) {
                modulesStatus[status.currentModule] = ModuleStatus.PROGRAM_ENDED
            } else if (status.isWaitingCorrection) {
                modulesStatus[status.currentModule] = ModuleStatus.WAITING_CORRECTION

                // drop(1) skips the current module, which already has WAITING_CORRECTION, so only
                // later modules get the other status.
                upcomingModulesIndices
                    .drop(1)
                    .forEach { modulesStatus[it] = ModuleStatus.WAITING_PREV_MODULE_CORRECTION }
            } else if (currentModule.type == ApiModuleType.ASSESSMENT) {
                // The range starts at the current index, so the current module itself is also
                // marked WAITING_ASSESSMENT.
                upcomingModulesIndices.forEach {
                    modulesStatus[it] = ModuleStatus.WAITING_ASSESSMENT
                }
            } else if (currentModule.type == ApiModuleType.EMAIL) {
                upcomingModulesIndices.forEach {
                    modulesStatus[it] = ModuleStatus.WAITING_EMAIL
                }
            } else if (currentModule.startDate?.asDateTime()?.isAfterNow == true) {
                // A start date still in the future keeps the current module unplayable; a missing
                // or past date falls through to PLAYABLE.
                modulesStatus[status.currentModule] = ModuleStatus.NOT_STARTED
            } else {
                modulesStatus[status.currentModule] = ModuleStatus.PLAYABLE
            }
        }

        /**
         * For a completed session, every module is replayable only when the user has joined, in
         * either of the two joined states; otherwise every module is blocked.
         */
        private fun getCompletedSessionModuleStatus(
            registrationState: ProgramRegistrationState,
            size: Int,
        ): Array<ModuleStatus> =
            if (listOf(
                    ProgramRegistrationState.USER_JOINED,
                    ProgramRegistrationState.OPEN_USER_JOINED_WITH_LIMITED_SEATS
                ).contains(registrationState)
            ) Array(size) { ModuleStatus.REPLAYABLE }
            else Array(size) { ModuleStatus.BLOCKED }
    }
}
