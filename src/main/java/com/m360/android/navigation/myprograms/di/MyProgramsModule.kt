/*
 * Dagger bindings for the My Programs screen. The fragment serves as lifecycle owner, view and
 * flow controller, and MyProgramsPresenter serves as the presenter, so the view injected into the
 * presenter resolves to the fragment binding.
 */
package com.m360.android.navigation.myprograms.di

import androidx.lifecycle.LifecycleOwner

import com.m360.android.navigation.myprograms.MyProgramsContract
import com.m360.android.navigation.myprograms.presenter.MyProgramsPresenter
import com.m360.android.navigation.myprograms.view.MyProgramsFragment

import dagger.Binds
import dagger.Module

@Module
abstract class MyProgramsModule {

    @Binds
    abstract fun bindLifecycleOwner(fragment: MyProgramsFragment): LifecycleOwner

    @Binds
    abstract fun bindMyProgramsView(view: MyProgramsFragment): MyProgramsContract.View

    @Binds
    abstract fun bindMyProgramsPresenter(presenter: MyProgramsPresenter): MyProgramsContract.Presenter

    @Binds
    abstract fun bindMyProgramsFlowController(view: MyProgramsFragment): MyProgramsContract.FlowController
}
