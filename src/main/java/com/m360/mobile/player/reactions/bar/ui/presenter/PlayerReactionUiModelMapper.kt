/*
 * Turns a reactions interactor response into the reactions bar state: Success becomes content,
 * Disabled stays disabled, and any other response becomes Failed. For content, the mapper finds
 * the logged user's own reaction types. It then builds one entry per player reaction type, with
 * its user count, highlight state and optional custom image. It also adds up to 20 portraits of
 * reacting users. toViewType converts core reaction types to view types and throws for USEFUL and
 * IRRELEVANT.
 */
package com.m360.mobile.player.reactions.bar.ui.presenter

import com.m360.mobile.design.reactions.PlayerReactionsUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.player.reactions.bar.ui.ReactionsBarUiModel
import com.m360.mobile.reactions.core.entity.Reactions
import com.m360.mobile.reactions.core.interactor.GetReactionsInteractor
import com.m360.mobile.reactions.ui.CustomReactionImage
import com.m360.mobile.reactions.ui.CustomReactionImageFactory
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.ui.Image

class PlayerReactionUiModelMapper(
    private val userImageFactory: UserImageFactory,
    private val customReactionImageFactory: CustomReactionImageFactory,
) {

    fun map(response: GetReactionsInteractor.Response): ReactionsBarUiModel {
        return when (response) {
            is GetReactionsInteractor.Response.Success -> map(response)
            is GetReactionsInteractor.Response.Disabled -> ReactionsBarUiModel.Disabled
            else -> ReactionsBarUiModel.Failed
        }
    }

    private fun map(response: GetReactionsInteractor.Response.Success): ReactionsBarUiModel.Content {
        // Reaction types of the logged user; an empty list means they have not reacted yet.
        val selectedReactions = response.reactions.getReactionTypesOfUser(response.loggedUserId)
        // Without custom reactions every entry gets a null custom image.
        val customReactionImageMap: Map<Reactions.Type, CustomReactionImage> =
            response.customReactions?.toImageMap(customReactionImageFactory) ?: emptyMap()
        val uiModel = PlayerReactionsUiModel(
            elementId = response.targetId,
            reactions = Reactions.Type.playerReactions().map {
                getReaction(it, response.reactions, selectedReactions, customReactionImageMap[it])
            },
            reactedUsers = getUserAvatars(response.reactions),
        )
        return ReactionsBarUiModel.Content(uiModel)
    }

    private fun getReaction(
        type: Reactions.Type,
        reactions: Reactions,
        selectedReactions: List<Reactions.Type>,
        customReaction: Image?,
    ): PlayerReactionsUiModel.ReactionUiModel {
        // Example: if the user chose LIKE, LIKE is selected and highlighted while the others are
        // neither; with no choice all are highlighted and none is selected.
        val isSelected = selectedReactions.contains(type)
        return PlayerReactionsUiModel.ReactionUiModel(
            reactionType = type.toViewType(),
            customReactionImage = customReaction,
            reactionsCount = reactions.getUsers(type).size,
            // Once the user has reacted, only the chosen reaction stays selectable
            isHighlighted = isSelected || selectedReactions.isEmpty(),
            isSelected = isSelected
        )
    }

    private fun getUserAvatars(reactions: Reactions): List<Image> {
        // At most 20 avatars are built, taken in the order getReactingUsers gives; counts still
        // reflect every user.
        return reactions.getReactingUsers().take(USERS_MAX_COUNT).map {
            // Each reacting user's id is wrapped in an Id to request their portrait.
            userImageFactory.getPortrait(Id(it.id))
        }
    }

    companion object {
        private const val USERS_MAX_COUNT = 20
    }
}

fun Reactions.Type.toViewType(): PlayerReactionsUiModel.ReactionViewType = when (this) {
    Reactions.Type.LIKE -> PlayerReactionsUiModel.ReactionViewType.LIKE
    Reactions.Type.LEARNED -> PlayerReactionsUiModel.ReactionViewType.LEARNED
    Reactions.Type.OUTDATED -> PlayerReactionsUiModel.ReactionViewType.OUTDATED
    Reactions.Type.CONFUSED -> PlayerReactionsUiModel.ReactionViewType.CONFUSED
    Reactions.Type.USEFUL -> throw IllegalArgumentException("Unhandled reaction USEFUL")
    Reactions.Type.IRRELEVANT -> throw IllegalArgumentException("Unhandled reaction IRRELEVANT")
}
