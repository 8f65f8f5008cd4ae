/*
 * Dagger module for the catalog filter screen. It binds the presenter and the activity to the
 * contract's interfaces, so each side depends only on the contract. It also provides the coroutine
 * scope the presenter uses, tied to the activity's lifecycle.
 */
package com.m360.android.catalog.ui.filter.di

import androidx.lifecycle.Lifecycle
import com.m360.android.catalog.ui.filter.CatalogFilterContract
import com.m360.android.catalog.ui.filter.presenter.CatalogFilterPresenter
import com.m360.android.catalog.ui.filter.view.CatalogFilterActivity
import com.m360.android.util.coroutines.PresenterScope
import com.m360.android.util.coroutines.boundTo
import dagger.Binds
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope

@Module
internal abstract class CatalogFilterModule {
    @Binds
    abstract fun bindPresenter(presenter: CatalogFilterPresenter): CatalogFilterContract.Presenter

    @Binds
    abstract fun bindView(view: CatalogFilterActivity): CatalogFilterContract.View

    @Module
    companion object {
        /**
         * Unscoped, so each request builds a new PresenterScope bound to this activity's
         * ON_DESTROY event.
         */
        @Provides
        @JvmStatic
        fun provideCoroutineScope(lifecycle: CatalogFilterActivity): CoroutineScope = PresenterScope().boundTo(
            owner = lifecycle,
            event = Lifecycle.Event.ON_DESTROY
        )
    }
}
