/*
 * Dagger module for the section screen. The activity itself is bound as the contract's View,
 * CatalogSectionPresenter is bound as its Presenter, and the presenter's CoroutineScope is a
 * PresenterScope tied to the activity's lifecycle.
 */
package com.m360.android.catalog.ui.section.di

import androidx.lifecycle.Lifecycle
import com.m360.android.catalog.ui.section.CatalogSectionContract
import com.m360.android.catalog.ui.section.presenter.CatalogSectionPresenter
import com.m360.android.catalog.ui.section.view.CatalogSectionActivity
import com.m360.android.util.coroutines.boundTo
import com.m360.android.util.coroutines.PresenterScope
import dagger.Binds
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineScope

@Module
internal abstract class CatalogSectionModule {

    @Module
    internal companion object {

        @Provides
        @JvmStatic
        fun provideCoroutineScope(lifecycle: CatalogSectionActivity): CoroutineScope {
            // boundTo ties the scope to the activity's ON_DESTROY event, so the scope's lifetime
            // follows the screen.
            return PresenterScope().boundTo(lifecycle, Lifecycle.Event.ON_DESTROY)
        }

    }

    @Binds
    abstract fun bindView(view: CatalogSectionActivity): CatalogSectionContract.View

    @Binds
    abstract fun bindPresenter(presenter: CatalogSectionPresenter): CatalogSectionContract.Presenter
}
