/*
 * Registers the path feature's dependencies as a Koin module: networking, repository, analytics,
 * interactors, UI mappers and presenters. Every binding is a factory, so each lookup builds a
 * fresh instance and this module shares no state between consumers. Koin wires everything through
 * get() when an instance is requested, not in declaration order. Types not declared here, such as
 * the HTTP client or the account repositories, must come from another module loaded alongside this
 * one.
 */
package com.m360.mobile.path.di

import com.m360.mobile.classroom.core.interactor.RsvpToSlotInteractor
import com.m360.mobile.path.analytics.PathAnalytics
import com.m360.mobile.path.core.boundary.PathRepository
import com.m360.mobile.path.core.interactor.CancelRequestEnrollInteractor
import com.m360.mobile.path.core.interactor.GetPathProgress
import com.m360.mobile.path.core.interactor.GetSessionsInteractor
import com.m360.mobile.path.core.interactor.LoadDetailedPathInteractor
import com.m360.mobile.path.core.interactor.LoadPathCatalogSessionsInteractor
import com.m360.mobile.path.core.interactor.PathTrackingOfflineUpdater
import com.m360.mobile.path.core.interactor.RequestEnrollInteractor
import com.m360.mobile.path.core.interactor.SelfEnrollToPathInteractor
import com.m360.mobile.path.core.interactor.UpdateLanguageInteractor
import com.m360.mobile.path.core.interactor.WithdrawFromPathInteractor
import com.m360.mobile.path.data.CachedPathRepository
import com.m360.mobile.path.data.api.PathApi
import com.m360.mobile.path.ui.PathToTrainingUiModelMapper
import com.m360.mobile.path.ui.description.presenter.PathDescriptionPresenter
import com.m360.mobile.path.ui.description.presenter.PathDescriptionUiModelMapper
import com.m360.mobile.path.ui.image.PathImageFactory
import com.m360.mobile.path.ui.sessionchooser.PathSessionChooserPresenter
import com.m360.mobile.path.ui.sessionselection.SessionSelectionPresenter
import com.m360.mobile.path.ui.steps.PathStepsPresenter

import kotlinx.coroutines.CoroutineScope

import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

internal fun pathCommonModule() = module {
    factory { PathApi(client = get()) }
    factory { PathAnalytics(analytics = get()) }
    // The definition is registered under the interface type only. Requests for PathRepository
    // return a CachedPathRepository, but a request for CachedPathRepository by its own type finds
    // no definition.
    factory<PathRepository> { CachedPathRepository(networkSource = get(), localSource = get()) }
    factory {
        // Each get() is resolved from the parameter's declared type when the factory runs.
        // trackingOfflineUpdater comes from the PathTrackingOfflineUpdater factory below, which
        // works because Koin looks definitions up lazily rather than in file order.
        LoadDetailedPathInteractor(
            accountUserRepository = get(),
            certificateRepository = get(),
            classroomRepository = get(),
            courseRepository = get(),
            pathRepository = get(),
            platformRepository = get(),
            userRepository = get(),
            localeRepository = get(),
            trackingOfflineUpdater = get(),
        )
    }
    factory {
        SelfEnrollToPathInteractor(
            pathRepository = get(),
            localeRepository = get(),
        )
    }
    factory {
        UpdateLanguageInteractor(
            localeRepository = get(),
            analytics = get(),
            pathRepository = get(),
            accountRepository = get(),
        )
    }
    // factoryOf calls get() for every constructor parameter. Adding a parameter whose type has no
    // definition fails only when this interactor is first requested.
    factoryOf(::WithdrawFromPathInteractor)
    factory { LoadPathCatalogSessionsInteractor(pathRepository = get()) }
    factory {
        GetSessionsInteractor(
            classroomRepository = get(),
            pathRepository = get(),
            platformRepository = get(),
        )
    }
    factory { PathImageFactory(accountRepository = get(), mediaContentRepository = get()) }
    factory {
        PathTrackingOfflineUpdater(
            accountUserRepository = get(),
            attemptRepository = get(),
        )
    }
    factory { RsvpToSlotInteractor(classroomRepository = get()) }
    factory { RequestEnrollInteractor(pathRepository = get()) }
    factory { CancelRequestEnrollInteractor(pathRepository = get()) }
    factoryOf(::PathToTrainingUiModelMapper)
    factoryOf(::GetPathProgress)
    factoryOf(::PathDescriptionUiModelMapper)
    // Presenters receive their coroutine scope as the first injection parameter
    factory { (scope: CoroutineScope) ->
        PathDescriptionPresenter(scope, get(), get(), get(), get(), get(), get(), get())
    }
    // Callers must supply the scope with parametersOf. The positional get() calls follow the
    // constructor's parameter order, so each one must match the type at that position.
    factory { (scope: CoroutineScope) ->
        PathStepsPresenter(scope, get(), get(), get())
    }
    factory { (scope: CoroutineScope) ->
        SessionSelectionPresenter(scope, get(), get(), get(), get(), get())
    }
    factory { (scope: CoroutineScope) ->
        PathSessionChooserPresenter(scope, get(), get(), get(), get())
    }
}
