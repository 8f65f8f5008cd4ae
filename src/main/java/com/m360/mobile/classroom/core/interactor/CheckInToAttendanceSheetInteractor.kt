/*
 * Checks a user into an attendance sheet through the repository and turns the result into a
 * Response. A first value containing the wrong-code marker becomes WrongCheckInCode, and any other
 * first value becomes Success. A second value whose cause is an ApiErrorException with a message
 * containing the closed marker becomes ClosedCheckIn. Any other second value is logged, converted
 * to M360Error, reported and returned as Failure.
 */
package com.m360.mobile.classroom.core.interactor

import com.m360.mobile.classroom.core.boundary.ClassroomRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.logFailure
import com.m360.mobile.util.network.ApiErrorException
import com.m360.mobile.util.mapFirst

class CheckInToAttendanceSheetInteractor(
    private val classroomRepository: ClassroomRepository,
) {

    suspend operator fun invoke(attendanceSheetId: String, checkInCode: String): Response {
        when (
            val either =
                classroomRepository
                    .checkInToAttendanceSheet(attendanceSheetId, checkInCode)
                    .mapFirst {
                        // A null first value fails the == true check, so it yields Success rather
                        // than WrongCheckInCode.
                        if (it?.contains(WRONG_CHECK_IN_CODE_ERROR) == true) {
                            Response.WrongCheckInCode
                        } else {
                            Response.Success
                        }
                    }
        ) {
            is Either.First -> {
                val response: Either<Response, Throwable> = Either.first(either.value)
                return when (val logged = response.logFailure()) {
                    is Either.First -> logged.value
                    is Either.Second -> {
                        val error = logged.value.toM360Error()
                        error.report()
                        Response.Failure(error)
                    }
                }
            }
            is Either.Second -> {
                // Each link in this chain can be null, and a null leaves closedCheckInError null,
                // which the == true check below treats as not closed.
                val closedCheckInError = either.value.cause
                    ?.let { it as? ApiErrorException }
                    ?.error
                    ?.message
                    ?.contains(CLOSED_CHECK_IN_CODE_ERROR)

                if (closedCheckInError == true) {
                    return Response.ClosedCheckIn
                }

                // Any second value other than a closed check-in is logged, reported and
                // returned as Response.Failure.
                either.logFailure()
                // The same M360Error instance is reported and wrapped in Failure, so callers see
                // exactly what was reported.
                val error = either.value.toM360Error()
                error.report()
                return Response.Failure(error)
            }
        }
    }

    /**
     * Only Failure carries data; the other outcomes are singletons.
     */
    sealed class Response {
        object Success : Response()
        object WrongCheckInCode : Response()
        object ClosedCheckIn : Response()
        data class Failure(val error: M360Error) : Response()
    }

    companion object {
        /**
         * Both markers are matched with contains, so they may appear anywhere in the text.
         */
        private const val WRONG_CHECK_IN_CODE_ERROR = "wrong_check_in_code"
        private const val CLOSED_CHECK_IN_CODE_ERROR = "Can't check-in"
    }
}
