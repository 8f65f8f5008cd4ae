/*
 * Dagger module for the catalog feature. It gives the filter and section activities their own
 * activity-scoped injectors, each with its screen's module, and provides the shared
 * CatalogRepository. The provider hands out the cached repository only after registering it with a
 * cache container registry, so that registry knows the instance every consumer receives.
 */
package com.m360.android.catalog.di

import com.m360.android.catalog.core.boundary.CatalogRepository
import com.m360.android.catalog.data.cache.CachedCatalogRepository
import com.m360.android.catalog.ui.filter.di.CatalogFilterModule
import com.m360.android.catalog.ui.filter.view.CatalogFilterActivity
import com.m360.android.catalog.ui.section.di.CatalogSectionModule
import com.m360.android.catalog.ui.section.view.CatalogSectionActivity
import com.m360.android.core.utils.cache.CacheContainerRegistry
import com.m360.android.util.di.ActivityScoped
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import javax.inject.Singleton

@Module
internal abstract class CatalogModule {

    /**
     * Bindings marked ActivityScoped in CatalogFilterModule live once per injected filter activity
     * instance.
     */
    @ActivityScoped
    @ContributesAndroidInjector(modules = [CatalogFilterModule::class])
    abstract fun catalogFiltersActivity(): CatalogFilterActivity

    @ActivityScoped
    @ContributesAndroidInjector(modules = [CatalogSectionModule::class])
    abstract fun catalogSectionActivity(): CatalogSectionActivity

    companion object {
        /**
         * Singleton scope makes Dagger run this once per component, so the repository is
         * registered a single time and every injection site gets that same registered instance.
         */
        @Provides
        @Singleton
        fun bindCatalogRepository(
            repository: CachedCatalogRepository,
            registry: CacheContainerRegistry
        ): CatalogRepository {
            // Registration comes before the return, so the registry already has the repository by
            // the time anything uses it.
            registry.registerContainer(repository)
            return repository
        }

        /** The same binding on the registry of util/cacheregister, as the module's static factory calls it. */
        @JvmStatic
        fun bindCatalogRepository(
            repository: CachedCatalogRepository,
            registry: com.m360.android.util.cacheregister.CacheContainerRegistry
        ): CatalogRepository {
            registry.registerContainer(repository)
            return repository
        }
    }
}
