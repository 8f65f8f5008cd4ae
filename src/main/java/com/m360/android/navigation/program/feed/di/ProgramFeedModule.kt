/*
 * Dagger module that maps the program feed's concrete classes onto the interfaces its
 * collaborators inject. ProgramFeedFragment is bound as the feed view, as the flow controller's
 * delegate and as the create-post-bar view, so all three roles resolve to the fragment.
 * ProgramFeedPresenter is bound both as the program presenter and as the generic feed presenter.
 * Each @Binds method is abstract, and Dagger's generated code is its only user.
 */
package com.m360.android.navigation.program.feed.di

import com.m360.android.feed.ui.FeedContract
import com.m360.android.feed.ui.view.FeedAdapterListener
import com.m360.android.feed.ui.view.FeedItemListener
import com.m360.android.flowcontroller.FeedFlowController
import com.m360.android.navigation.program.feed.ProgramFeedContract
import com.m360.android.navigation.program.feed.presenter.ProgramFeedPresenter
import com.m360.android.navigation.program.feed.view.ProgramFeedFragment
import com.m360.android.navigation.utils.createpostbar.CreatePostBarContract
import com.m360.android.navigation.utils.createpostbar.CreatePostBarPresenter

import dagger.Binds
import dagger.Module

@Module
abstract class ProgramFeedModule {

    @Suppress("unused")
    @Binds abstract fun bindView(view: ProgramFeedFragment): ProgramFeedContract.View

    @Suppress("unused")
    @Binds abstract fun bindPresenter(presenter: ProgramFeedPresenter): ProgramFeedContract.Presenter

    @Suppress("unused")
    @Binds abstract fun bindFeedPresenter(presenter: ProgramFeedPresenter): FeedContract.Presenter

    @Suppress("unused")
    @Binds abstract fun bindFlowController(flowController: FeedFlowController): FeedContract.FlowController

    @Suppress("unused")
    @Binds abstract fun bindFlowControllerDelegate(flowControllerDelegate: ProgramFeedFragment): FeedFlowController.Delegate

    @Suppress("unused")
    @Binds abstract fun bindAdapterListener(listener: FeedAdapterListener): FeedItemListener

    @Suppress("unused")
    @Binds abstract fun bindCreatePostBarPresenter(presenter: CreatePostBarPresenter): CreatePostBarContract.Presenter

    @Suppress("unused")
    @Binds abstract fun bindCreatePostBarView(view: ProgramFeedFragment): CreatePostBarContract.View
}
