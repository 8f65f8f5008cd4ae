/*
 * Assembles everything a program detail screen needs for the signed-in account user: the program,
 * its author name, offline state, main media, progress status, registration state, courses,
 * attempts and involved users, and then one DetailedModule per program module. load runs the
 * loaders one after another on the IO dispatcher, because later steps read earlier results
 * (courses feed the downloadable check and the user lookup, and status feeds the attempt lookup).
 * Per-module statuses come from the companion's buildModuleStatus, which can be called on its own.
 * An IOException raised anywhere in the sequence becomes Response.Failure, and other exceptions
 * are not caught here.
 */
package com.m360.android.core.program.core.interactor

import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.course.core.boundary.CourseRepository
import com.m360.mobile.course.core.entity.Course
import com.m360.android.core.courseelement.core.boundary.CourseElementRepository
import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.mobile.program.core.entity.ApiCourseMode
import com.m360.mobile.program.core.entity.ApiModuleType
import com.m360.android.core.program.core.entity.DetailedModule
import com.m360.android.core.program.core.entity.DetailedProgram
import com.m360.mobile.program.core.entity.Module
import com.m360.android.core.program.core.entity.ModuleStatus
import com.m360.mobile.program.core.entity.Program
import com.m360.android.core.program.core.entity.ProgramRegistrationState
import com.m360.mobile.program.core.entity.ProgramStatus
import com.m360.android.core.program.core.interactor.util.LoadProgramStatus
import com.m360.android.core.program.core.interactor.util.LoadRegistrationState
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.android.core.utils.Freshness
import com.m360.android.core.utils.asDateTime
import com.m360.android.core.utils.toFreshness
import com.m360.android.core.utils.toKmpDuration
import com.m360.mobile.util.Id
import com.m360.mobile.util.combine
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.getOrDefault
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.util.toId
import com.m360.mobile.id.toIdSet

import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.withContext

import org.joda.time.Duration

class LoadDetailedProgramInteractor @Inject constructor(
    private val programRepository: ProgramRepository,
    private val courseRepository: CourseRepository,
    private val courseElementRepository: CourseElementRepository,
    private val userRepository: UserRepository,
    private val accountRepository: AccountRepository,
    private val attemptRepository: AttemptRepository,
    private val loadProgramStatus: LoadProgramStatus,
    private val loadRegistrationState: LoadRegistrationState
) {
    /**
     * The order of calls matters: loadProgram must run first because the author, media,
     * registration state and courses all depend on the program it returns, and loadStatus must run
     * before loadAttempts.
     */
    suspend fun load(request: Request): Response = withContext(Dispatchers.IO) {
        try {
            // The account user id selects whose offline state and progress status are read.
            val accountUserId = accountRepository.getAccountUser().getOrThrow().id
            val program = loadProgram(request)
            val accountUserName = loadAuthorName(program.author)
            val programOfflineState = programRepository.getOfflineState(program.id, accountUserId)
            val mainMedia = loadMedia(program, request)
            val status = loadStatus(request, accountUserId)
            val registrationState = loadRegistrationState(program)
            val courses = loadCourses(program, request)
            val downloadableCourses = loadDownloadableCourses(courses.values)
            val attempts = loadAttempts(status, request)
            val users = loadUsers(program.modules, courses.values)
            val detailedModules =
                buildDetailedModules(program, status, registrationState, courses, downloadableCourses, attempts, users)
            val detailedProgram = DetailedProgram(
                userId = accountUserId,
                authorName = accountUserName,
                program = program,
                status = status,
                registrationState = registrationState,
                offlineState = programOfflineState,
                media = mainMedia,
                modules = detailedModules
            )
            LoadDetailedProgramInteractor.Response.Success(detailedProgram)
        } catch (e: IOException) {
            LoadDetailedProgramInteractor.Response.Failure
        }
    }

    private suspend fun loadProgram(request: Request): Program {
        // A missing program becomes an IOException so that load answers Failure instead of
        // building a partial result.
        return programRepository.getProgram(request.programId, request.forceRefresh.toFreshness()).getOrNull()
            ?: throw IOException("Unable to get program with id : ${request.programId}")
    }

    private suspend fun loadAuthorName(authorId: String): String? {
        // The program's author field is treated as a user id, and the returned name may itself be
        // null.
        return userRepository.getUser(authorId.toId()).getOrThrow().name
    }

    private fun loadMedia(program: Program, request: Request): Media? {
        // Programs without a main media skip the repository call and yield null.
        val mainMediaId = program.mainMediaId ?: return null
        val freshness = request.forceRefresh.toFreshness()
        return courseElementRepository.getMedia(mainMediaId, freshness).getOrThrow()
    }

    private suspend fun loadStatus(request: Request, accountUserId: String): ProgramStatus {
        // Status is reloaded immediately on a forced refresh, and otherwise a copy up to one day
        // old is accepted.
        val freshness = if (request.forceRefresh) Freshness.NOW else Duration.standardDays(1)
        return loadProgramStatus.load(request.programId, accountUserId, freshness)
            ?: throw IOException("Unable to get status for program with id : ${request.programId}")
    }

    private suspend fun loadRegistrationState(program: Program): ProgramRegistrationState {
        return loadRegistrationState.load(program).getOrThrow()
    }

    /**
     * Returns a map from each module's course id to its Course, and modules without a course are
     * skipped. A course id shared by several modules is fetched once per module, and the repeats
     * collapse into one map entry. Any course that cannot be loaded aborts the whole detail load.
     */
    private suspend fun loadCourses(program: Program, request: Request): Map<String, Course> {
        return program.modules
            .mapNotNull { it.course }
            .map { courseId ->
                val freshness = request.forceRefresh.toFreshness().toKmpDuration()
                val course = courseRepository.getCourse(courseId.toId(), freshness).getOrNull()
                    ?: throw IOException("Unable to get courses for program ${program.id}")
                courseId to course
            }
            .toMap()
    }

    /** The ids of the given courses that can be played offline, in each course's language. */
    private suspend fun loadDownloadableCourses(courses: Collection<Course>): Set<String> {
        return courses
            .filter {
                // An infinite freshness accepts any cached answer, and a failed check counts as
                // not playable offline.
                courseRepository.checkCourseCanBeOffline(it.id, it.currentLanguage, kotlin.time.Duration.INFINITE)
                    .getOrDefault(false)
            }
            .map { it.id.raw }
            .toSet()
    }

    private suspend fun loadAttempts(
        status: ProgramStatus,
        request: Request
    ): Map<String, Attempt?> {
        val freshness = request.forceRefresh.toFreshness().toKmpDuration()
        // Keys are kept as they are in the status, and buildDetailedModules looks them up by
        // course id; an attempt that cannot be loaded becomes a null value instead of failing the
        // load.
        return status.onlineAttemptIds.mapValues { (_, attemptId) ->
            attemptRepository.getAttempt(attemptId.toId(), freshness).getOrNull()
        }
    }

    private suspend fun loadUsers(
        modules: List<Module>,
        courses: Collection<Course>
    ): Map<Id<IUser>, User> {
        // Collects every module team member id and every course author id, so buildDetailedModules
        // can resolve both through getValue.
        val userIds = mutableListOf<String>()
        modules.forEach { userIds.addAll(it.team.orEmpty()) }
        courses.forEach { it.authorId?.let { authorId -> userIds.add(authorId.raw) } }
        // combine merges the per-user results, so a single failed user lookup makes getOrThrow
        // fail for the whole set.
        return userRepository.getUsers(userIds.toIdSet<IUser>())
            .combine()
            .getOrThrow()
    }

    private fun buildDetailedModules(
        program: Program,
        status: ProgramStatus,
        registrationState: ProgramRegistrationState,
        courses: Map<String, Course>,
        downloadableCourses: Set<String>,
        attempts: Map<String, Attempt?>,
        users: Map<Id<IUser>, User>
    ): List<DetailedModule> {
        val modulesStatus =
            buildModuleStatus(
                program,
                status,
                registrationState
            )
        return program.modules
            .mapIndexed { idx, module ->
                val course = module.course?.let { courses.getValue(it) }
                // Relies on loadUsers having requested each course author id; an absent entry
                // throws from getValue rather than giving null.
                val courseAuthor = course?.authorId?.let { users.getValue(it) }
                val team = module.team.orEmpty().map { users.getValue(it.toId()) }
                val attempt = course?.id?.let { attempts[it.raw] }
                // A module is offered offline only if the program itself is downloaded, the module
                // has a course that passed the offline check, and the module is not in examination
                // mode.
                val downloadable = program.isDownloaded && course != null
                        && course.id.raw in downloadableCourses && module.mode != ApiCourseMode.EXAMINATION
                // isSucceeded marks every module before the current index, so with currentModule 2
                // the modules at positions 0 and 1 are succeeded.
                DetailedModule(
                    position = idx,
                    module = module,
                    course = course,
                    courseStats = null,
                    author = courseAuthor,
                    team = team,
                    attempt = attempt,
                    status = modulesStatus[idx],
                    isSucceeded = status.currentModule > idx,
                    canBePlayedOffline = downloadable
                )
            }
    }

    /**
     * forceRefresh decides how fresh each repository answer must be: immediate when true, cached
     * data otherwise.
     */
    data class Request(val programId: String, val forceRefresh: Boolean)

    /**
     * Success carries the assembled program, and Failure carries nothing and is returned only for
     * IOException.
     */
    sealed class Response {
        data class Success(val detailedProgram: DetailedProgram) : Response()
        object Failure : Response()
    }

    companion object {
        /**
         * Returns one status per module, indexed by module position. For example, with 4 modules,
         * currentModule 1, a running program and a playable current module, the result is
         * REPLAYABLE, PLAYABLE, BLOCKED, BLOCKED.
         */
        internal fun buildModuleStatus(
            program: Program,
            status: ProgramStatus,
            registrationState: ProgramRegistrationState
        ): Array<ModuleStatus> {
            // short-circuit computation in case of a completed program
            if (status.isCompleted)
                return getCompletedProgramModuleStatus(registrationState, program.modules.size)

            // by default, all module statuses are blocked
            val modulesStatus = Array(program.modules.size) { ModuleStatus.BLOCKED }

            // status for previous module, should be replayable
            for (i in 0 until status.currentModule.coerceAtMost(program.modules.size)) {
                // Because the upper bound is clamped with coerceAtMost, a currentModule past the
                // last module marks every module replayable without going beyond the array.
                modulesStatus[i] = ModuleStatus.REPLAYABLE
            }
            // getOrNull returns null when currentModule is past the end, and then no current or
            // upcoming status is set.
            program.modules.getOrNull(status.currentModule)?.let { currentModule ->
                val futureModuleIndices =
                    status.currentModule until program.modules.size
                // status for current module and upcoming ones
                computeUpcomingModuleStatus(
                    modulesStatus,
                    futureModuleIndices,
                    status,
                    currentModule,
                    program
                )
            }
            return modulesStatus
        }

        private fun computeUpcomingModuleStatus(
            modulesStatus: Array<ModuleStatus>,
            upcomingModulesIndices: IntRange,
            status: ProgramStatus,
            currentModule: Module,
            program: Program
        ) {
            // Only the first matching branch applies, so an ended program wins over waiting for
            // correction, which wins over the module type and start date checks. Branches that
            // touch only the current index leave later modules BLOCKED.
            when {
                program.runningState == Program.RunningState.ENDED -> {
                    modulesStatus[status.currentModule] = ModuleStatus.PROGRAM_ENDED
                }

                status.isWaitingCorrection -> {
                    // Example: with 4 modules and currentModule 1, index 1 becomes
                    // WAITING_CORRECTION, and indices 2 and 3 become
                    // WAITING_PREV_MODULE_CORRECTION.
                    modulesStatus[status.currentModule] = ModuleStatus.WAITING_CORRECTION
                    upcomingModulesIndices
                        .drop(1)
                        .forEach { modulesStatus[it] = ModuleStatus.WAITING_PREV_MODULE_CORRECTION }
                }

                currentModule.type == ApiModuleType.ASSESSMENT -> {
                    // Assessment and email modules set the current module and every later one to
                    // the waiting status, so the current module is not shown as playable.
                    upcomingModulesIndices.forEach {
                        modulesStatus[it] = ModuleStatus.WAITING_ASSESSMENT
                    }
                }

                currentModule.type == ApiModuleType.EMAIL -> {
                    upcomingModulesIndices.forEach {
                        modulesStatus[it] = ModuleStatus.WAITING_EMAIL
                    }
                }

                // A start date in the future keeps the current module NOT_STARTED, and a missing
                // start date falls through to PLAYABLE.
                currentModule.startDate?.asDateTime()?.isAfterNow == true -> {
                    modulesStatus[status.currentModule] = ModuleStatus.NOT_STARTED
                }

                else -> modulesStatus[status.currentModule] = ModuleStatus.PLAYABLE
            }
        }

        private fun getCompletedProgramModuleStatus(
            registrationState: ProgramRegistrationState,
            size: Int
        ): Array<ModuleStatus> {
            // After completion, modules stay replayable only for the two joined registration
            // states, and in every other state all modules are blocked.
            val constraintsApply = registrationState in listOf(
                ProgramRegistrationState.USER_JOINED,
                ProgramRegistrationState.OPEN_USER_JOINED_WITH_LIMITED_SEATS
            )
            val statusToApply = if (constraintsApply) ModuleStatus.REPLAYABLE else ModuleStatus.BLOCKED
            // Every module gets the same status, and a program with zero modules gives an empty
            // array.
            return Array(size) { statusToApply }
        }
    }
}
