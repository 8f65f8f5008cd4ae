/*
 * Publishes a reply to an existing forum post, in the same flow as post publishing: build a
 * ReplyArgs body, record a REPLY analytics event, call ForumApi.reply and map the result. The
 * replied post's id goes to the backend as a separate argument, not inside the body. The analytics
 * event is recorded before the request, and only an IOException becomes Response.Failure.
 */
package com.m360.android.forum.core.interactor

import com.m360.android.core.amplitude.SocialAnalytics
import com.m360.android.core.amplitude.model.PostMessageType
import com.m360.android.core.network.requireSuccessAndBody
import com.m360.android.forum.core.entity.Mention
import com.m360.android.forum.data.api.ForumApi
import com.m360.android.forum.data.api.entity.ApiPostCollectionType
import com.m360.android.forum.data.api.entity.ReplyArgs
import com.m360.android.forum.data.api.mapper.ModelToApiMentionMapper
import com.m360.android.forum.data.api.mapper.toPostMessageOrigin
import com.m360.mobile.util.coroutines.Dispatchers
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.withContext

internal class PublishReplyInteractor @Inject constructor(
    private val backend: ForumApi,
    private val analytics: SocialAnalytics,
) {
    suspend fun publish(request: Request): Response = withContext(Dispatchers.IO) {
        val body = request.createReplyArgs()

        try {
            request.logAmplitude()
            val response = backend
                .reply(
                    postId = request.repliedPostId,
                    args = body,
                )
                .execute()
                .requireSuccessAndBody()

            // replyId is the id field of the body the backend returns.
            Response.Success(replyId = response.id)
        } catch (ignored: IOException) {
            Response.Failure
        }
    }

    /**
     * The body holds only the text, attachment and mentions. collectionType is used only for the
     * analytics origin.
     */
    private fun Request.createReplyArgs() = ReplyArgs(
        self = message,
        attachment = attachmentId,
        mentions = ModelToApiMentionMapper().mapList(mentions),
    )

    private fun Request.logAmplitude() {
        analytics.onPostMessage(
            messageType = PostMessageType.REPLY,
            messageOrigin = collectionType.toPostMessageOrigin(),
            hasMentions = mentions.isNotEmpty(),
            hasAttachment = attachmentId != null,
        )
    }

    /**
     * An empty mentions list logs hasMentions as false, and a null attachmentId logs hasAttachment
     * as false.
     */
    data class Request(
        val collectionType: ApiPostCollectionType,
        val repliedPostId: String,
        val message: String,
        val attachmentId: String?,
        val mentions: List<Mention>,
    )

    sealed class Response {
        data class Success(val replyId: String) : Response()
        object Failure : Response()
    }
}
