/*
 * Sends a yes-or-no RSVP for one classroom slot through the repository and turns the two-sided
 * result into a sealed Response. Any error is first converted to an M360Error and passed to
 * report() before being wrapped as Failure.
 */
package com.m360.mobile.classroom.core.interactor

import com.m360.mobile.classroom.core.boundary.ClassroomRepository
import com.m360.mobile.classroom.core.entity.ClassroomSlot
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.map

class RsvpToSlotInteractor(
    private val classroomRepository: ClassroomRepository
) {
    sealed class Response {
        object Success : Response()
        data class Failure(val error: M360Error) : Response()
    }

    suspend operator fun invoke(
        classroomSlotId: Id<ClassroomSlot>,
        going: Boolean
    ): Response =
        when (
            val result = classroomRepository.respondToRSVP(
                slotId = classroomSlotId,
                going = going
            )
                .map { Response.Success }
        ) {
            is Either.First -> result.value
            is Either.Second -> {
                val error = result.value.toM360Error()
                // Reporting happens here, once per failed call, before the Failure is built, so
                // callers receive an error that has already been reported.
                error.report()
                Response.Failure(error)
            }
        }
}
