/*
 * Publishes a new forum post. publish builds a PostArgs body from a Request, records a
 * post-message analytics event, sends the body through ForumApi.post and maps the outcome to a
 * Response. The Request's collection type drives both the target sent to the backend and the
 * analytics origin. Only an IOException becomes Response.Failure. The analytics event is recorded
 * before the network call, so it is logged even when sending fails.
 */
package com.m360.android.forum.core.interactor

import com.m360.android.core.amplitude.SocialAnalytics
import com.m360.android.core.amplitude.model.PostMessageType
import com.m360.android.core.network.requireSuccessAndBody
import com.m360.android.forum.core.entity.Mention
import com.m360.android.forum.data.api.ForumApi
import com.m360.android.forum.data.api.entity.ApiPostCollectionType
import com.m360.android.forum.data.api.entity.PostArgs
import com.m360.android.forum.data.api.mapper.ModelToApiMentionMapper
import com.m360.android.forum.data.api.mapper.toPostMessageOrigin
import com.m360.mobile.util.coroutines.Dispatchers
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.withContext

internal class PublishPostInteractor @Inject constructor(
    private val backend: ForumApi,
    private val analytics: SocialAnalytics,
) {
    /**
     * The body is built outside the try, so a problem while mapping mentions is not turned into
     * Failure. Only IOException is caught; any other exception reaches the caller.
     */
    suspend fun publish(request: Request): Response = withContext(Dispatchers.IO) {
        val body = request.createPostArgs()

        try {
            request.logAmplitude()
            val response = backend.post(body).execute().requireSuccessAndBody()
            Response.Success(postId = response.id)
        } catch (ignored: IOException) {
            Response.Failure
        }
    }

    /**
     * The post is never public or important, whatever the request holds.
     */
    private fun Request.createPostArgs() = PostArgs(
        target = PostArgs.Target(targetId, collectionType.apiString),
        self = message,
        attachment = attachmentId,
        course = courseId,
        programSession = programId,
        group = groupId,
        mentions = ModelToApiMentionMapper().mapList(mentions),
        channel = false,
        sendMail = false,
    )

    private fun Request.logAmplitude() {
        val origin = collectionType.toPostMessageOrigin()

        // hasMentions comes from the request's mentions, which are sent with the post.
        analytics.onPostMessage(
            messageType = PostMessageType.MESSAGE,
            messageOrigin = origin,
            hasMentions = mentions.isNotEmpty(),
            hasAttachment = attachmentId != null,
        )
    }

    /**
     * courseId and programId default to null. attachmentId is nullable but has no default, so
     * callers must pass it. A null attachmentId logs hasAttachment as false.
     */
    data class Request(
        val collectionType: ApiPostCollectionType,
        val targetId: String,
        val courseId: String? = null,
        val programId: String? = null,
        val groupId: String,
        val message: String,
        val attachmentId: String?,
        val mentions: List<Mention>,
    )

    sealed class Response {
        data class Success(val postId: String) : Response()
        object Failure : Response()
    }
}
