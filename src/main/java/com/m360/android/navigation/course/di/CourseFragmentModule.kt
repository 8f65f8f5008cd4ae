/*
 * Dagger bindings that expose CourseFragment as both the contract view and the LifecycleOwner, and
 * CourseFragmentPresenter as the contract presenter. Code that asks for these interfaces receives
 * those concrete types.
 */
package com.m360.android.navigation.course.di

import androidx.lifecycle.LifecycleOwner
import com.m360.android.navigation.course.CourseFragmentContract
import com.m360.android.navigation.course.presenter.CourseFragmentPresenter
import com.m360.android.navigation.course.view.CourseFragment
import dagger.Binds
import dagger.Module

@Module
abstract class CourseFragmentModule {

    @Binds
    abstract fun bindView(view: CourseFragment): CourseFragmentContract.View

    @Binds
    abstract fun bindPresenter(presenter: CourseFragmentPresenter): CourseFragmentContract.Presenter

    @Binds
    abstract fun bindLifecycleOwner(lifecycleOwner: CourseFragment): LifecycleOwner
}
