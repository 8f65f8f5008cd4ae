/*
 * Sends forum events to the analytics manager, each as a fixed event name plus a small property
 * map. Only the manager is held, so calls share no state.
 */
package com.m360.mobile.forum.analytics

import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.forum.core.entity.Post
import com.m360.mobile.forum.core.entity.Reply
import com.m360.mobile.id.Id

class ForumAnalytics(
    private val analytics: AnalyticsManager,
) {
    fun onPostMessage(
        type: PostMessageType,
        origin: PostMessageOrigin,
        withMention: Boolean,
        withDocument: Boolean,
    ) {
        // Enum values are sent lowercase, so REPLY becomes reply, and the two flags go as
        // booleans.
        analytics.logEvent(
            "Post message",
            mapOf(
                "type" to type.toAmplitudeJsonString(),
                "origin" to origin.toAmplitudeJsonString(),
                "withMention" to withMention,
                "withDocument" to withDocument,
            ),
        )
    }

    fun onLike() =
        analytics.logEvent("Social - Like", mapOf("origin" to "forum"))

    /**
     * Post and reply reports share one event name and differ only in which key carries the raw id.
     */
    fun onPostReported(postId: Id<Post>) =
        analytics.logEvent("Mobile - Content report", mapOf("postId" to postId.raw))

    fun onReplyReported(replyId: Id<Reply>) =
        analytics.logEvent("Mobile - Content report", mapOf("replyId" to replyId.raw))

    fun onToggleTranslation(itemId: String, userId: String, shouldShowTranslation: Boolean) {
        val eventNamePrefix = "post"
        // The new translation state picks the event name, either post- show translation or post-
        // show original.
        val message =
            if (shouldShowTranslation) "$eventNamePrefix- show translation" else "$eventNamePrefix- show original"
        analytics.logEvent(message, mapOf("userId" to userId, "postId" to itemId))
    }
}
