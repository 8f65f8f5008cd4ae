/*
 * Loads each learner attendance sheet returned for one classroom slot, enriches it with the full
 * sheet and the users on that sheet's slot team, and adds the account user's name. The sheet list
 * is fetched first. The name and each sheet's details are then fetched concurrently inside one
 * coroutine scope. Any thrown error, including an unwrapped repository failure, ends the whole
 * load and becomes a Failure response.
 */
package com.m360.mobile.classroom.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.classroom.core.boundary.ClassroomRepository
import com.m360.mobile.classroom.core.entity.AttendanceSheet
import com.m360.mobile.classroom.core.entity.ClassroomSlot
import com.m360.mobile.classroom.core.entity.LearnerAttendanceSheet
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.combine
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class GetMultiAttendanceSheetsInteractor(
    private val classroomRepository: ClassroomRepository,
    private val userRepository: UserRepository,
    private val accountRepository: AccountRepository,
) {

    suspend operator fun invoke(classroomSlotId: Id<ClassroomSlot>): Response {
        val outcome = try {
            Success(loadResponse(classroomSlotId))
        } catch (e: Throwable) {
            Failure(e)
        }
        // Any failure while loading is reported and turned into a Failure response
        return when (outcome) {
            is Either.First -> outcome.value
            is Either.Second -> {
                val error = outcome.value.toM360Error()
                error.report()
                Response.Failure(error)
            }
        }
    }

    /**
     * coroutineScope waits for all async children, and if one fails the others are cancelled and
     * the exception propagates up to invoke.
     */
    private suspend fun loadResponse(classroomSlotId: Id<ClassroomSlot>): Response {
        return coroutineScope {
            // This call runs before any async block starts, so a failure here stops the load
            // before the username or per-sheet requests begin.
            val multiAttendanceSheets = classroomRepository.getAttendanceSheetsForLearner(classroomSlotId).getOrThrow()
            val username = async {
                val accountUser = accountRepository.getAccountUser().getOrThrow()
                accountUser.name
            }
            // One async runs per sheet, and awaitAll keeps the results in the order of
            // multiAttendanceSheets. An empty list gives an empty result, but the username is
            // still loaded.
            val attendancesSheetWithInstructors = multiAttendanceSheets.map { multiAttendanceSheet ->
                async {
                    val attendanceSheet = classroomRepository.getAttendanceSheet(multiAttendanceSheet.attendanceSheetId).getOrThrow()
                    // Team entries are wrapped as user ids, and the set drops duplicates before
                    // the lookup.
                    val users = userRepository.getUsers(attendanceSheet.slot.team.map { Id<IUser>(it) }.toSet())
                    Response.Success.EnrichedAttendanceSheet(
                        learnerAttendanceSheet = multiAttendanceSheet,
                        attendanceSheet = attendanceSheet,
                        instructors = users.combine().getOrThrow()
                    )
                }
            }.awaitAll()
            Response.Success(
                enrichedAttendanceSheetWithInstructors = attendancesSheetWithInstructors,
                username = username.await()
            )
        }
    }

    sealed class Response {
        data class Success(
            val enrichedAttendanceSheetWithInstructors: List<EnrichedAttendanceSheet>,
            val username: String
        ) : Response() {
            /**
             * Pairs a learner's sheet entry with the full sheet it references and that sheet's
             * team users keyed by id.
             */
            data class EnrichedAttendanceSheet(
                val learnerAttendanceSheet: LearnerAttendanceSheet,
                val attendanceSheet: AttendanceSheet,
                val instructors: Map<Id<IUser>, User>
            )
        }

        /**
         * Carries the error that invoke has already reported.
         */
        data class Failure(val error: M360Error) : Response()
    }
}
