/*
 * Gathers the user, course and program ids referenced by a list of feed items, fetches those
 * records and their visibilities in parallel, and returns them as one FeedDependencies. The first
 * phase walks every item, including post previews, into a shared DependencyIds of deduplicated
 * sets. The second phase starts one async job per kind in the caller's scope, then awaits them in
 * a fixed order. Visibilities are awaited before summaries because the summaries are filtered by
 * them. A fetch failure is caught and returned as a failed Result instead of being thrown.
 */
package com.m360.android.feed.core.interactor

import com.m360.android.core.course.core.boundary.CourseRepository
import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.android.core.user.core.boundary.UserRepository
import com.m360.android.core.utils.Freshness
import com.m360.android.feed.core.entity.CourseElementFeedItem
import com.m360.android.feed.core.entity.CourseFeedItem
import com.m360.android.feed.core.entity.FeedItem
import com.m360.android.feed.core.entity.PostFeedItem
import com.m360.android.feed.core.entity.ProgramFeedItem
import com.m360.android.forum.data.api.entity.ApiPostCollectionType
import com.m360.mobile.util.extensions.combine
import com.m360.mobile.util.combine
import com.m360.mobile.util.getOrThrow
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class FeedDependencyLoader @Inject constructor(
    private val userRepository: UserRepository,
    private val courseRepository: CourseRepository,
    private val programRepository: ProgramRepository,
    private val sessionRepository: com.m360.mobile.program.core.boundary.ProgramRepository,
) {
    suspend fun loadDependencies(
        feedItems: List<FeedItem>,
        coroutineScope: CoroutineScope
    ): Result<FeedDependencies> {
        // Collecting is synchronous and finishes before any fetch starts, so every job sees the
        // complete id sets.
        val dependencies = collectDependenciesToLoad(feedItems)
        return loadDependencies(dependencies, coroutineScope)
    }

    private fun collectDependenciesToLoad(feedItems: List<FeedItem>): DependencyIds {
        // One DependencyIds is shared by all items, so an id referenced by many items is requested
        // once.
        val result = DependencyIds()
        for (feedItem in feedItems) {
            when (feedItem) {
                is CourseElementFeedItem -> collectDependenciesToLoad(feedItem, result)
                is CourseFeedItem -> collectDependenciesToLoad(feedItem, result)
                is PostFeedItem -> collectDependenciesToLoad(feedItem, result)
                is ProgramFeedItem -> collectDependenciesToLoad(feedItem, result)
            }
        }
        return result
    }

    private fun collectDependenciesToLoad(feedItem: CourseElementFeedItem, dependencyIds: DependencyIds): Unit = with(dependencyIds) {
        feedItem.authorId.let(userIds::add)
        feedItem.reactionsRecap?.let { userIds.addAll(it.reactedUsers) }
    }

    private fun collectDependenciesToLoad(feedItem: CourseFeedItem, dependencyIds: DependencyIds): Unit = with(dependencyIds) {
        feedItem.authorId.let(userIds::add)
        feedItem.likes?.let { userIds.addAll(it.likingUserIds) }
        feedItem.courseId.let(courseIds::add)
    }

    private fun collectDependenciesToLoad(feedItem: PostFeedItem, dependencyIds: DependencyIds): Unit = with(dependencyIds) {
        feedItem.authorId.let(userIds::add)
        // The target counts as a user only when the post targets users; other target types add no
        // id here.
        feedItem.targetId.takeIf { feedItem.targetType == ApiPostCollectionType.USERS }?.let(userIds::add)
        feedItem.targetElementAuthorId?.let(userIds::add)
        feedItem.lastReply?.authorId?.let(userIds::add)
        // Previews may add course or program ids and also queue those ids for a visibility check.
        feedItem.previews.forEach {
            collectDependenciesToLoad(it, dependencyIds)
        }
        userIds.addAll(feedItem.likes.likingUserIds)
        feedItem.reactionsRecap?.let { userIds.addAll(it.reactedUsers) }
        feedItem.lastReply?.likes?.let { userIds.addAll(it.likingUserIds) }
    }

    private fun collectDependenciesToLoad(preview: PostFeedItem.Preview, dependencyIds: DependencyIds): Unit = with(dependencyIds) {
        when (preview.type) {
            // For course and program previews, idOrWebsiteUrl is used as the id; all other preview
            // types add nothing.
            PostFeedItem.Preview.Type.COURSE -> {
                courseIds.add(preview.idOrWebsiteUrl)
                courseVisibilityIds.add(preview.idOrWebsiteUrl)
            }
            PostFeedItem.Preview.Type.PROGRAM -> {
                programIds.add(preview.idOrWebsiteUrl)
                programVisibilityIds.add(preview.idOrWebsiteUrl)
            }
            else -> Unit
        }
    }

    /**
     * Unlike previews, the program of a ProgramFeedItem is not queued for a visibility check.
     */
    private fun collectDependenciesToLoad(feedItem: ProgramFeedItem, dependencyIds: DependencyIds): Unit = with(dependencyIds) {
        feedItem.authorId.let(userIds::add)
        feedItem.programId.let(programIds::add)
        feedItem.likes?.let { userIds.addAll(it.likingUserIds) }
    }

    private suspend fun loadDependencies(dependencyIds: DependencyIds, scope: CoroutineScope): Result<FeedDependencies> {
        // All five jobs are started before the first await, so the fetches run concurrently.
        val usersJob = scope.async {
            userRepository
                .getUsers(dependencyIds.userIds)
                .combine()
        }
        val coursesJob = scope.async {
            courseRepository
                .getCoursesSummary(dependencyIds.courseIds, Freshness.DEFAULT)
        }
        val programsJob = scope.async {
            programRepository
                .getProgramsSummary(dependencyIds.programIds)
        }
        val courseVisibilitiesJob = scope.async {
            courseRepository
                .getCoursesVisibility(dependencyIds.courseVisibilityIds)
                .combine()
        }
        val programVisibilitiesJob = scope.async {
            // associateWith runs one visibility request per program id, one after another within
            // this job, and combine then merges the per-id results.
            dependencyIds.programVisibilityIds
                .associateWith { sessionRepository.getProgramSessionVisibility(it) }
                .combine()
        }
        // Awaits are ordered so that both visibility maps are in result before the summaries are
        // filtered against them.
        return try {
            var result = FeedDependencies()
            result = result.copy(
                users = usersJob.await().getOrThrow()
            )
            result = result.copy(
                courseVisibilities = courseVisibilitiesJob.await().getOrThrow()
            )
            result = result.copy(
                programVisibilities = programVisibilitiesJob.await().getOrThrow()
            )
            // Entries without a known visibility are kept
            result = result.copy(
                courses = coursesJob.await()
                    .filter { (key, _) -> result.courseVisibilities[key] ?: true }
                    .combine()
                    .getOrThrow()
            )
            result = result.copy(
                programs = programsJob.await()
                    .filter { (key, _) -> result.programVisibilities[key] ?: true }
                    .combine()
                    .getOrThrow()
            )
            Result.success(result)
        } catch (exception: Throwable) {
            // Any exception from an await or a getOrThrow is caught here, so callers only inspect
            // the Result.
            Result.failure(exception)
        }
    }

    /**
     * LinkedHashSet drops duplicate ids and keeps the order in which ids were first seen.
     */
    private data class DependencyIds(
        val userIds: MutableSet<String> = LinkedHashSet(),
        val courseIds: MutableSet<String> = LinkedHashSet(),
        val courseVisibilityIds: MutableSet<String> = LinkedHashSet(),
        val programIds: MutableSet<String> = LinkedHashSet(),
        val programVisibilityIds: MutableSet<String> = LinkedHashSet(),
    )
}
