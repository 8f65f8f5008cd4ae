/*
 * Ends a player session by clearing the stored attempt and attemptHash in CoursePlayerRepository.
 * execute returns Success every time; Failure is never produced here.
 */
package com.m360.mobile.player.courseplayer.core.interactor

import com.m360.mobile.player.courseplayer.core.boundary.CoursePlayerRepository

class StopCoursePlayerInteractor(
    private val coursePlayerRepository: CoursePlayerRepository,
) {
    sealed class Response {
        data object Success : Response()

        object Failure : Response()
    }

    fun execute(): Response {
        resetCoursePlayerRepository()

        return Response.Success
    }

    private fun resetCoursePlayerRepository() {
        coursePlayerRepository.attempt = null
        coursePlayerRepository.attemptHash = null
    }
}
