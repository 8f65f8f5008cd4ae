/*
 * Follows chains of posts that target other posts to reach what the chain finally points at. Each
 * method loads a post through ForumRepository and returns it as is when its target is anything
 * other than a post; otherwise it recurses on the targeted post's id. Each step in the chain costs
 * one getPost call. The first failed load ends the walk, and that failure is returned.
 */
package com.m360.mobile.forum.data

import com.m360.mobile.forum.core.boundary.ForumRepository
import com.m360.mobile.forum.core.boundary.PostHierarchyRepository
import com.m360.mobile.forum.core.entity.Post
import com.m360.mobile.forum.core.entity.PostCollectionType
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.getOrElse
import com.m360.mobile.util.mapFirst

internal class ApiPostHierarchyRepository(
    private val forumRepository: ForumRepository,
) : PostHierarchyRepository {
    override suspend fun getPostWithOriginalTarget(postId: Id<Post>): Either<Post, Throwable> {
        // getOrElse with a return inside the lambda exits the method early, rewrapping the error
        // in Failure.
        val post = forumRepository.getPost(postId).getOrElse { return Failure(it) }

        return when (post.target.collectionType) {
            PostCollectionType.Users,
            PostCollectionType.Questions,
            PostCollectionType.Medias,
            PostCollectionType.Sheets,
            PostCollectionType.Polls,
            PostCollectionType.PathSessions,
            PostCollectionType.Courses,
            PostCollectionType.Groups,
            PostCollectionType.LearningNeeds,
            PostCollectionType.Responses,
            PostCollectionType.Projects,
            PostCollectionType.ProgramSessions,
                -> Success(post)
            // A post targeting another post takes the target of the top of the chain
            PostCollectionType.Posts -> {
                // The target id is rewrapped as a post id. For reply A targeting post B, which
                // targets course C, the result is A with its target replaced by C.
                getPostWithOriginalTarget(postId = Id(raw = post.target.id.raw)).mapFirst {
                    // Only the target is replaced; every other field keeps the starting post's
                    // values.
                    post.copy(target = it.target)
                }
            }
        }
    }

    override suspend fun getAnswerable(postId: Id<Post>): Either<Post, Throwable> {
        val post = forumRepository.getPost(postId).getOrElse { return Failure(it) }

        return when (post.target.collectionType) {
            PostCollectionType.Users,
            PostCollectionType.Questions,
            PostCollectionType.Medias,
            PostCollectionType.Sheets,
            PostCollectionType.Polls,
            PostCollectionType.PathSessions,
            PostCollectionType.Courses,
            PostCollectionType.Groups,
            PostCollectionType.LearningNeeds,
            PostCollectionType.Responses,
            PostCollectionType.Projects,
            PostCollectionType.ProgramSessions,
                -> Success(post)
            // Unlike getPostWithOriginalTarget, this returns the topmost post itself. For the
            // chain A to B to course C, the result is B.
            PostCollectionType.Posts -> getAnswerable(
                postId = Id(raw = post.target.id.raw)
            )
        }
    }
}
