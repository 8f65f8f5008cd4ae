/*
 * Tests the inbox interactors against one in-memory repository. The repository always returns the
 * same three notifications, records every id list passed to updateReadStatus, and fails stats
 * requests once statsFail is set. The last test maps an API notification batch straight to
 * entities. It checks that a course post whose target has no name still maps, taking its course
 * title from the post's course.
 */
package com.m360.mobile.inbox.core.interactor

import com.m360.mobile.forum.core.entity.PostContent
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.inbox.core.model.InboxNotification
import com.m360.mobile.inbox.core.model.InboxNotificationBatch
import com.m360.mobile.inbox.core.model.InboxStats
import com.m360.mobile.inbox.core.repository.InboxRepository
import com.m360.mobile.inbox.data.api.ApiInboxBatch
import com.m360.mobile.inbox.data.toEntity
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.util.Timestamp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class InboxInteractorsTest {

    /**
     * Every notification is an unread reply by the same author at time 0; only the ids and the
     * post links vary.
     */
    private fun notification(id: String, postId: String, parentPostId: String?) = InboxNotification(
        id = Id(id), postId = Id(postId), parentPostId = parentPostId?.let { Id(it) },
        createdAt = Timestamp(0), readAt = null, type = InboxNotification.NotificationType.Reply,
        author = InboxNotification.Author("Ann", Id("ann")),
        message = PostContent("<p>hi</p>", emptyList(), emptyList(), null), courseActivity = null,
    )

    private val repository = object : InboxRepository {
        // One entry per updateReadStatus call, so the test sees both how many calls were made and
        // which ids went into each.
        val marked = mutableListOf<List<Id<InboxNotification>>>()
        var statsFail = false
        override suspend fun getNotifications(groupId: Id<IGroup>?, lastNotificationId: Id<InboxNotification>?) =
            Success(InboxNotificationBatch(listOf(notification("n1", "p1", null), notification("n2", "r1", "p1"), notification("n3", "p2", null)), false))
        override suspend fun updateReadStatus(notificationIds: List<Id<InboxNotification>>) = Success(Unit).also { marked += notificationIds }
        override suspend fun getNotificationStats(groupId: Id<IGroup>?): Either<InboxStats, Throwable> =
            if (statsFail) Either.second(IllegalStateException("stats")) else error("unused")
    }

    @Test
    fun readingAPostMarksItsNotificationsAndThoseOfItsReplies() = runBlocking {
        // Reading p1 marks n1, which is on p1 itself, and n2, whose parent post is p1. n3 belongs
        // to p2 and is left out. Both ids go in a single call.
        val response = UpdateInboxReadStatusInteractor(repository).syncInboxReadStatus(Id("p1"))
        assertEquals(UpdateInboxReadStatusInteractor.Response.Success, response)
        assertEquals(listOf(listOf(Id<InboxNotification>("n1"), Id("n2"))), repository.marked)
    }

    @Test
    fun aStatsFailureFailsTheWholeLoadAndWithoutRefreshStatsAreNotAsked() = runBlocking {
        repository.statsFail = true
        val interactor = GetInboxNotificationsInteractor(repository)
        // statsFail stays true for the next call too, so that call can succeed only if it makes no
        // stats request.
        assertTrue(interactor.execute(null, null, shouldRefreshStats = true) is GetInboxNotificationsInteractor.Response.Failure)
        // shouldRefreshStats is left at its default here, and the repository returns all three
        // notifications whatever last id is passed.
        val page = interactor.execute(null, Id("n3")) as GetInboxNotificationsInteractor.Response.Success
        assertEquals(3, page.notificationBatch.notifications.size)
        assertEquals(null, page.stats)
    }

    @Test
    fun aCourseNotificationWhosePostTargetHasNoNameStillLoads() {
        val post = ApiInboxBatch.Notification.Resource.Post(
            _id = "p1", self = "<p>hi</p>", target = ApiInboxBatch.Notification.Resource.Post.Target("e1", "courseElements", null),
            parentPostId = null, course = ApiInboxBatch.Notification.Resource.Post.Course("c1", "Safety"), pathSessionId = null,
        )
        val notification = ApiInboxBatch.Notification(
            _id = "n1", companyId = "co", createdAt = "2024-05-01T10:00:00.000Z", groupId = "g", type = "reply",
            resources = ApiInboxBatch.Notification.Resource(ApiInboxBatch.Notification.Resource.Author("ann", "Ann"), post),
            readAt = null, seenAt = null, userId = "u",
        )
        val batch = ApiInboxBatch(listOf(notification), shouldFetchFromOld = false).toEntity()
        // The course title comes from the post's course and not from its nameless target.
        assertEquals("Safety", batch.notifications.single().courseActivity?.courseTitle)
    }
}
