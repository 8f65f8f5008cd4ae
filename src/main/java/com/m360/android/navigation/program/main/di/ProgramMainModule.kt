/*
 * Dagger bindings for the program screen: ProgramActivity is bound as lifecycle owner, contract
 * view, feed flow delegate and modules adapter listener, while ProgramMainPresenter backs both the
 * contract presenter and FeedPresenter.
 */
package com.m360.android.navigation.program.main.di

import androidx.lifecycle.LifecycleOwner
import com.m360.android.feed.ui.FeedFlowController
import com.m360.android.feed.ui.view.FeedView
import com.m360.android.feed.ui.view.FeedViewListener
import com.m360.android.flowcontroller.FeedFlowControllerImpl
import com.m360.android.navigation.program.main.ProgramMainContract
import com.m360.android.navigation.program.main.presenter.ProgramMainPresenter
import com.m360.android.navigation.program.main.view.ProgramActivity
import com.m360.android.navigation.program.main.view.ProgramModulesAdapter
import com.m360.mobile.feed.ui.FeedPresenter
import dagger.Binds
import dagger.Module

@Module
internal abstract class ProgramMainModule {

    @Binds
    abstract fun bindLifecycleOwner(activity: ProgramActivity): LifecycleOwner

    @Binds
    abstract fun bindView(view: ProgramActivity): ProgramMainContract.View

    @Binds
    abstract fun bindPresenter(presenter: ProgramMainPresenter): ProgramMainContract.Presenter

    @Binds
    abstract fun bindFeedAdapterListener(listener: FeedViewListener): FeedView.Listener

    /**
     * Binds the same class as bindPresenter; without a scope annotation Dagger creates a separate
     * instance for each injection point.
     */
    @Binds
    abstract fun bindFeedPresenter(presenter: ProgramMainPresenter): FeedPresenter

    @Binds
    abstract fun bindFlowController(flowController: FeedFlowControllerImpl): FeedFlowController

    /**
     * The activity supplies the delegate that FeedFlowControllerImpl needs, so the flow controller
     * depends on this screen's activity.
     */
    @Binds
    abstract fun bindFlowControllerDelegate(flowControllerDelegate: ProgramActivity): FeedFlowControllerImpl.Delegate

    @Binds
    abstract fun bindAdapterListener(listener: ProgramActivity): ProgramModulesAdapter.Listener
}
