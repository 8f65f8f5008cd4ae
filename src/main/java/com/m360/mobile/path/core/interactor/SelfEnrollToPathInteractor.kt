/*
 * Enrolls the current user in a path session in a language chosen from the path itself. It first
 * loads the path, then asks the path's translations which language to propose for the current
 * content language, and enrolls the session in that language. Any error from either step is
 * converted to an M360Error, reported, and returned as Failure.
 */
package com.m360.mobile.path.core.interactor

import com.m360.mobile.id.Id
import com.m360.mobile.path.core.boundary.PathRepository
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.path.core.entity.PathSession
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.fold
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import kotlin.time.Duration

class SelfEnrollToPathInteractor constructor(
    private val pathRepository: PathRepository,
    private val localeRepository: LocaleRepository,
) {

    suspend fun enroll(request: Request): Response {
        // flatMap runs the enrollment only when getPath succeeded; a failed path load skips it and
        // goes straight to onSecond.
        return pathRepository.getPath(request.pathId, Duration.INFINITE)
            .flatMap { path ->
                pathRepository.selfEnrollToPathSession(
                    request.sessionId,
                    path.translations.proposedLanguageFor(localeRepository.currentContentLanguage)
                )
            }
            .fold(
                onSecond = { error ->
                    val finalError = error.toM360Error().also { it.report() }
                    Response.Failure(finalError)
                },
                onFirst = { Response.Success }
            )
    }

    data class Request(val pathId: Id<IPath>, val sessionId: Id<PathSession>)

    /**
     * Success carries no data; Failure holds the error, which has already been reported before it
     * is returned.
     */
    sealed class Response {
        object Success : Response()
        data class Failure(val error: M360Error) : Response()
    }
}
