/*
 * Wires the forum screen into Dagger. The one ForumFragment instance serves as the forum view, the
 * create-post view and the plain Fragment. The presenters and the adapter listener are bound to
 * the interfaces their users ask for. The companion object supplies a coroutine scope tied to the
 * fragment's lifecycle and the hosting Activity.
 */
package com.m360.android.forum.ui.forum.di

import android.app.Activity

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import com.m360.android.forum.ui.createpost.CreatePostContract
import com.m360.android.forum.ui.createpost.presenter.CreatePostPresenter
import com.m360.android.forum.ui.forum.ForumContract
import com.m360.android.forum.ui.forum.presenter.ForumPresenter
import com.m360.android.forum.ui.forum.view.ForumAdapterListener
import com.m360.android.forum.ui.forum.view.ForumFragment
import com.m360.android.forum.ui.forum.view.adapter.ForumRecyclerAdapter
import com.m360.android.util.coroutines.PresenterScope
import com.m360.android.util.coroutines.boundTo

import dagger.Binds
import dagger.Provides

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.CoroutineScope

@dagger.Module
internal abstract class ForumFragmentModule {

    @Binds
    abstract fun bindForumView(view: ForumFragment): ForumContract.View

    @Binds
    abstract fun bindForumPresenter(presenter: ForumPresenter): ForumContract.Presenter

    @Binds
    abstract fun bindCreatePostView(view: ForumFragment): CreatePostContract.View

    @Binds
    abstract fun bindCreatePostPresenter(presenter: CreatePostPresenter): CreatePostContract.Presenter

    @Binds
    abstract fun bindAdapterListener(listener: ForumAdapterListener): ForumRecyclerAdapter.Listener

    @dagger.Module
    companion object {
        @JvmStatic
        @Provides
        fun providePresenterScope(lifecycle: ForumFragment): CoroutineScope =
            PresenterScope().boundTo(lifecycle, Lifecycle.Event.ON_DESTROY)

        @JvmStatic
        @Provides
        fun provideActivity(fragment: ForumFragment): Activity =
            fragment.requireActivity()
    }

    @Binds
    abstract fun bindDaggerFragment(fragment: ForumFragment): Fragment
}
