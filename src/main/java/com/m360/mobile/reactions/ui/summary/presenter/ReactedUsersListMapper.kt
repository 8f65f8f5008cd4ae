/*
 * Builds the UI list for one reaction type. Each user who reacted with that type becomes a user UI
 * model. A header pairs the type's emoji drawable and an optional custom image with a pluralized
 * count label. Only like, learned, outdated and confused are accepted; useful and irrelevant
 * throw.
 */
package com.m360.mobile.reactions.ui.summary.presenter

import com.m360.mobile.reactions.core.entity.CustomReactions
import com.m360.mobile.reactions.core.entity.Reactions
import com.m360.mobile.reactions.ui.CustomReactionImage
import com.m360.mobile.reactions.ui.CustomReactionImageFactory
import com.m360.mobile.reactions.ui.getEmojiDrawableResource
import com.m360.mobile.reactions.ui.summary.ReactionSummaryUiModel
import com.m360.mobile.util.ui.Strings

class ReactedUsersListMapper(
    private val userUiModelMapper: UserUiModelMapper,
    private val customReactionImageFactory: CustomReactionImageFactory,
) {
    fun map(
        reactions: Reactions,
        reactionType: Reactions.Type,
        customReactions: CustomReactions?,
    ): ReactionSummaryUiModel.ReactedUsersList {
        val reactedUsers = reactions.getUsers(reactionType).map { userUiModelMapper.map(it) }
        val reactionHeader = getReactedUsersHeader(reactionType, reactions, customReactions)
        return ReactionSummaryUiModel.ReactedUsersList(reactedUsers, reactionHeader, reactionType)
    }

    /**
     * Picks the media id configured for this type; when customReactions is null, the factory
     * receives a null id.
     */
    private fun getCustomReactionImage(
        customReactions: CustomReactions?,
        reactionType: Reactions.Type,
    ): CustomReactionImage? {
        val reaction =
            when (reactionType) {
                Reactions.Type.LIKE -> customReactions?.likeMediaId
                Reactions.Type.LEARNED -> customReactions?.learnedMediaId
                Reactions.Type.OUTDATED -> customReactions?.outdatedMediaId
                Reactions.Type.CONFUSED -> customReactions?.confusedMediaId
                // These types have no custom media id here, and error throws
                // IllegalStateException, so callers must pass only the four supported types.
                Reactions.Type.USEFUL, Reactions.Type.IRRELEVANT ->
                    error("Unsupported reaction type: $reactionType in this context")
            }
        return customReactionImageFactory.getReaction(reaction)
    }

    private fun getReactedUsersHeader(
        reactionType: Reactions.Type,
        reactions: Reactions,
        customReactions: CustomReactions?,
    ): ReactionSummaryUiModel.ReactedUserHeader {
        // The count reads getUsers for the same type as map does, so it matches the list map
        // builds.
        val usersCount = reactions.getUsers(reactionType).size
        return ReactionSummaryUiModel.ReactedUserHeader(
            emojiResId = reactionType.getEmojiDrawableResource(),
            customReactionImage = getCustomReactionImage(customReactions, reactionType),
            count = usersCount,
            countText = getCountString(usersCount, reactionType),
        )
    }

    private fun getCountString(
        usersCount: Int,
        reactionType: Reactions.Type,
    ): String {
        val stringRes = getReactionCountStringResId(reactionType)
        // usersCount is passed both as the plural quantity and as the format argument, so 3
        // selects the plural form and also fills in 3.
        return Strings.formatQuantity(
            id = stringRes,
            quantity = usersCount,
            usersCount,
        )
    }

    /**
     * Returns a string resource key rather than an Int id, and accepts the same four types as
     * getCustomReactionImage.
     */
    private fun getReactionCountStringResId(reactionType: Reactions.Type): String {
        return when (reactionType) {
            Reactions.Type.LIKE -> "reactions_userCount_like"
            Reactions.Type.LEARNED -> "reactions_userCount_learned"
            Reactions.Type.OUTDATED -> "reactions_userCount_outdated"
            Reactions.Type.CONFUSED -> "reactions_userCount_confused"
            Reactions.Type.USEFUL, Reactions.Type.IRRELEVANT ->
                error("Unsupported reaction type: $reactionType in this context")
        }
    }
}
