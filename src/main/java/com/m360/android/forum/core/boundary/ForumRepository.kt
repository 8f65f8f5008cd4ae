/*
 * Contract for a course element's forum: fetching and publishing posts are suspend calls that
 * return Result, while counting posts is synchronous.
 */
package com.m360.android.forum.core.boundary

import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.forum.ui.forum.model.Comment as Post
import com.m360.android.forum.data.api.entity.ApiPostCollectionType

interface ForumRepository {
    suspend fun getElementForumPosts(
        elementId: String,
        postCollectionType: ApiPostCollectionType?
    ): Result<List<Post>>

    /**
     * Returns a plain Int with no Result wrapper, so the return type cannot report a failure.
     */
    fun getElementForumPostsCount(
        elementId: String,
        elementCollection: CourseElementType?
    ): Int

    /**
     * A successful Result may still carry a null post, and programId and collectionType are
     * optional.
     */
    suspend fun postCommentToCourseElement(
        courseId: String,
        programId: String?,
        elementId: String,
        collectionType: ApiPostCollectionType?,
        comment: String
    ): Result<Post?>
}
