/*
 * Koin definitions that wire the catalog "discover" feature, from HTTP APIs through a cached
 * repository and interactors up to the presenters and their UI mapper. Data flows from CatalogApi,
 * LayoutConfigurationApi and SearchApi into CachedCatalogRepository, then through
 * GetDiscoverInteractor and GetDiscoverItemsInteractor to the presenters, which use
 * DiscoverUiModelMapper. Only the repository is a single, so every other definition yields a new
 * instance on each resolution while sharing one repository cache.
 */
package com.m360.mobile.catalog.di

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.attempt.core.interactor.GetCourseProgress
import com.m360.mobile.catalog.core.boundary.CatalogRepository
import com.m360.mobile.catalog.core.interactor.CheckHasCatalogInteractor
import com.m360.mobile.catalog.core.interactor.GetDiscoverInteractor
import com.m360.mobile.catalog.core.interactor.GetDiscoverItemsInteractor
import com.m360.mobile.catalog.data.CachedCatalogRepository
import com.m360.mobile.catalog.data.api.CatalogApi
import com.m360.mobile.catalog.data.api.LayoutConfigurationApi
import com.m360.mobile.catalog.ui.presenter.DiscoverAnalytics
import com.m360.mobile.catalog.ui.presenter.DiscoverPresenter
import com.m360.mobile.catalog.ui.presenter.DiscoverSectionPresenter
import com.m360.mobile.catalog.ui.presenter.DiscoverUiModelMapper
import com.m360.mobile.company.core.boundary.CompanyRepository
import com.m360.mobile.config.core.ConfigRepository
import com.m360.mobile.course.core.boundary.CourseRepository
import com.m360.mobile.course.ui.mapper.CourseToTrainingUiModelMapper
import com.m360.mobile.deeplink.ProcessDeepLinkInteractor
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.media.data.api.url.MediaContentUrlProvider
import com.m360.mobile.offline.core.boundary.OfflineContentRepository
import com.m360.mobile.path.core.boundary.PathRepository
import com.m360.mobile.path.core.interactor.GetPathProgress
import com.m360.mobile.path.ui.PathToTrainingUiModelMapper
import com.m360.mobile.search.data.api.SearchApi
import com.m360.mobile.sharedmode.core.boundary.SharedModeRepository
import com.m360.mobile.training.ui.mapper.ProgressUiMapper
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.cache.CacheContainerRegistry
import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineScope
import org.koin.dsl.module

/**
 * Dependencies such as HttpClient, SearchApi, CoroutineScope and the other repositories are not
 * declared here, so a module that provides them must be loaded alongside this one or Koin fails
 * when the get call resolves.
 */
fun catalogCommonModule() = module {
    // Data
    factory { CatalogApi(get<HttpClient>()) }
    factory { LayoutConfigurationApi(get<HttpClient>()) }

    // Declaring the repository as a single gives every interactor the same cache, and because Koin
    // runs this lambda only once, the repository is registered with CacheContainerRegistry exactly
    // once, when it is first requested.
    single<CatalogRepository> {
        CachedCatalogRepository(
            catalogApi = get<CatalogApi>(),
            searchApi = get<SearchApi>(),
            layoutConfigurationApi = get<LayoutConfigurationApi>(),
            mediaContentUrlProvider = get<MediaContentUrlProvider>(),
        ).also { get<CacheContainerRegistry>().registerContainer(it) }
    }

    // Core
    factory { CheckHasCatalogInteractor(get<AccountRepository>(), get<CompanyRepository>()) }

    // Presentation
    factory {
        // The arguments are positional, so their order must follow the DiscoverPresenter
        // constructor parameters; swapping two of the same type would still compile.
        DiscoverPresenter(
            get<CoroutineScope>(),
            get<GetDiscoverInteractor>(),
            get<GetDiscoverItemsInteractor>(),
            get<DiscoverUiModelMapper>(),
            get<ErrorUiModelMapper>(),
            get<LocaleRepository>(),
            get<ProcessDeepLinkInteractor>(),
            get<DiscoverAnalytics>(),
            get<ConfigRepository>(),
        )
    }

    factory {
        // This presenter takes only the scope, both interactors and the mapper, so it has no error
        // mapping, locale, deep-link, analytics or config dependencies.
        DiscoverSectionPresenter(
            uiScope = get<CoroutineScope>(),
            getDiscoverInteractor = get<GetDiscoverInteractor>(),
            getDiscoverItemsInteractor = get<GetDiscoverItemsInteractor>(),
            discoverUiModelMapper = get<DiscoverUiModelMapper>(),
        )
    }

    factory {
        // Each resolution creates a new interactor, but the CatalogRepository it gets is the
        // shared single from above.
        GetDiscoverInteractor(
            get<CatalogRepository>(),
            get<AccountRepository>(),
            get<OfflineContentRepository>(),
            get<SharedModeRepository>(),
            get<LocaleRepository>(),
        )
    }

    // Mapper
    factory {
        DiscoverUiModelMapper(
            get<ErrorUiModelMapper>(),
            get<CourseToTrainingUiModelMapper>(),
            get<PathToTrainingUiModelMapper>(),
            get<ProgressUiMapper>(),
        )
    }

    factory {
        // GetCourseProgress and GetPathProgress are resolved from other modules, so this
        // definition fails if those are not loaded.
        GetDiscoverItemsInteractor(
            get<PathRepository>(),
            get<CourseRepository>(),
            get<UserRepository>(),
            get<SharedModeRepository>(),
            get<AccountRepository>(),
            get<GetCourseProgress>(),
            get<GetPathProgress>(),
        )
    }

    // Analytics
    factory {
        // Each DiscoverPresenter resolves its own DiscoverAnalytics, all of which wrap the
        // AnalyticsManager that Koin provides.
        DiscoverAnalytics(
            analytics = get<AnalyticsManager>(),
        )
    }
}
