/*
 * Sets up the Dagger bindings for the filters screen, where SearchFiltersActivity serves as flow
 * controller, view and list adapter listener at once. The presenter is exposed only through its
 * contract interface.
 */
package com.m360.android.search.ui.filter.di

import androidx.lifecycle.Lifecycle
import com.m360.android.search.ui.filter.SearchFiltersContract
import com.m360.android.search.ui.filter.presenter.SearchFiltersPresenter
import com.m360.android.search.ui.filter.view.FiltersListAdapter
import com.m360.android.search.ui.filter.view.SearchFiltersActivity
import com.m360.android.util.coroutines.PresenterScope
import com.m360.android.util.coroutines.boundTo
import dagger.Binds
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.JvmStatic

@Module
abstract class SearchFiltersModule {

    @Binds
    abstract fun bindFiltersFlowController(activity: SearchFiltersActivity): SearchFiltersContract.FlowController

    @Binds
    internal abstract fun bindFiltersPresenter(presenter: SearchFiltersPresenter): SearchFiltersContract.Presenter

    @Binds
    abstract fun bindFiltersView(activity: SearchFiltersActivity): SearchFiltersContract.View

    @Binds
    abstract fun bindFilterAdapterListener(activity: SearchFiltersActivity): FiltersListAdapter.Listener

    companion object {

        @Provides
        @JvmStatic
        fun providesPresenterScope(activity: SearchFiltersActivity): CoroutineScope {
            // The provider has no scope annotation, so each injection gets a new PresenterScope.
            // That scope is passed to boundTo with the activity and the ON_DESTROY event.
            return PresenterScope().boundTo(activity, Lifecycle.Event.ON_DESTROY)
        }
    }
}
