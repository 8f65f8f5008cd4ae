/*
 * Checks that publishing a group post through PublishPostInteractor sends the post's mentions to
 * the forum API. A user mention is expected to become type "users" and a group mention type
 * "groups". The interactor is expected to return Success with the id from the reply. ForumApi and
 * its Retrofit Call are built as java.lang.reflect.Proxy fakes. The API fake records the PostArgs
 * it receives and hands back a Call whose every method returns a successful response carrying
 * "p1".
 */
package com.m360.android.forum.core.interactor

import com.m360.android.forum.core.entity.Mention
import com.m360.android.forum.data.api.ForumApi
import com.m360.android.forum.data.api.entity.ApiMention
import com.m360.android.forum.data.api.entity.ApiPostCollectionType
import com.m360.android.forum.data.api.entity.PostArgs
import com.m360.android.forum.data.api.entity.ReplyResponse
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Call
import java.lang.reflect.Proxy

class PublishPostInteractorTest {

    private val sent = mutableListOf<PostArgs>()
    /**
     * Every ForumApi call lands here: its first argument is cast to PostArgs and recorded, then
     * check fails the test unless the method was post.
     */
    private val api = fake<ForumApi> { name, args ->
        sent += args[0] as PostArgs
        // The Call proxy answers every method, whatever its name, with the same successful
        // Response.
        fake<Call<ReplyResponse>> { _, _ -> retrofit2.Response.success(ReplyResponse("p1")) }.also { check(name == "post") }
    }

    @Test
    fun thePostsMentionsAreSentWithIt() = runTest {
        // The second dependency is a fake that answers Unit to any call.
        val response = PublishPostInteractor(api, fake { _, _ -> Unit }).publish(
            PublishPostInteractor.Request(
                collectionType = ApiPostCollectionType.GROUPS, targetId = "g1", groupId = "g1", message = "Hi @Ada @Sales",
                attachmentId = null, mentions = listOf(Mention("u1", isGroup = false, disabled = false), Mention("g2", isGroup = true, disabled = false)),
            ),
        )

        assertEquals(PublishPostInteractor.Response.Success("p1"), response)
        // single() also asserts that exactly one post was sent.
        assertEquals(listOf(ApiMention("u1", "users"), ApiMention("g2", "groups")), sent.single().mentions)
    }

    /**
     * A proxy handler receives a null args array for methods without parameters; it is replaced by
     * an empty array so answers can index it.
     */
    private inline fun <reified T> fake(noinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a -> answer(m.name, a ?: emptyArray()) } as T
}
