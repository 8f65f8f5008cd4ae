/*
 * Fetches the platform notifications and exposes their number of questions to retry as a
 * corrections count, or an error that has been reported on failure.
 */
package com.m360.mobile.validations.core.interactor

import com.m360.mobile.platform.core.PlatformRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.map

class GetCorrectionsCountInteractor(
    private val platformRepository: PlatformRepository
) {

    /**
     * The cast widens the success side of the Either to Response, the same type as the Failure
     * built in the when branch below.
     */
    suspend fun execute() = platformRepository.getPlatformNotifs()
        .map { Response.Success(count = it.nbQuestionsToRetry) as Response }
        .let { result ->
            when (result) {
                is Either.First -> result.value
                is Either.Second -> {
                    // Conversion and reporting happen before Failure is returned, so the caller
                    // receives an error that has already been reported.
                    val error = result.value.toM360Error()
                    error.report()
                    Response.Failure(error)
                }
            }
        }

    sealed class Response {
        data class Success(val count: Int) : Response()
        data class Failure(val m360Error: M360Error) : Response()
    }
}
