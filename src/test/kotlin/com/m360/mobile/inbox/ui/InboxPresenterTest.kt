/*
 * Checks that InboxPresenter ignores an answer that arrives for a group no longer selected. The
 * load for group a is held until the test releases it, and then fails, while group b answers at
 * once with no notifications. The test switches from a to b, waits for b's Empty model and then
 * releases a. The model must stay Empty, so a's late failure must be dropped. The presenter runs
 * on Dispatchers.Default, so every wait is bounded by a timeout.
 */
package com.m360.mobile.inbox.ui

import androidx.test.core.app.ApplicationProvider
import com.m360.mobile.course.ui.image.CourseImageFactory
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.forum.ui.forum.presenter.PostContentUiModelMapper
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.inbox.core.interactor.GetInboxNotificationsInteractor
import com.m360.mobile.inbox.core.interactor.UpdateInboxReadStatusInteractor
import com.m360.mobile.inbox.core.model.InboxNotification
import com.m360.mobile.inbox.core.model.InboxNotificationBatch
import com.m360.mobile.inbox.core.model.InboxStats
import com.m360.mobile.inbox.core.repository.InboxRepository
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.richtext.RichTextDarkModeAdapter
import com.m360.mobile.richtext.RichTextMicrosoftWordSanitizer
import com.m360.mobile.richtext.RichTextParser
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.Either
import com.m360.mobile.util.Success
import com.m360.mobile.util.ui.ContextStringProvider
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings
import java.lang.reflect.Proxy
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InboxPresenterTest {

    @Test
    fun theLoadOfAnEarlierGroupThatEndsLastDoesNotReplaceTheCurrentGroupsInbox() = runBlocking {
        // Strings and Drawables are set to the Robolectric application context before the
        // presenter maps anything.
        Strings.stringProvider = ContextStringProvider(ApplicationProvider.getApplicationContext())
        Drawables.context = ApplicationProvider.getApplicationContext()
        // Group a answers after group b, with a failure; group b has no notification
        val groupAAnswers = CompletableDeferred<Unit>()
        val repository = object : InboxRepository {
            override suspend fun getNotifications(groupId: Id<IGroup>?, lastNotificationId: Id<InboxNotification>?): Either<InboxNotificationBatch, Throwable> {
                // Only group a waits; every other group, here b, gets an empty batch right away.
                if (groupId == Id<IGroup>("a")) {
                    groupAAnswers.await()
                    return Either.second(IllegalStateException("late"))
                }
                return Success(InboxNotificationBatch(emptyList(), false))
            }
            override suspend fun getNotificationStats(groupId: Id<IGroup>?) = Success(InboxStats(0))
            override suspend fun updateReadStatus(notificationIds: List<Id<InboxNotification>>) = Success(Unit)
        }
        // No notification ever reaches the mapper, since b has none and a fails, so both image
        // factories can share this proxy, which throws if called.
        val media = unused<MediaContentRepository>()
        val presenter = InboxPresenter(
            CoroutineScope(Dispatchers.Default), GetInboxNotificationsInteractor(repository), UpdateInboxReadStatusInteractor(repository),
            InboxNotificationUiModelMapper(UserImageFactory(media), CourseImageFactory(media), InboxStatsUiModelMapper(),
                PostContentUiModelMapper(RichTextParser(RichTextMicrosoftWordSanitizer(), RichTextDarkModeAdapter()))),
            ErrorUiModelMapper(),
        )

        // start begins loading a, which suspends on groupAAnswers; setGroupId then switches to b.
        presenter.start(Id("a"))
        presenter.setGroupId(Id("b"))
        // Waits up to 5 seconds for b's empty inbox; if it does not appear, the timeout exception
        // fails the test.
        withTimeout(5_000) { presenter.uiModel.first { it == InboxUiModel.Empty } }
        groupAAnswers.complete(Unit)
        // After a's failure is released, no other model may appear within 2 seconds;
        // withTimeoutOrNull returns null when none does.
        assertEquals(null, withTimeoutOrNull(2_000) { presenter.uiModel.first { it != InboxUiModel.Empty } })
    }

    /**
     * A proxy for T that throws an error naming any method called on it.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T
}
