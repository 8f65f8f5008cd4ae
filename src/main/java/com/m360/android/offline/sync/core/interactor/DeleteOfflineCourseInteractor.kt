/*
 * Maps the Either result of DeleteOfflineCourse.tryDelete to a small sealed Response for callers.
 * A First value, true or false, becomes Success. SharedContentException and IsDependencyException
 * get their own responses, and any other throwable becomes Failure.
 */
package com.m360.android.offline.sync.core.interactor

import com.m360.android.offline.sync.core.interactor.util.DeleteOfflineCourse
import com.m360.mobile.offline.util.IsDependencyException
import com.m360.mobile.offline.util.SharedContentException
import com.m360.mobile.util.Either

class DeleteOfflineCourseInteractor(private val deleteOfflineCourse: DeleteOfflineCourse) {
    suspend fun tryDelete(courseId: String): Response {
        return when (val result = deleteOfflineCourse.tryDelete(courseId)) {
            is Either.First -> if (result.value) Response.Success else Response.Success
            is Either.Second -> toResponse(result.value)
        }
    }

    /**
     * A course that is not stored offline arrives here as NoSuchElementException, so it yields
     * Failure.
     */
    private fun toResponse(exception: Throwable): Response {
        return when {
            exception is SharedContentException -> Response.IsSharedContent
            exception is IsDependencyException -> Response.IsDependency
            else -> Response.Failure
        }
    }

    sealed class Response {
        object Success : Response()
        object IsDependency : Response()
        object IsSharedContent : Response()
        object Failure : Response()
    }
}
