/*
 * Builds the UI model for the users who reacted with one reaction type. Each user becomes a row
 * through UserUiModelMapper, and a header pairs the type's emoji resource with a localized,
 * pluralized count. The header count is the size of the same getUsers call that supplies the rows.
 */
package com.m360.android.navigation.player.ui.reactions.summary.presenter

import com.m360.android.R
import com.m360.android.core.reactions.core.entity.ReactionType
import com.m360.android.core.reactions.core.entity.Reactions
import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.navigation.player.ui.reactions.summary.model.ReactionSummaryUiModel
import com.m360.android.navigation.player.ui.reactions.ui.mapper.ReactionUiMapper

import javax.inject.Inject

class ReactedUsersListMapper @Inject constructor(
    private val reactionUiMapper: ReactionUiMapper, private val resourcesRepository: ResourcesRepository, private val userUiModelMapper: UserUiModelMapper,
) {

    /**
     * Calls getUsers for the type once for the rows, and again inside getReactedUsersHeader for
     * the count.
     */
    fun map(reactions: Reactions, reactionType: ReactionType): ReactionSummaryUiModel.ReactedUsersList =
        ReactionSummaryUiModel.ReactedUsersList(
            reactedUsers = reactions.getUsers(reactionType).map(userUiModelMapper::map),
            reactionHeader = getReactedUsersHeader(reactionType, reactions),
            reactionType = reactionType
        )

    /**
     * A type with no users still gets a header here, with count 0 and the zero-quantity plural
     * text; ReactedUsersListsMapper later drops such lists.
     */
    private fun getReactedUsersHeader(reactionType: ReactionType, reactions: Reactions): ReactionSummaryUiModel.ReactedUserHeader {
        val usersCount = reactions.getUsers(reactionType).size
        return ReactionSummaryUiModel.ReactedUserHeader(
            emojiResId = reactionUiMapper.getEmojiResId(reactionType),
            count = usersCount,
            countText = getCountString(usersCount, reactionType)
        )
    }

    /**
     * The count is passed both as the quantity that selects the plural form and as the format
     * argument, so 3 picks the "other" form and fills in 3.
     */
    private fun getCountString(usersCount: Int, reactionType: ReactionType) = resourcesRepository.getQuantityString(getReactionCountStringResId(reactionType), usersCount, usersCount)

    /**
     * The when is exhaustive over ReactionType, so adding a type fails compilation until it is
     * given a plurals resource here.
     */
    private fun getReactionCountStringResId(reactionType: ReactionType): Int = when (reactionType) {
        ReactionType.LIKE -> R.plurals.reactions_userCount_like
        ReactionType.LEARNED -> R.plurals.reactions_userCount_learned
        ReactionType.CONFUSED -> R.plurals.reactions_userCount_confused
        ReactionType.OUTDATED -> R.plurals.reactions_userCount_outdated
    }
}
