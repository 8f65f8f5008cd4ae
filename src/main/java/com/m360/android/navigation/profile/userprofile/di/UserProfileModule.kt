/*
 * Dagger module that binds the user profile screen's interfaces to concrete types.
 * UserProfileActivity serves as the profile view, the lifecycle owner, the feed flow controller
 * delegate and the create-post bar view. UserProfilePresenter serves as both the profile presenter
 * and the generic feed presenter, so feed code that asks for FeedContract.Presenter receives the
 * profile presenter.
 */
package com.m360.android.navigation.profile.userprofile.di

import androidx.lifecycle.LifecycleOwner
import com.m360.android.feed.ui.FeedContract
import com.m360.android.feed.ui.view.FeedAdapterListener
import com.m360.android.feed.ui.view.FeedItemListener
import com.m360.android.flowcontroller.FeedFlowController
import com.m360.android.navigation.profile.userprofile.UserProfileContract
import com.m360.android.navigation.profile.userprofile.presenter.UserProfilePresenter
import com.m360.android.navigation.profile.userprofile.view.UserProfileActivity
import com.m360.android.navigation.utils.createpostbar.CreatePostBarContract
import com.m360.android.navigation.utils.createpostbar.CreatePostBarPresenter
import dagger.Binds
import dagger.Module

@Module
abstract class UserProfileModule {
    @Binds
    abstract fun bindView(view: UserProfileActivity): UserProfileContract.View

    @Binds
    abstract fun bindPresenter(presenter: UserProfilePresenter): UserProfileContract.Presenter

    @Binds
    abstract fun bindLifecycleOwner(activity: UserProfileActivity): LifecycleOwner

    @Binds
    abstract fun bindFeedPresenter(presenter: UserProfilePresenter): FeedContract.Presenter

    @Binds
    abstract fun bindFlowControllerDelegate(
            flowControllerDelegate: UserProfileActivity
    ): FeedFlowController.Delegate

    @Binds
    abstract fun bindCreatePostBarView(view: UserProfileActivity): CreatePostBarContract.View

    @Binds
    abstract fun bindCreatePostBarPresenter(presenter: CreatePostBarPresenter): CreatePostBarContract.Presenter

    /**
     * Wherever a FeedItemListener is injected, feed item callbacks go to FeedAdapterListener.
     */
    @Binds
    abstract fun bindAdapterListener(listener: FeedAdapterListener): FeedItemListener

    @Binds
    abstract fun bindFlowController(flowController: FeedFlowController): FeedContract.FlowController
}
