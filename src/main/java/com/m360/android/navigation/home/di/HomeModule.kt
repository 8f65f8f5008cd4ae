/*
 * Sets up dependency injection for the home screen. It registers a fragment-scoped injector for
 * the main feed fragment with its feed module. It also bridges two validation interactors from a
 * Koin container into the Dagger graph, so Dagger-built classes can request them.
 */
package com.m360.android.navigation.home.di

import com.m360.android.navigation.feed.main.di.MainFeedModule
import com.m360.android.navigation.feed.main.view.MainFeedFragment
import com.m360.android.util.di.FragmentScoped
import com.m360.mobile.validations.validations.core.interactor.GetPendingValidationCountInteractor
import com.m360.mobile.validations.validations.core.interactor.HasAccessToValidationsInteractor
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import org.koin.core.Koin

@Module
internal abstract class HomeModule {

    @FragmentScoped
    @ContributesAndroidInjector(modules = [MainFeedModule::class])
    abstract fun mainFeedFragment(): MainFeedFragment

    @Module
    companion object {
        @Provides
        fun provideGetPendingValidationCountInteractor(koin: Koin): GetPendingValidationCountInteractor {
            // The declared return type decides which Koin definition is looked up.
            return koin.get()
        }

        @Provides
        fun provideHasAccessToValidationsInteractor(koin: Koin): HasAccessToValidationsInteractor {
            return koin.get()
        }
    }
}
