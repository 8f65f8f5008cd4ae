/*
 * Dagger module for the create-post screen that provides a coroutine scope for the presenter and
 * binds its interfaces to concrete classes.
 */
package com.m360.android.forum.ui.createpost.di

import android.app.Activity
import androidx.lifecycle.Lifecycle
import com.m360.android.forum.ui.createpost.CreatePostContract
import com.m360.android.forum.ui.createpost.presenter.CreatePostPresenter
import com.m360.android.forum.ui.createpost.view.CreatePostActivity
import com.m360.android.util.coroutines.PresenterScope
import com.m360.android.util.coroutines.boundTo
import dagger.Binds
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope

@Module
abstract class CreatePostModule {

    @Module
    companion object {

        @JvmStatic
        @Provides
        // The presenter scope is cancelled when the activity is destroyed
        fun providePresenterScope(lifecycle: CreatePostActivity): CoroutineScope = PresenterScope()
                .boundTo(lifecycle, Lifecycle.Event.ON_DESTROY)
    }

    /**
     * CreatePostActivity is bound both as Activity and as the contract View, so both requests
     * resolve to that one instance.
     */
    @Binds
    abstract fun bindActivity(activity: CreatePostActivity): Activity

    @Binds
    abstract fun bindView(view: CreatePostActivity): CreatePostContract.View

    /**
     * Requests for the Presenter interface resolve to CreatePostPresenter.
     */
    @Binds
    abstract fun bindPresenter(presenter: CreatePostPresenter): CreatePostContract.Presenter
}
