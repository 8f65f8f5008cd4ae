/*
 * Builds a Koin module that wires the feed feature, from the API client and mappers through
 * repositories and interactors up to UI model mappers and the user feed presenter. Every
 * definition is a factory, so each lookup builds a fresh instance and nothing is shared between
 * callers. Only the presenter and its helper take a runtime CoroutineScope parameter, which must
 * be passed in when they are requested.
 */
package com.m360.mobile.feed.di

import com.m360.mobile.feed.core.boundary.BlockedIdsRepository
import com.m360.mobile.feed.core.boundary.FeedRepository
import com.m360.mobile.feed.core.interactor.BlockedIdsInteractor
import com.m360.mobile.feed.core.interactor.FatFeedItemMapper
import com.m360.mobile.feed.core.interactor.FeedDependencyLoader
import com.m360.mobile.feed.core.interactor.LoadFeedInteractor
import com.m360.mobile.feed.core.interactor.PinInteractor
import com.m360.mobile.feed.core.interactor.UnpinInteractor
import com.m360.mobile.feed.data.ApiFeedRepository
import com.m360.mobile.feed.data.DatabaseBlockedIdsRepository
import com.m360.mobile.feed.data.api.FeedApi
import com.m360.mobile.feed.data.api.mapper.ApiCourseFeedItemMapper
import com.m360.mobile.feed.data.api.mapper.ApiFeedMapper
import com.m360.mobile.feed.data.api.mapper.ApiPostFeedItemMapper
import com.m360.mobile.feed.ui.UserFeedPresenter
import com.m360.mobile.feed.ui.presenter.FeedPresenterHelper
import com.m360.mobile.feed.ui.presenter.mapper.CourseFeedItemUiModelMapper
import com.m360.mobile.feed.ui.presenter.mapper.FeedUiModelMapper
import com.m360.mobile.feed.ui.presenter.mapper.PostFeedItemUiModelMapper
import com.m360.mobile.feed.ui.presenter.mapper.component.AuthorUiModelMapper
import com.m360.mobile.feed.ui.presenter.mapper.component.HeadbandUiModelMapper
import com.m360.mobile.feed.ui.presenter.mapper.component.LikeToggleDataMapper

import kotlinx.coroutines.CoroutineScope

import org.koin.core.module.dsl.factoryOf
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

fun feedCommonModule() = module {
    // The client and locale repository are not defined in this module, so the Koin graph that
    // loads it must already provide them.
    factory<FeedApi> {
        FeedApi(
            client = get(),
            localeRepository = get(),
        )
    }
    // factoryOf resolves each constructor parameter by type with get(), just as the explicit
    // lambdas here do.
    factoryOf(::ApiPostFeedItemMapper)
    factory { ApiCourseFeedItemMapper() }
    factory { ApiFeedMapper(get(), get()) }
    // This class is bound both under its own type and as FeedRepository. These are two separate
    // definitions, so asking for either type builds a new instance.
    factory { ApiFeedRepository(get(), get()) }
    factory<FeedRepository> { ApiFeedRepository(get(), get()) }
    factoryOf(::FeedDependencyLoader)
    factory { FatFeedItemMapper() }
    factoryOf(::LoadFeedInteractor)
    factory { BlockedIdsInteractor(get(), get()) }
    factory<BlockedIdsRepository> { DatabaseBlockedIdsRepository(blockListDao = get()) }
    factory { AuthorUiModelMapper(get(), get()) }
    factory { HeadbandUiModelMapper() }
    factory { LikeToggleDataMapper() }
    factory { CourseFeedItemUiModelMapper(get(), get(), get(), get(), get()) }
    factoryOf(::FeedUiModelMapper)
    factoryOf(::PostFeedItemUiModelMapper)
    factory { PinInteractor(get()) }
    factory { UnpinInteractor(get()) }
    // The presenter's coroutine scope is passed on to its helper
    factory { (scope: CoroutineScope) ->
        UserFeedPresenter(get { parametersOf(scope) })
    }
    // Each bare get() takes its type from the matching constructor parameter, so the argument
    // order must follow the constructor. Requesting the helper without a scope parameter fails
    // resolution.
    factory { (scope: CoroutineScope) ->
        FeedPresenterHelper(
            scope,
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
}
