/*
 * Builds the list shown for one reaction type: the users who reacted, mapped to UI models, plus a
 * header. The header takes its emoji resource from ReactionUiMapper and its text from a plural
 * string chosen by reaction type and filled with the user count.
 */
package com.m360.android.player.courseplayer.ui.reactions.summary.summary.presenter

import androidx.annotation.PluralsRes
import com.m360.android.core.reactions.core.entity.ReactionType
import com.m360.android.core.reactions.core.entity.Reactions
import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.player.R
import com.m360.android.player.courseplayer.ui.reactions.summary.summary.model.ReactionSummaryUiModel.ReactedUserHeader
import com.m360.android.player.courseplayer.ui.reactions.summary.summary.model.ReactionSummaryUiModel.ReactedUsersList
import com.m360.android.navigation.player.ui.reactions.ui.mapper.ReactionUiMapper

import javax.inject.Inject

class ReactedUsersListMapper
@Inject constructor(
    private val reactionUiMapper: ReactionUiMapper,
    private val resourcesRepository: ResourcesRepository,
    private val userUiModelMapper: UserUiModelMapper,
) {
    fun map(
        reactions: Reactions,
        reactionType: ReactionType,
    ): ReactedUsersList {
        val users = reactions.getUsers(reactionType).map(userUiModelMapper::map)
        return ReactedUsersList(
            reactedUsers = users,
            reactionHeader = getReactedUsersHeader(reactionType, reactions),
            reactionType = reactionType,
        )
    }

    private fun getReactedUsersHeader(
        reactionType: ReactionType,
        reactions: Reactions
    ): ReactedUserHeader {
        // The count is the size of the same user list that map converts, so the header number
        // always matches the listed users; an empty list gives 0 and the zero-quantity plural
        // form.
        val numberOfReactions = reactions.getUsers(reactionType).size

        return ReactedUserHeader(
            emojiResId = reactionUiMapper.getEmojiResId(reactionType),
            count = numberOfReactions,
            countText = getCountString(numberOfReactions, reactionType)
        )
    }

    private fun getCountString(usersCount: Int, reactionType: ReactionType): String {
        val countMessageResId = getReactionCountStringResId(reactionType)
        // The count is passed twice, once as the quantity that picks the plural form and once as
        // the format argument, so three users yield the plural form for 3 filled with 3.
        return resourcesRepository.getQuantityString(countMessageResId, usersCount, usersCount)
    }

    @PluralsRes
    private fun getReactionCountStringResId(reactionType: ReactionType) = when (reactionType) {
        ReactionType.LIKE -> R.plurals.reactions_userCount_like
        ReactionType.LEARNED -> R.plurals.reactions_userCount_learned
        ReactionType.CONFUSED -> R.plurals.reactions_userCount_confused
        ReactionType.OUTDATED -> R.plurals.reactions_userCount_outdated
    }
}
