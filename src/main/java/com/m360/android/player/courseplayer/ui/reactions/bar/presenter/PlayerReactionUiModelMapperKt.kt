/*
 * Converts reaction types in both directions between the design layer's view enum and the core
 * entity enum, mapping each constant to its same-named counterpart; JvmName fixes the class name
 * that Java callers see.
 */
@file:JvmName("PlayerReactionUiModelMapperKt")

package com.m360.android.player.courseplayer.ui.reactions.bar.presenter

import com.m360.android.core.reactions.core.entity.ReactionType
import com.m360.android.design.reactions.PlayerReactionsUiModel

fun PlayerReactionsUiModel.ReactionViewType.toEntityType(): ReactionType {
    // This when has no else branch, so adding a constant to either enum breaks compilation until a
    // matching branch is added in both functions.
    return when (this) {
        PlayerReactionsUiModel.ReactionViewType.LIKE -> ReactionType.LIKE
        PlayerReactionsUiModel.ReactionViewType.LEARNED -> ReactionType.LEARNED
        PlayerReactionsUiModel.ReactionViewType.OUTDATED -> ReactionType.OUTDATED
        PlayerReactionsUiModel.ReactionViewType.CONFUSED -> ReactionType.CONFUSED
    }
}

fun ReactionType.toViewType(): PlayerReactionsUiModel.ReactionViewType {
    return when (this) {
        ReactionType.LIKE -> PlayerReactionsUiModel.ReactionViewType.LIKE
        ReactionType.LEARNED -> PlayerReactionsUiModel.ReactionViewType.LEARNED
        ReactionType.OUTDATED -> PlayerReactionsUiModel.ReactionViewType.OUTDATED
        ReactionType.CONFUSED -> PlayerReactionsUiModel.ReactionViewType.CONFUSED
    }
}
