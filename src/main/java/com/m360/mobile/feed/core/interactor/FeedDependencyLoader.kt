/*
 * Gathers every id that a batch of feed items refers to, then fetches the matching users, groups,
 * courses, paths, reactions and account data at the same time and packs them into one
 * FeedDependencies result. The collection overloads run first and fill one shared DependencyIds
 * accumulator, whose sets merge ids repeated across items. Loading then starts async jobs in a
 * single coroutineScope. Only the course fetch has to wait, because it needs the visibility
 * results. Failures come back as Either.Second and are checked in a fixed order, so the first
 * failing source in that order decides the error.
 */
package com.m360.mobile.feed.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.course.core.boundary.CourseRepository
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.feed.core.boundary.BlockedIdsRepository
import com.m360.mobile.feed.core.entity.CourseFeedItem
import com.m360.mobile.feed.core.entity.FeedItem
import com.m360.mobile.feed.core.entity.PostFeedItem
import com.m360.mobile.forum.core.entity.PostCollectionType
import com.m360.mobile.group.core.boundary.GroupRepository
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.path.core.boundary.PathRepository
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.reactions.core.boundary.ReactionsCustomizationRepository
import com.m360.mobile.reactions.core.boundary.ReactionsRepository
import com.m360.mobile.reactions.ui.CustomReactionImageFactory
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import com.m360.mobile.util.combine
import com.m360.mobile.util.extensions.filterNotNullValues
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.mapFirst

/**
 * Keeps no state between calls, since each loadDependencies call builds its own DependencyIds and
 * hands it on.
 */
class FeedDependencyLoader(
    private val accountRepository: AccountRepository,
    private val userRepository: UserRepository,
    private val groupRepository: GroupRepository,
    private val courseRepository: CourseRepository,
    private val pathRepository: PathRepository,
    private val blockedIdsRepository: BlockedIdsRepository,
    private val reactionsCustomizationRepository: ReactionsCustomizationRepository,
    private val customReactionImageFactory: CustomReactionImageFactory,
    private val reactionsRepository: ReactionsRepository
) {

    /**
     * Runs in two phases: it gathers the ids synchronously, then hands them to the private
     * concurrent loader.
     */
    suspend fun loadDependencies(
        feedItems: List<FeedItem>,
    ): Either<FeedDependencies, Throwable> {
        val dependencies = collectDependenciesToLoad(feedItems)
        return loadDependencies(dependencies)
    }

    /**
     * Item types not matched by the when add no ids.
     */
    private fun collectDependenciesToLoad(feedItems: List<FeedItem>): DependencyIds {
        val allDependencyIds = DependencyIds()
        for (feedItem in feedItems) {
            when (feedItem) {
                is CourseFeedItem -> collectDependenciesToLoad(feedItem, allDependencyIds)
                is PostFeedItem -> collectDependenciesToLoad(feedItem, allDependencyIds)
            }
        }
        return allDependencyIds
    }

    private fun collectDependenciesToLoad(
        feedItem: CourseFeedItem,
        allDependencyIds: DependencyIds
    ) {
        allDependencyIds.userIds.add(feedItem.authorId)
        // Likes are optional on course items, so a course item without likes adds only its author
        // and course.
        feedItem.likes?.let { allDependencyIds.userIds.addAll(it.likingUserIds) }
        // The course id goes only into courseIds and never into courseVisibilityIds, so the
        // visibility filter further down never drops a course that comes from a course item.
        allDependencyIds.courseIds.add(feedItem.courseId)
    }

    private fun collectDependenciesToLoad(
        feedItem: PostFeedItem,
        allDependencyIds: DependencyIds
    ) {
        allDependencyIds.userIds.add(feedItem.authorId)
        // The raw targetId is turned into an id only when the target type is Users or Groups. Any
        // other target type adds nothing.
        feedItem.targetId.takeIf { feedItem.targetType == PostCollectionType.Users }
            ?.let { allDependencyIds.userIds.add(it.toId()) }
        feedItem.targetId.takeIf { feedItem.targetType == PostCollectionType.Groups }
            ?.let { allDependencyIds.groupIds.add(it.toId()) }

        feedItem.targetElementAuthorId?.let { allDependencyIds.userIds.add(it) }
        feedItem.lastReply?.authorId?.let { allDependencyIds.userIds.add(it) }
        // Previews can add course and path ids, which is how course visibility checks come into
        // the load.
        for (preview in feedItem.previews) {
            collectDependenciesToLoad(preview, allDependencyIds)
        }

        allDependencyIds.userIds.addAll(feedItem.likes.likingUserIds)
        feedItem.reactionsRecap?.reactedUsers?.let { allDependencyIds.userIds.addAll(it) }
        feedItem.lastReply?.likes?.likingUserIds?.let { allDependencyIds.userIds.addAll(it) }
        feedItem.reactionsRecap?.reactionTypes
    }

    private fun collectDependenciesToLoad(
        preview: PostFeedItem.Preview,
        allDependencyIds: DependencyIds
    ) {
        // Course and path previews register the same id twice: once to fetch the entity and once
        // to check its visibility. Other preview types add no ids.
        when (preview.type) {
            PostFeedItem.Preview.Type.COURSE -> {
                allDependencyIds.courseIds.add(preview.idOrWebsiteUrl.toId())
                allDependencyIds.courseVisibilityIds.add(preview.idOrWebsiteUrl.toId())
            }

            PostFeedItem.Preview.Type.PATH -> {
                allDependencyIds.pathIds.add(preview.idOrWebsiteUrl.toId())
                allDependencyIds.pathVisibilityIds.add(preview.idOrWebsiteUrl.toId())
            }

            else -> Unit
        }
    }

    /**
     * Sets keep the load requests free of duplicates. For example, one author on three posts
     * yields a single user id.
     */
    private data class DependencyIds(
        val userIds: MutableSet<Id<IUser>> = mutableSetOf(),
        val groupIds: MutableSet<Id<IGroup>> = mutableSetOf(),
        val courseIds: MutableSet<Id<ICourse>> = mutableSetOf(),
        val courseVisibilityIds: MutableSet<Id<ICourse>> = mutableSetOf(),
        val pathIds: MutableSet<Id<IPath>> = mutableSetOf(),
        val pathVisibilityIds: MutableSet<Id<IPath>> = mutableSetOf(),
    )

    private suspend fun loadDependencies(
        dependencyIds: DependencyIds,
    ): Either<FeedDependencies, Throwable> = coroutineScope {
        /**
         * The account user is loaded before the blocked ids because the blocked ids are looked up
         * by that user's id. The two results are then returned as a pair.
         */
        val accountUserAndBlockedIdsJob = async {
            accountRepository.getAccountUser().flatMap { user ->
                blockedIdsRepository.getBlockedIds(user.id).mapFirst { blockedIds ->
                    user to blockedIds
                }
            }
        }

        val usersJob = async { userRepository.getUsers(dependencyIds.userIds).combine() }
        val groupsJob = async { groupRepository.getGroups(dependencyIds.groupIds.toList()) }
        /**
         * Starts one job per course id, so N course previews give N separate visibility requests.
         */
        val courseVisibilitiesJobs = dependencyIds.courseVisibilityIds.associateWith { courseId ->
            async { courseRepository.getCourseVisibility(courseId) }
        }
        val customReactionsJobs = async {
            // This loads the account user a second time, independently of the first job, so the
            // two jobs don't have to wait for each other.
            accountRepository.getAccountUser()
                .flatMap {
                    // When the account has no lcaGroupId, a fallback id is passed instead.
                    // Reactions older than one day are requested fresh.
                    reactionsCustomizationRepository.getCustomReactions(
                        groupId = it.lcaGroupId ?: Id(""),
                        freshness = 1.days
                    )
                }
                .mapFirst {
                    // Custom reactions whose image can't be made are dropped, since null map
                    // values are filtered out.
                    it.toImageMap(customReactionImageFactory).filterNotNullValues()
                }
        }
        val coursesReactionsJob = dependencyIds.courseIds.associateWith { courseId ->
            async {
                // Keeps only the reaction type keys. For example, {like: 3, love: 0} becomes
                // [like].
                reactionsRepository.getCourseReactions(courseId).flatMap {
                    // keep reactions with at least one reaction
                    Either.first(it.filter { (_, reactionCount) -> reactionCount.toInt() > 0 }.keys.toList())
                }
            }
        }

        /**
         * The visibility jobs have to finish here before the course fetch can start, because the
         * fetch leaves out invisible courses.
         */
        val coursesVisibility = courseVisibilitiesJobs.mapValues { (_, deferred) ->
            deferred.await()
        }
        // courses that are not visible, or whose visibility failed to load, are not fetched
        val invisibleCourseIds = coursesVisibility.filterValues { !(it is Either.First && it.value) }.keys
        /**
         * Example: visibility ids {a, b} with a→true and b→false. Here b is not requested, while a
         * and any ids from course items (which have no visibility entry) are fetched.
         */
        val coursesJob = async { courseRepository.getCourses((dependencyIds.courseIds - invisibleCourseIds).toList()) }

        val pathsJob = async { pathRepository.getOptimisticPaths(dependencyIds.pathIds.toList(), Duration.ZERO) }

        /**
         * Every job is awaited before any error check, so all requests finish even when an earlier
         * one has failed.
         */
        val accountUserAndBlockedIds = accountUserAndBlockedIdsJob.await()
        val users = usersJob.await()
        val groups = groupsJob.await()
        /**
         * Merges the per-course visibility results into one Either, which is checked below.
         */
        val coursesVisibilityCombined = coursesVisibility.combine()
        val courses = coursesJob.await()

        val customReactions = customReactionsJobs.await()

        val coursesReactionsList = coursesReactionsJob.mapValues { (_, deferred) ->
            deferred.await()
        }
        val coursesReactionsCombined = coursesReactionsList.combine()

        /**
         * The checks run in this order, so if both users and groups fail, the users error is the
         * one returned. Paths are not checked because their result is used as is.
         */
        if (accountUserAndBlockedIds is Either.Second) return@coroutineScope Either.second(accountUserAndBlockedIds.value)
        if (users is Either.Second) return@coroutineScope Either.second(users.value)
        if (groups is Either.Second) return@coroutineScope Either.second(groups.value)
        if (coursesVisibilityCombined is Either.Second) return@coroutineScope Either.second(coursesVisibilityCombined.value)
        if (courses is Either.Second) return@coroutineScope Either.second(courses.value)
        if (customReactions is Either.Second) return@coroutineScope Either.second(customReactions.value)
        if (coursesReactionsCombined is Either.Second) return@coroutineScope Either.second(coursesReactionsCombined.value)

        /**
         * These casts can't fail, because every Either.Second case has already returned above.
         */
        val (account, blockedIds) = (accountUserAndBlockedIds as Either.First).value
        val usersFirst = (users as Either.First).value
        val groupsFirst = (groups as Either.First).value
        val coursesVisibilityFirst = (coursesVisibilityCombined as Either.First).value
        val coursesMap = (courses as Either.First).value
        val customReactionsFirst = (customReactions as Either.First).value
        val coursesReactionsFirst = (coursesReactionsCombined as Either.First).value
        // a course without known visibility is kept
        val availableCourses = coursesMap.filterKeys { coursesVisibilityFirst[it] ?: true }
        /**
         * Paths are awaited last. If an early error is returned instead, coroutineScope still
         * waits for this job to finish before it returns.
         */
        val paths = pathsJob.await()
        /**
         * The blocked ids travel alongside the other data for callers to use. Nothing in this
         * method filters by them.
         */
        return@coroutineScope FeedDependencies(
            accountUser = account,
            users = usersFirst,
            groups = groupsFirst,
            courseVisibilities = coursesVisibilityFirst,
            courses = availableCourses,
            paths = paths,
            blockedIds = blockedIds,
            customReactions = customReactionsFirst,
            courseReactionsTypes = coursesReactionsFirst
        ).let { Either.first(it) }
    }
}
