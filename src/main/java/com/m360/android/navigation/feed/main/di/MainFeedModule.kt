package com.m360.android.navigation.feed.main.di

import com.m360.android.feed.ui.FeedFlowController
import com.m360.android.flowcontroller.FeedFlowControllerImpl
import com.m360.android.navigation.feed.main.view.MainFeedFragment
import dagger.Binds
import dagger.Module

/**
 * Binds MainFeedFragment as the delegate of FeedFlowControllerImpl, so feed navigation callbacks
 * reach the fragment that hosts this feed.
 */
@Module
abstract class MainFeedModule {

    @Binds
    abstract fun bindFlowControllerDelegate(
        flowControllerDelegate: MainFeedFragment
    ): FeedFlowControllerImpl.Delegate

    @Binds
    abstract fun bindFlowController(
        flowController: FeedFlowControllerImpl
    ): FeedFlowController

}
