/*
 * Turns the reactions interactor's response into the bar's UiModel: a success becomes Content with
 * one entry per reaction type and a capped list of reactor portraits, a disabled response becomes
 * Disabled, and anything else becomes Failed.
 */
package com.m360.android.player.courseplayer.ui.reactions.bar.presenter

import com.m360.android.core.reactions.core.entity.ReactionType
import com.m360.android.core.reactions.core.entity.Reactions
import com.m360.android.core.user.ui.image.UserImageFactory
import com.m360.android.design.reactions.PlayerReactionsUiModel
import com.m360.android.player.courseplayer.core.interactor.reactions.LoadPlayerElementReactionsInteractor
import com.m360.android.player.courseplayer.ui.reactions.bar.ReactionsBarContract
import com.m360.mobile.util.ui.Image

import javax.inject.Inject

class PlayerReactionUiModelMapper @Inject constructor(
        private val userImageFactory: UserImageFactory,
) {
    fun map(
            response: LoadPlayerElementReactionsInteractor.Response
    ): ReactionsBarContract.UiModel {
        return if (response is LoadPlayerElementReactionsInteractor.Response.Success) {
            // Inside this branch the smart cast makes Kotlin pick the private Success overload, so
            // this call does not recurse into the public map.
            map(response)
        } else if (response is LoadPlayerElementReactionsInteractor.Response.Disabled) {
            ReactionsBarContract.UiModel.Disabled;
        } else {
            ReactionsBarContract.UiModel.Failed
        }
    }

    private fun map(response: LoadPlayerElementReactionsInteractor.Response.Success): ReactionsBarContract.UiModel.Content {
        // Computed once from the logged user's id and reused for every reaction type below.
        val selectedReactions = response.reactions.getReactionTypesOfUser(response.loggedUserId)
        return ReactionsBarContract.UiModel.Content(
                PlayerReactionsUiModel(
                        elementId = response.elementId,
                        reactions =
                        ReactionType
                                .values()
                                .toList()
                                .map {
                                    // One entry per ReactionType constant, in enum declaration
                                    // order, including types with a zero count.
                                    getReaction(type = it, response.reactions, selectedReactions)
                                },
                        reactedUsers = getUserAvatars(response.reactions)
                )
        )
    }

    /**
     * isHighlighted is true for the user's own picks, or for every type when the user has picked
     * none; for example, a user who chose LIKE sees only LIKE highlighted, while a user with no
     * picks sees all of them highlighted.
     */
    private fun getReaction(type: ReactionType, reactions: Reactions, selectedReactions: List<ReactionType>) =
            PlayerReactionsUiModel.ReactionUiModel(
                    reactionType = type.toViewType(),
                    reactionsCount = reactions.getUsers(type).size,
                    isHighlighted = type in selectedReactions || selectedReactions.isEmpty(),
                    isSelected = type in selectedReactions
            )

    /**
     * Keeps at most the first 20 reacting users, in the order Reactions returns them, and builds a
     * portrait for each from their id.
     */
    private fun getUserAvatars(reactions: Reactions): List<Image> {
        return reactions
                .getReactingUsers()
                .take(20)
                .map { user ->
                    userImageFactory.getPortrait(user.id)
                }
    }
}
