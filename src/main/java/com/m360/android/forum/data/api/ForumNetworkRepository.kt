/*
 * Implements ForumRepository on top of ForumApi, executing each call through executeToResult and
 * mapping the successful value. ForumEntityMapper turns API posts into comments. A missing
 * collection type becomes an empty string in the path or post target rather than stopping the
 * call.
 */
package com.m360.android.forum.data.api

import com.m360.android.core.course.data.mapper.toApi
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.network.executeToResult
import com.m360.android.forum.core.boundary.ForumRepository
import com.m360.android.forum.data.api.entity.ApiPostCollectionType
import com.m360.android.forum.data.api.entity.PostArgs
import com.m360.android.forum.ui.forum.model.ForumEntityMapper
import javax.inject.Inject

class ForumNetworkRepository @Inject constructor(
    private val forumEntityMapper: ForumEntityMapper,
    private val backend: ForumApi
) : ForumRepository {

    override suspend fun postCommentToCourseElement(
        courseId: String,
        programId: String?,
        elementId: String,
        collectionType: ApiPostCollectionType?,
        comment: String
    ) = backend.post(
        PostArgs(
            PostArgs.Target(id = elementId, collection = collectionType?.apiString.orEmpty()),
            comment,
            null,
            courseId,
            programId,
            null,
            emptyList()
        )
    ).executeToResult().map { null }

    override suspend fun getElementForumPosts(
        elementId: String,
        postCollectionType: ApiPostCollectionType?
    ) = backend.getForumPosts(elementId, postCollectionType?.apiString.orEmpty()).executeToResult().map {
        forumEntityMapper.mapApiPostsToComments(it.posts)
    }

    /**
     * Returns 0 both when elementCollection is null and when the request fails, because getOrNull
     * yields null for a failed result.
     */
    override fun getElementForumPostsCount(elementId: String, elementCollection: CourseElementType?): Int = elementCollection?.let { backend.getForumPostsCount(
        elementId,
        elementType = it.toApi()
    ).executeToResult().map { it.postsCount }.getOrNull() } ?: 0
}
