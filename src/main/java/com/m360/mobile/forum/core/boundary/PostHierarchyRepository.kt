/*
 * Two suspend lookups; each takes a post id and returns a related Post or a Throwable.
 */
package com.m360.mobile.forum.core.boundary

import com.m360.mobile.forum.core.entity.Post
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either

interface PostHierarchyRepository {
    suspend fun getPostWithOriginalTarget(postId: Id<Post>): Either<Post, Throwable>
    suspend fun getAnswerable(postId: Id<Post>): Either<Post, Throwable>
}
