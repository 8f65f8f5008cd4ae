/*
 * Collects everything needed to show one detailed program session: the author's name, media,
 * registration state, courses, course stats, and online and offline attempts. Author, media and
 * registration state are loaded as async jobs in the given scope. The course, stats and
 * online-attempt loaders return maps of jobs. All of these are awaited together when the result is
 * built, and any failed result is rethrown there.
 */
package com.m360.android.core.program.core.interactor

import com.m360.mobile.program.core.entity.Program
import com.m360.mobile.program.core.entity.ProgramStatus
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.toId
import com.m360.mobile.util.Id
import com.m360.mobile.util.getOrThrow
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun LoadDetailedSessionInteractor.loadSessionDependencies(
    scope: CoroutineScope,
    request: LoadDetailedSessionInteractor.Request,
    status: ProgramStatus,
    session: Program,
    userId: Id<IUser>,
): SessionDependencies {
    // The timeout is used as the freshness passed to the loaders that accept it: ZERO when
    // forceRefresh is set, INFINITE otherwise.
    val timeout = if (request.forceRefresh) {
        Duration.ZERO
    } else {
        Duration.INFINITE
    }

    // This call comes before any loader starts.
    updateLanguageFromAttempt(status = status, freshness = timeout)

    val author = scope.async {
        loadAuthor(session.author.toId())
    }

    val media = scope.async {
        loadMedia(session, timeout)
    }

    val registrationState = scope.async {
        loadRegistrationState(session)
    }

    val courses = loadCourses(session, timeout)

    val courseStats = loadCourseStats(session, timeout)

    val attempts = loadOnlineAttempts(status, timeout)

    val offlineAttempts = loadLatestPlayableOfflineAttempts(userId, session.id)

    // A null media result stays null instead of throwing. Awaits run in the order written, so the
    // first failure reached ends the call.
    return SessionDependencies(
        authorName = author.await().getOrThrow().name,
        media = media.await()?.getOrThrow(),
        registrationState = registrationState.await().getOrThrow(),
        courses = courses.mapValues { (_, job) -> job.await().getOrThrow() },
        courseStats = courseStats.mapValues { (_, job) -> job.await().getOrThrow() },
        onlineAttempts = attempts.mapValues { (_, job) -> job.await().getOrThrow() },
        offlineAttempts = offlineAttempts,
    )
}
