/*
 * Binds the user list activity as both the contract's view and the lifecycle owner, and binds
 * UserListPresenter as the presenter. @Binds only aliases types: each concrete class must be
 * injectable elsewhere in the graph.
 */
package com.m360.android.navigation.user.list.di

import androidx.lifecycle.LifecycleOwner
import com.m360.android.navigation.user.list.view.UserListActivity
import com.m360.android.ui.user.list.UserListContract
import com.m360.android.ui.user.list.presenter.UserListPresenter
import dagger.Binds
import dagger.Module

@Module
abstract class UserListModule {

    @Binds
    abstract fun bindView(activity: UserListActivity): UserListContract.View

    @Binds
    abstract fun bindPresenter(presenter: UserListPresenter): UserListContract.Presenter

    /**
     * The same activity instance is the lifecycle owner, so anything injected with it follows the
     * activity's lifecycle.
     */
    @Binds
    abstract fun bindLifecycleOwner(activity: UserListActivity): LifecycleOwner
}
