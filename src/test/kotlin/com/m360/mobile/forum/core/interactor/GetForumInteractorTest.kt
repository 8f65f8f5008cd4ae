/*
 * Checks that GetForumInteractor, asked for a forum by post id, returns a Failure response when
 * the post itself loads but the answerable post cannot be loaded. The hierarchy proxy answers
 * getPostWithOriginalTarget with the post and every other method with a Failure. All other
 * dependencies throw if they are called.
 */
package com.m360.mobile.forum.core.interactor

import com.m360.mobile.forum.core.boundary.PostHierarchyRepository
import com.m360.mobile.forum.core.entity.Post
import com.m360.mobile.forum.core.entity.PostCollectionType
import com.m360.mobile.forum.core.entity.PostContent
import com.m360.mobile.id.Id
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy

class GetForumInteractorTest {

    private val post = Post(
        id = Id("p1"), authorId = Id("u1"), body = PostContent("Hello", emptyList(), emptyList(), null),
        target = Post.Target(Id<Any>("g1"), PostCollectionType.Groups, null, null, null),
    )
    /**
     * Only getPostWithOriginalTarget succeeds; every other lookup on this repository gets a
     * Failure with the message offline.
     */
    private val hierarchy = fake<PostHierarchyRepository> { name ->
        if (name == "getPostWithOriginalTarget") Success(post) else Failure<Post>(IllegalStateException("offline"))
    }
    private val failing: (String) -> Any? = { Failure<Any>(IllegalStateException(it)) }
    private val interactor = GetForumInteractor(
        fake(), hierarchy, fake(), fake(), fake(),
        ForumAutomatedTranslationsHelper(fake { false }, fake(failing), fake(failing), fake()),
    )

    @Test
    fun aPostWhoseAnswerablePostCannotBeLoadedGivesAFailure() = runTest {
        val response = interactor.getForum(GetForumInteractor.Request.ByPost(Id("p1")))

        // The response's text is the assertion message, so a wrong response type shows its content
        // in the test output.
        assertTrue(response.toString(), response is GetForumInteractor.Response.Failure)
    }

    /**
     * Each proxy passes the called method's name to the lambda and returns its result; by default
     * it throws, naming the method.
     */
    private inline fun <reified T> fake(noinline answer: (String) -> Any? = { error("unused: $it") }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T
}
