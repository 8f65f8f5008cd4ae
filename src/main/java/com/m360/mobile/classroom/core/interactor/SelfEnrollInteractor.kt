/*
 * Asks the repository to enroll a session in a new classroom slot and answers Success or Failure.
 * On failure, the error is converted to an M360Error and passed through SelfEnrollError. If
 * SelfEnrollError recognises the error, it is replaced by a Business error holding that message
 * key. Otherwise it is kept as converted.
 */
package com.m360.mobile.classroom.core.interactor

import com.m360.mobile.classroom.core.boundary.ClassroomRepository
import com.m360.mobile.classroom.core.entity.Classroom
import com.m360.mobile.classroom.core.entity.ClassroomSlot
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.map

class SelfEnrollInteractor(
    private val classroomRepository: ClassroomRepository
) {

    sealed class Response {
        /**
         * Echoes the sessionId argument rather than a value returned by the repository.
         */
        data class Success(val sessionId: String) : Response()
        data class Failure(val error: M360Error) : Response()
    }

    suspend operator fun invoke(
        sessionId: String,
        classroomId: Id<Classroom>,
        newClassroomSlotId: Id<ClassroomSlot>
    ): Response =
        when (
            val result = classroomRepository.selfEnroll(sessionId, classroomId, newClassroomSlotId)
                .map { Response.Success(sessionId) }
        ) {
            is Either.First -> result.value
            is Either.Second -> Response.Failure(mapError(result.value.toM360Error()))
        }

    // Known self-enrollment failures become business errors carrying a message key
    private fun mapError(error: M360Error): M360Error = SelfEnrollError.mapError(error)?.let {
        M360Error.Business(it)
    } ?: error
}
