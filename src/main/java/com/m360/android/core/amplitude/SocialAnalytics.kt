/*
 * Callers describe each social action with the enums from amplitude.model; implementations decide
 * how each is reported.
 */
package com.m360.android.core.amplitude

import com.m360.android.core.reactions.core.entity.ReactionType
import com.m360.android.core.amplitude.model.LikeOrigin
import com.m360.android.core.amplitude.model.PostMessageOrigin
import com.m360.android.core.amplitude.model.PostMessageType

/**
 * Social events of the older player and feed: a reaction posted on a course element, a like and
 * where it was given, a published post or reply.
 */
interface SocialAnalytics {
    fun onReaction(reactionType: ReactionType)

    fun onLike(from: LikeOrigin)

    /**
     * hasMentions and hasAttachment describe the published message's content alongside its type
     * and origin.
     */
    fun onPostMessage(
        messageType: PostMessageType,
        messageOrigin: PostMessageOrigin,
        hasMentions: Boolean,
        hasAttachment: Boolean,
    )
}
