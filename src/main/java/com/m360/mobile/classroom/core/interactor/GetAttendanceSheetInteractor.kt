/*
 * Loads an attendance sheet together with the account user's name and the users on the sheet's
 * slot team, and returns a Response instead of throwing. The sheet and the account user are
 * fetched at the same time. The instructor fetch waits for the sheet, because its ids come from
 * the sheet. Any throwable is converted to an M360Error, reported, and returned as
 * Response.Failure.
 */
package com.m360.mobile.classroom.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.classroom.core.boundary.ClassroomRepository
import com.m360.mobile.classroom.core.entity.AttendanceSheet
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
import kotlinx.coroutines.coroutineScope

class GetAttendanceSheetInteractor(
    private val accountRepository: AccountRepository,
    private val classroomRepository: ClassroomRepository,
    private val userRepository: UserRepository,
) {

    suspend operator fun invoke(attendanceSheetId: String): Response {
        // This catches exceptions thrown directly and repository failures unwrapped by getOrThrow
        // in loadResponse, so every error takes the same reporting path.
        val outcome: Either<Response, Throwable> = try {
            Success(loadResponse(attendanceSheetId))
        } catch (e: Throwable) {
            Failure(e)
        }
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
     * coroutineScope makes an exception in either async job cancel its sibling and rethrow here,
     * so invoke's catch receives it.
     */
    private suspend fun loadResponse(attendanceSheetId: String): Response = coroutineScope {
        val attendanceSheetJob = async { classroomRepository.getAttendanceSheet(attendanceSheetId) }
        val usernameJob = async { accountRepository.getAccountUser() }

        val attendanceSheet = attendanceSheetJob.await().getOrThrow()
        val username = usernameJob.await().getOrThrow().name

        // Instructors can only be fetched once the sheet's team is known
        val instructorIds = attendanceSheet.slot.team.map { Id<IUser>(it) }.toSet()
        // Duplicate team entries collapse through toSet, so a team of ["a","a","b"] requests two
        // users.
        val instructorJob = async { userRepository.getUsers(instructorIds) }

        // combine merges the per-user results, and getOrThrow throws if that merged result is a
        // failure.
        Response.Success(
            attendanceSheet = attendanceSheet,
            username = username,
            instructors = instructorJob.await().combine().getOrThrow(),
        )
    }

    sealed class Response {
        data class Success(
            val attendanceSheet: AttendanceSheet,
            val username: String,
            val instructors: Map<Id<IUser>, User>,
        ) : Response()

        data class Failure(val error: M360Error) : Response()
    }
}
