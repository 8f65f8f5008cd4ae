/*
 * Wires the search screen for Dagger: the fragment is bound as the view, the presenter as the
 * contract's presenter, and each fragment gets its own coroutine scope.
 */
package com.m360.android.search.ui.main.di

import androidx.lifecycle.Lifecycle
import com.m360.android.search.ui.main.SearchMainContract
import com.m360.android.search.ui.main.presenter.SearchPresenter
import com.m360.android.search.ui.main.view.SearchFragment
import com.m360.android.util.coroutines.PresenterScope
import com.m360.android.util.coroutines.boundTo
import dagger.Binds
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope

@Module
internal abstract class SearchMainModule {

    @Binds
    abstract fun bindSearchView(searchFragment: SearchFragment): SearchMainContract.View

    @Binds
    abstract fun bindSearchPresenter(searchPresenter: SearchPresenter): SearchMainContract.Presenter

    @Module
    companion object {

        @JvmStatic
        @Provides
        fun providesCoroutineScope(searchFragment: SearchFragment): CoroutineScope =
            PresenterScope().boundTo(searchFragment, Lifecycle.Event.ON_DESTROY)
    }
}
