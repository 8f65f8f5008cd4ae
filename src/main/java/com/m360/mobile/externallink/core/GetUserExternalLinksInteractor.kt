/*
 * Fetches the user's external links and wraps them in a Success response, or converts the error to
 * M360Error, reports it and wraps it in a Failure response.
 */
package com.m360.mobile.externallink.core

import com.m360.mobile.util.Either
import com.m360.mobile.util.fold
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error

class GetUserExternalLinksInteractor(private val externalLinkRepository: UserExternalLinksRepository) {
    sealed class Response {
        data class Failure(val error: M360Error) : Response()
        data class Success(val externalLinks: List<ExternalLink>, val hasExternalLinks: Boolean) : Response()
    }

    suspend fun execute(): Response {
        // The first fold turns a link list into Success, with hasExternalLinks true only when the
        // list is non-empty (two links give true, none gives false). The second fold returns from
        // execute on either branch.
        externalLinkRepository.getAllExternalLinks()
            .fold(
                onFirst = { Either.first<Response, Throwable>(Response.Success(it, it.isNotEmpty())) },
                onSecond = { Either.second<Response, Throwable>(it) },
            ).fold(
                onFirst = { return it },
                onSecond = {
                    val error = it.toM360Error()
                    error.report()
                    return Response.Failure(error)
                },
            )
    }
}
