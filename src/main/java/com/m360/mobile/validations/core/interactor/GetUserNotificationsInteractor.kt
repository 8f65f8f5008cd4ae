/*
 * Computes the notification badge counts by starting the platform-notifications fetch and the
 * validations-access check concurrently in one coroutine scope, then awaiting both. A failed
 * result is turned into an exception by getOrThrow, caught, and sent through the same path as any
 * thrown error: converted to an M360Error, reported and returned as Failure.
 */
package com.m360.mobile.validations.core.interactor

import com.m360.mobile.platform.core.PlatformRepository
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.validations.core.interactor.helper.GetAccessToValidationsHelper
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.util.getOrElse

class GetUserNotificationsInteractor(
    private val platformRepository: PlatformRepository,
    private val getAccessToValidationsHelper: GetAccessToValidationsHelper
) {

    suspend fun execute(): Response = coroutineScope {
        try {
            // Both requests are started before either is awaited, so they run at the same time.
            val notifsAsync = async { platformRepository.getPlatformNotifs() }
            val accessAsync = async { getAccessToValidationsHelper.execute() }

            val notifs = notifsAsync.await().getOrThrow()
            val hasAccess = accessAsync.await().getOrThrow()

            // Assessments and corrections to do count only with validation access. For example,
            // with access, 3 assessments and 2 corrections give 5; without access the result is 0
            // whatever the notifications say.
            val validationCount = (if (hasAccess) notifs.nbAssessmentsTodo else 0) + (if (hasAccess) notifs.nbCorrectionsTodo else 0)
            val correctionCount = notifs.nbQuestionsToRetry
            Success(GetUserNotificationsInteractor.Response.Success(correctionCount, validationCount))
        } catch (e: Throwable) {
            Failure(e)
        }.getOrElse { throwable ->
            val m360Error = throwable.toM360Error()
            m360Error.report()
            GetUserNotificationsInteractor.Response.Failure(m360Error)
        }
    }

    sealed class Response {
        data class Success(val correctionCount: Int, val validationCount: Int) : Response() {
            /**
             * Declared in the body, so totalCount is left out of the data class's equals, copy and
             * toString. For example, 4 corrections and 5 validations give 9.
             */
            val totalCount = correctionCount + validationCount
        }
        data class Failure(val m360Error: M360Error) : Response()
    }
}
