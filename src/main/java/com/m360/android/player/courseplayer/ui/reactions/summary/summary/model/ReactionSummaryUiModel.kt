/*
 * Models the states the summary screen renders: loading, failure, empty, or success. Success holds
 * one user list per reaction type, each with a header carrying an emoji resource, a count and its
 * display text.
 */
package com.m360.android.player.courseplayer.ui.reactions.summary.summary.model

import com.m360.android.core.reactions.core.entity.ReactionType
import com.m360.mobile.design.UserUiModel

sealed class ReactionSummaryUiModel {
    object Loading : ReactionSummaryUiModel()
    object Failure : ReactionSummaryUiModel()
    object Empty : ReactionSummaryUiModel()
    class Success(val reactions: List<ReactedUsersList>) : ReactionSummaryUiModel()

    data class ReactedUsersList(
        val reactedUsers: List<UserUiModel>,
        val reactionHeader: ReactedUserHeader,
        val reactionType: ReactionType,
    )

    data class ReactedUserHeader(
        val emojiResId: Int,
        val count: Int,
        val countText: String
    )
}
