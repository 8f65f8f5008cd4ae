/*
 * Posts a comment on a course element through the forum repository on the IO dispatcher, first
 * mapping the element type to its collection type, and reduces the outcome to Success or Failure.
 */
package com.m360.android.forum.core.interactor

import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.forum.core.boundary.ForumRepository
import com.m360.android.forum.data.api.mapper.toPostCollectionType

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PostCommentOnCourseElementInteractor(
    private val forumRepository: ForumRepository,
) {

    data class Request(
        val courseId: String,
        val programId: String?,
        val elementId: String,
        val courseElementType: CourseElementType,
        val comment: String
    )

    /**
     * Carries no error details; callers learn only whether the post went through.
     */
    sealed class Response {
        object Success : Response()
        object Failure : Response()
    }

    suspend fun post(request: Request): Response {
        // Map the courseElementType to its DTO version
        return withContext(Dispatchers.IO) {
            try {
                val type = request.courseElementType.toPostCollectionType()
                forumRepository.postCommentToCourseElement(
                    courseId = request.courseId,
                    programId = request.programId,
                    elementId = request.elementId,
                    collectionType = type,
                    request.comment
                )
                Response.Success
            } catch (e: IOException) {
                Response.Failure
            }
        }
    }
}
