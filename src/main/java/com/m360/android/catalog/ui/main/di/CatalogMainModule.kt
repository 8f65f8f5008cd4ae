/*
 * Dagger module for the catalog screen. It binds the fragment as the contract's view and the
 * presenter implementation as its presenter, and provides the presenter's coroutine scope.
 */
package com.m360.android.catalog.ui.main.di

import androidx.lifecycle.Lifecycle
import com.m360.android.catalog.ui.main.CatalogContract
import com.m360.android.catalog.ui.main.presenter.CatalogPresenter
import com.m360.android.catalog.ui.main.view.CatalogFragment
import com.m360.android.util.coroutines.PresenterScope
import com.m360.android.util.coroutines.boundTo
import dagger.Binds
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope

@Module
internal abstract class CatalogMainModule {

    @Module
    internal companion object {

        /**
         * Provides a new scope per injection, bound through boundTo to the fragment's ON_DESTROY
         * event.
         */
        @Provides
        @JvmStatic
        fun provideCoroutineScope(fragment: CatalogFragment): CoroutineScope =
            PresenterScope().boundTo(fragment, Lifecycle.Event.ON_DESTROY)

    }

    /**
     * The fragment is the View the presenter updates.
     */
    @Binds
    abstract fun bindView(view: CatalogFragment): CatalogContract.View

    /**
     * Lets consumers ask for the contract type while Dagger builds CatalogPresenter.
     */
    @Binds
    abstract fun bindPresenter(presenter: CatalogPresenter): CatalogContract.Presenter
}
