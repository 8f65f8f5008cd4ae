/*
 * Builds LoadFeedInteractor from interface proxies, each of which answers every method call
 * through a lambda given the method's name. The feed repository's feed request always fails, and
 * its pinned-post request records the source it was asked for. The test loads three feed sources
 * in turn. It then checks which sources asked for pinned posts, that the failed load reports its
 * error, and that no more items are left to load.
 */
package com.m360.mobile.feed.core.interactor

import com.m360.mobile.feed.core.boundary.FeedRepository
import com.m360.mobile.feed.core.entity.Feed
import com.m360.mobile.feed.core.entity.FeedItem
import com.m360.mobile.feed.core.entity.FeedSource
import com.m360.mobile.forum.core.interactor.ForumAutomatedTranslationsHelper
import com.m360.mobile.id.Id
import com.m360.mobile.reactions.ui.CustomReactionImageFactory
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import java.lang.reflect.Proxy

class LoadFeedInteractorTest {

    /**
     * Filled by getPinnedPostFeedItems in call order; the assertion compares that order.
     */
    private val pinnedRequests = mutableListOf<FeedSource>()
    /**
     * Kotlin delegation sends every method not overridden here to a proxy that throws, so any call
     * the test does not expect fails the test.
     */
    private val feeds = object : FeedRepository by fake() {
        override suspend fun getFeed(feedSource: FeedSource, state: Feed.State?) =
            Failure<Feed>(IllegalStateException("offline"))

        override suspend fun getPinnedPostFeedItems(feedSource: FeedSource) =
            Success(emptyList<FeedItem>()).also { pinnedRequests += feedSource }
    }
    /**
     * Answers any call with a Failure whose message is the method name, for translation lookups
     * that must not succeed.
     */
    private val failing: (String) -> Any? = { Failure<Any>(IllegalStateException(it)) }
    private val interactor = LoadFeedInteractor(
        fake(), feeds,
        FeedDependencyLoader(fake(), fake(), fake(), fake(), fake(), fake(), fake(), CustomReactionImageFactory(fake(), fake()), fake()),
        FatFeedItemMapper(),
        ForumAutomatedTranslationsHelper(fake { false }, fake(failing), fake(failing), fake()),
    )

    @Test
    fun pinnedPostsAreAskedForTheMainAndGroupFeedsButNeverForAUsersFeed() = runTest {
        val group = FeedSource.Group(Id("g1"))
        interactor.load(LoadFeedInteractor.Request(FeedSource.Main))
        interactor.load(LoadFeedInteractor.Request(FeedSource.User(Id("u1"))), reset = true)
        val response = interactor.load(LoadFeedInteractor.Request(group), reset = true)

        // The user feed is missing from this list: only Main and the group asked for pinned posts,
        // in that order.
        assertEquals(listOf(FeedSource.Main, group), pinnedRequests)
        assertNotNull(response.error)
        assertEquals(false, interactor.hasMoreItemsToLoad())
    }

    /**
     * Proxy.newProxyInstance accepts only interfaces, so T must be an interface. The default
     * answer throws an error naming the called method.
     */
    private inline fun <reified T> fake(noinline answer: (String) -> Any? = { error("unused: $it") }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T
}
