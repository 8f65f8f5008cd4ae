/*
 * Loads a path session and its classroom slots for one session id concurrently, pairs them into
 * one success response, and turns any failure into a reported M360Error wrapped in a failure
 * response.
 */
package com.m360.mobile.classroom.core.interactor

import com.m360.mobile.classroom.core.boundary.ClassroomRepository
import com.m360.mobile.classroom.core.entity.ClassroomSlots
import com.m360.mobile.classroom.core.entity.PathSession
import com.m360.mobile.util.fold
import com.m360.mobile.util.logFailure
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.map

class GetClassroomSlotsInteractor(
    private val classroomRepository: ClassroomRepository,
) {
    sealed class Response {
        data class Success(val session: PathSession, val classrooms: List<ClassroomSlots>) : Response()
        data class Failure(val error: M360Error) : Response()
    }

    /**
     * Both repository calls start before either is awaited, so they run concurrently, and
     * coroutineScope does not return until both child coroutines end.
     */
    suspend operator fun invoke(sessionId: String): Response = coroutineScope {
        val sessionDeferred = async { classroomRepository.getPathSession(sessionId) }
        val classroomsDeferred = async { classroomRepository.getClassroomSlots(sessionId) }

        // The session result is checked first, and the slots are used only if the session
        // succeeded. A failure from either call reaches onSecond, where it is converted, reported
        // and wrapped.
        val result = sessionDeferred.await().flatMap { session ->
            classroomsDeferred.await().map { classrooms -> session to classrooms }
        }.map { (session, classrooms) -> Response.Success(session, classrooms) }.logFailure().fold(
            onFirst = { it },
            onSecond = {
                val error = it.toM360Error()
                error.report()
                Response.Failure(error)
            },
        )
        result
    }
}
