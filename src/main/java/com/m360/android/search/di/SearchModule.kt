/*
 * Dagger module that wires the search feature: it binds the filter repository, contributes
 * injectors for the filters activity and the search fragment with their own submodules, and
 * provides the singleton search repository.
 */
package com.m360.android.search.di

import com.m360.android.core.utils.cache.CacheContainerRegistry
import com.m360.android.search.core.boundary.SearchFilterRepository
import com.m360.android.search.core.boundary.SearchRepository
import com.m360.android.search.data.cache.CachedSearchFilterRepository
import com.m360.android.search.data.cache.CachedSearchRepository
import com.m360.android.search.ui.filter.di.SearchFiltersModule
import com.m360.android.search.ui.filter.view.SearchFiltersActivity
import com.m360.android.search.ui.main.di.SearchMainModule
import com.m360.android.search.ui.main.view.SearchFragment
import com.m360.android.util.di.ActivityScoped
import com.m360.android.util.di.FragmentScoped

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector

import javax.inject.Singleton

import kotlin.jvm.JvmStatic

@Module
abstract class SearchModule {

    /**
     * A single CachedSearchFilterRepository instance serves every SearchFilterRepository request
     * in the component.
     */
    @Binds
    @Singleton
    abstract fun bindSearchFilterRepository(repository: CachedSearchFilterRepository): SearchFilterRepository

    @ActivityScoped
    @ContributesAndroidInjector(modules = [SearchFiltersModule::class])
    abstract fun searchFiltersActivity(): SearchFiltersActivity

    @FragmentScoped
    @ContributesAndroidInjector(modules = [SearchMainModule::class])
    abstract fun searchFragment(): SearchFragment

    @Module
    companion object {
        @Provides
        @JvmStatic
        @Singleton
        fun provideSearchRepository(
            repository: CachedSearchRepository,
            registry: CacheContainerRegistry
        ): SearchRepository {
            // Registration has to happen before the instance is handed out, so the registry can
            // reach it as a CacheContainer.
            registry.registerContainer(repository)
            return repository
        }
    }
}
