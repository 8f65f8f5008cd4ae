/*
 * Carries the id of the post that was replied to and its reply count after the reply.
 */
package com.m360.mobile.forum.ui.forum.model

import com.m360.mobile.forum.core.entity.Post
import com.m360.mobile.id.Id

data class ReplySentEvent(val repliedPostId: Id<Post>, val newReplyCount: Int) {
    companion object {
        /**
         * Compile-time constant string that names this event type.
         */
        const val EVENT_NAME = "REPLY_SENT_EVENT"
    }
}
