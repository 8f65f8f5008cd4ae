package com.m360.android.core.amplitude

import com.m360.android.core.reactions.core.entity.ReactionType

/**
 * Social events of the older player: a reaction posted on a course element.
 */
interface SocialAnalytics {
    fun onReaction(reactionType: ReactionType)
}
