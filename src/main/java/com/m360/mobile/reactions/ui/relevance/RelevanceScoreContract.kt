/*
 * Declares the relevance-score screen's contract. The presenter is started for a course with a
 * social flag and an optional path session, and is told of each tapped reaction along with a
 * wasSelected flag. The view renders Content, Disabled or Failed, shows error toasts, and can ask
 * for a comment on a reaction.
 */
package com.m360.mobile.reactions.ui.relevance

import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id
import com.m360.mobile.reactions.core.entity.Reactions
import com.m360.mobile.reactions.ui.CustomReactionImage
import com.m360.mobile.user.ui.image.UserPortrait
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings

interface RelevanceScoreContract {
    
    interface Presenter {
        fun start(
            courseId: Id<ICourse>,
            isSocialEnabledByAttemptMode: Boolean,
            pathSessionId: String?,
        )

        fun onReactionSelected(
            reaction: Reactions.Type,
            wasSelected: Boolean,
        )
    }

    interface View {
        fun setUiModel(uiModel: UiModel)

        /**
         * Its courseId, reactionType and customMediaId match arguments of
         * ReactionCommentContract.Presenter.start, though courseId is Id<ICourse> here and String
         * there.
         */
        fun askForComment(
            courseId: Id<ICourse>,
            reactionType: Reactions.Type,
            customMediaId: String?,
        )

        fun showErrorToast(message: String)
    }

    sealed class UiModel {

        data class Content(
            val reactions: List<Reaction>,
        ) : UiModel() {
            data class Reaction(
                val type: Type,
                val customReactionImage: CustomReactionImage?,
                val isSelected: Boolean,
                val users: List<UserPortrait>,
            ) {

                /**
                 * Only USEFUL and IRRELEVANT can be shown here; toReactionsType maps each entry to
                 * the Reactions.Type of the same name.
                 */
                enum class Type(
                    val selectedIcon: Int,
                    val unselectedIcon: Int,
                    val title: String,
                ) {
                    USEFUL(
                        selectedIcon = Drawables.getRes("ic_reaction_useful_selected"),
                        unselectedIcon = Drawables.getRes("ic_reaction_useful_unselected"),
                        title = Strings.get("reaction_useful"),
                    ),
                    IRRELEVANT(
                        selectedIcon = Drawables.getRes("ic_reaction_irrelevant_selected"),
                        unselectedIcon = Drawables.getRes("ic_reaction_irrelevant_unselected"),
                        title = Strings.get("reaction_irrelevant"),
                    ),
                    /**
                     * The semicolon ends the entry list and is required before the enum declares
                     * members.
                     */
                    ;

                    /**
                     * This when is an expression with no else, so a new entry will not compile
                     * until it gets a branch here.
                     */
                    fun toReactionsType() = when (this) {
                        USEFUL -> Reactions.Type.USEFUL
                        IRRELEVANT -> Reactions.Type.IRRELEVANT
                    }
                }
            }
        }

        object Disabled : UiModel()

        object Failed : UiModel()
    }
}
