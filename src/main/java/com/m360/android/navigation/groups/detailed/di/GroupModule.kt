/*
 * Dagger bindings for the group detail screen. GroupActivity fills four roles: the view, the
 * welcome-message listener, the flow controller delegate and the lifecycle owner. GroupPresenter
 * is bound both as the screen presenter and as a plain FeedPresenter.
 */
package com.m360.android.navigation.groups.detailed.di

import androidx.lifecycle.LifecycleOwner
import com.m360.android.feed.ui.FeedFlowController
import com.m360.android.feed.ui.view.FeedView
import com.m360.android.feed.ui.view.FeedViewListener
import com.m360.android.flowcontroller.FeedFlowControllerImpl
import com.m360.android.navigation.groups.detailed.GroupContract
import com.m360.android.navigation.groups.detailed.presenter.GroupPresenter
import com.m360.android.navigation.groups.detailed.view.GroupActivity
import com.m360.android.navigation.groups.detailed.view.WelcomeMessageViewHolder
import com.m360.mobile.feed.ui.FeedPresenter
import dagger.Binds
import dagger.Module

@Module
internal abstract class GroupModule {

    @Binds
    abstract fun bindView(view: GroupActivity): GroupContract.View

    @Binds
    abstract fun bindPresenter(presenter: GroupPresenter): GroupContract.Presenter

    /**
     * Lets feed code that depends only on FeedPresenter receive the group presenter.
     */
    @Binds
    abstract fun bindFeedPresenter(presenter: GroupPresenter): FeedPresenter

    @Binds
    abstract fun bindAdapterListener(listener: FeedViewListener): FeedView.Listener

    @Binds
    abstract fun bindWelcomeMessageViewHolderListener(
        listener: GroupActivity
    ): WelcomeMessageViewHolder.Listener

    @Binds
    abstract fun bindFlowControllerDelegate(
        flowControllerDelegate: GroupActivity
    ): FeedFlowControllerImpl.Delegate

    @Binds
    abstract fun bindFlowController(
        flowController: FeedFlowControllerImpl
    ): FeedFlowController

    /**
     * The activity itself serves as the LifecycleOwner for any dependency in this graph that needs
     * one.
     */
    @Binds
    abstract fun bindLifecycleOwner(activity: GroupActivity): LifecycleOwner

}
