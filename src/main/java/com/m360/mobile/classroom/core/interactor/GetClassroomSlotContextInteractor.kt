/*
 * Loads a classroom slot's context and turns the outcome into a Success or Failure response.
 * Path-type contexts need a second repository lookup for their session, whose path id replaces the
 * session id. A Throwable from either lookup is converted to an M360Error and reported before
 * being returned.
 */
package com.m360.mobile.classroom.core.interactor

import com.m360.mobile.classroom.core.boundary.ClassroomRepository
import com.m360.mobile.classroom.core.entity.ClassroomSlot
import com.m360.mobile.classroom.core.entity.ClassroomSlotContext
import com.m360.mobile.util.Either
import com.m360.mobile.util.Id
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error

class GetClassroomSlotContextInteractor(
    private val repository: ClassroomRepository,
) {

    sealed class Response {
        data class Success(val context: ClassroomSlotContext) : Response()
        data class Failure(val error: M360Error) : Response()
    }

    suspend fun execute(slotId: Id<ClassroomSlot>): Response {
        val result: Either<ClassroomSlotContext, Throwable> =
            when (val context = repository.getClassroomSlotContext(slotId)) {
                is Either.First -> when (context.value.type) {
                    // The when lists only the path type, so every loaded context goes through the
                    // path-id swap; a new Type entry would stop this from compiling until it gets
                    // a branch.
                    ClassroomSlotContext.Type.path -> context.value.withPathId()
                }
                is Either.Second -> Either.second(context.value)
            }
        return when (result) {
            is Either.First -> Response.Success(result.value)
            is Either.Second -> {
                // Both lookup failures meet here, so each error is converted and reported exactly
                // once.
                val error = result.value.toM360Error()
                error.report()
                Response.Failure(error)
            }
        }
    }

    // Path slots carry the session id; replace it with the path id of that session.
    private suspend fun ClassroomSlotContext.withPathId(): Either<ClassroomSlotContext, Throwable> =
        when (val session = repository.getPathSession(sessionId)) {
            is Either.First -> Either.first(copy(sessionId = session.value.pathId))
            is Either.Second -> Either.second(session.value)
        }
}
