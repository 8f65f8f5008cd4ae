/*
 * Maps account-creation contract types to concrete objects for Dagger. @Binds declares aliases
 * only, so the graph must already provide AccountCreationActivity and be able to build
 * AccountCreationPresenter. Anything in this graph that is injected with a View, a FlowController
 * or a LifecycleOwner receives that same activity.
 */
package com.m360.android.login.ui.accountcreation.di

import androidx.lifecycle.LifecycleOwner
import com.m360.android.login.ui.accountcreation.AccountCreationContract
import com.m360.android.login.ui.accountcreation.presenter.AccountCreationPresenter
import com.m360.android.login.ui.accountcreation.view.AccountCreationActivity
import dagger.Binds
import dagger.Module

/**
 * The activity is the lifecycle the presenter's scope is bound to, its view and its flow controller.
 */
@Module
internal abstract class AccountCreationModule {

    @Binds
    abstract fun bindLifecycleOwner(activity: AccountCreationActivity): LifecycleOwner

    @Binds
    abstract fun bindView(activity: AccountCreationActivity): AccountCreationContract.View

    @Binds
    abstract fun bindFlowController(activity: AccountCreationActivity): AccountCreationContract.FlowController

    @Binds
    abstract fun bindPresenter(presenter: AccountCreationPresenter): AccountCreationContract.Presenter
}
