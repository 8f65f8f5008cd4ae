/*
 * Dagger module for the main feed screen. It makes the fragment act as the flow controller's
 * delegate, exposes FeedFlowControllerImpl as FeedFlowController, and supplies a coroutine scope
 * tied to the fragment's lifecycle.
 */
package com.m360.android.navigation.feed.main.di

import com.m360.android.feed.ui.FeedFlowController
import com.m360.android.flowcontroller.FeedFlowControllerImpl
import androidx.lifecycle.Lifecycle
import com.m360.android.navigation.feed.main.view.MainFeedFragment
import com.m360.android.util.coroutines.PresenterScope
import com.m360.android.util.coroutines.boundTo
import dagger.Binds
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope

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

    @Module
    companion object {
        /**
         * This method is unscoped, so each injection gets a new PresenterScope bound to the
         * fragment's ON_DESTROY event.
         */
        @JvmStatic
        @Provides
        fun provideCoroutineScope(fragment: MainFeedFragment): CoroutineScope =
            PresenterScope().boundTo(fragment, Lifecycle.Event.ON_DESTROY)
    }

}
