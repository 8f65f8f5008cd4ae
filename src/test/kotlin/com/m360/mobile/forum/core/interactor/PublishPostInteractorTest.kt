/*
 * Records, in one shared list, the repository calls made by PublishPostInteractor and
 * PublishReplyInteractor, then checks their order. Publishing a pinned post first asks for the
 * group's currently pinned post. Without skipConfirmation the interactor stops with
 * NeedsConfirmation. With it, the interactor unpins the old post and then adds the new one,
 * passing the course id from the message's link as a training preview. A reply the forum
 * repository refuses comes back as a Failure whose cause carries the refusal.
 */
package com.m360.mobile.forum.core.interactor

import com.m360.mobile.forum.analytics.ForumAnalytics
import com.m360.mobile.forum.core.boundary.ForumRepository
import com.m360.mobile.forum.core.entity.PostCollectionType
import com.m360.mobile.forum.core.interactor.PublishPostInteractor.Response
import com.m360.mobile.group.core.boundary.GroupRepository
import com.m360.mobile.id.Id
import com.m360.mobile.pin.core.boundary.PinFeedRepository
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class PublishPostInteractorTest {

    private val calls = mutableListOf<String>()
    private val course = "0123456789abcdef01234567"
    /**
     * For addPost, the second argument is the target id, the ninth the pinned flag and the tenth
     * the previews. Any other method is recorded as addReply and fails with reply refused.
     */
    private val forum = fake<ForumRepository> { name, args ->
        when (name) {
            "addPost" -> Success(Id<Any>("p1")).also { calls += "addPost ${args[1]} pinned=${args[8]} previews=${args[9]}" }
            else -> Failure<Any>(IllegalStateException("reply refused")).also { calls += "addReply ${args[0]}: ${args[1]}" }
        }
    }
    /**
     * getPinnedPost always answers p0, so the group always has a pinned post; other calls such as
     * unpinPost succeed with Unit. Each call is recorded by name and first argument.
     */
    private val pins = fake<PinFeedRepository> { name, args ->
        calls += "$name ${args[0]}"
        Success(if (name == "getPinnedPost") "p0" else Unit)
    }
    private val analytics = ForumAnalytics(fake { _, _ -> Unit })
    /**
     * The first dependency answers every call with a successful empty map.
     */
    private val interactor = PublishPostInteractor(fake { _, _ -> Success(emptyMap<Any, Any>()) }, forum, analytics, pins)

    private fun request(skipConfirmation: Boolean) = PublishPostInteractor.Request(
        collectionType = PostCollectionType.Groups, targetId = "g1", groupId = Id("g1"),
        message = "See https://app.courses.example/course/play/$course", attachmentId = null, mentions = emptyList(),
        isPinned = true, skipConfirmation = skipConfirmation, shouldParseTrainingPreviews = true,
    )

    @Test
    fun pinningOverAPinnedPostAsksFirstThenUnpinsItBeforePublishingWithThePreviews() = runTest {
        // The first publish stops after one getPinnedPost and writes nothing.
        assertEquals(Response.NeedsConfirmation(null, true), interactor.publish(request(skipConfirmation = false)))
        assertEquals(Response.Success(Id("p1")), interactor.publish(request(skipConfirmation = true)))

        // The second publish asks again, unpins p0 and only then adds the post, whose previews
        // hold the 24-character id taken from the link's course/play path.
        assertEquals(
            listOf("getPinnedPost g1", "getPinnedPost g1", "unpinPost p0", "addPost g1 pinned=true previews=[$course]"),
            calls,
        )
    }

    @Test
    fun aRefusedReplyComesBackAsAFailure() = runTest {
        val reply = PublishReplyInteractor(forum, analytics).publish(
            PublishReplyInteractor.Request(PostCollectionType.Groups, Id("p1"), "Thanks", null, emptyList()),
        )

        // The refusal's message sits on the cause of the Failure's error, not on the error itself.
        assertEquals("reply refused", (reply as PublishReplyInteractor.Response.Failure).error.cause?.message)
        assertEquals(listOf("addReply p1: Thanks"), calls)
    }

    /**
     * A method without parameters gets null arguments from the proxy, so null is turned into an
     * empty array and the lambdas always receive an array.
     */
    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a -> answer(m.name, a ?: emptyArray()) } as T
}
