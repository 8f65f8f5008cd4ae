/*
 * Dagger wiring for the reaction summary screen. ReactionSummaryActivity serves as both the
 * LifecycleOwner and the view, and ReactionSummaryPresenter fills the presenter contract.
 */
package com.m360.android.navigation.player.ui.reactions.summary.di

import androidx.lifecycle.LifecycleOwner

import com.m360.android.navigation.player.ui.reactions.summary.ReactionSummaryContract
import com.m360.android.navigation.player.ui.reactions.summary.presenter.ReactionSummaryPresenter
import com.m360.android.navigation.player.ui.reactions.summary.view.ReactionSummaryActivity

import dagger.Binds
import dagger.Module

@Module
internal abstract class ReactionSummaryModule {

    @Binds
    abstract fun bindLifecycleOwner(reactionSummaryActivity: ReactionSummaryActivity): LifecycleOwner

    @Binds
    abstract fun bindReactionSummaryPresenter(reactionSummaryPresenter: ReactionSummaryPresenter): ReactionSummaryContract.Presenter

    /**
     * This is the same activity as the LifecycleOwner binding, so the view and the lifecycle come
     * from one object.
     */
    @Binds
    abstract fun bindReactionSummaryView(reactionSummaryActivity: ReactionSummaryActivity): ReactionSummaryContract.View
}
