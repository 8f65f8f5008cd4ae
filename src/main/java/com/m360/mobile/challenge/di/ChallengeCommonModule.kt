/*
 * Wires the challenge feature into Koin: an HTTP-backed repository, the interactors built on it,
 * analytics, and the presenters for the home, list, creation and player screens. Every binding is
 * a `factory`, so each lookup builds a fresh instance and nothing is shared between screens unless
 * a dependency from another module is itself a singleton. Plain `get()` calls are resolved by the
 * constructor parameter's type. Types such as `HttpClient`, the account, attempt, course and user
 * repositories and `AnalyticsManager` must be declared in another loaded Koin module, or the first
 * lookup fails at runtime.
 */
package com.m360.mobile.challenge.di

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.challenge.core.interactor.CreateChallengeInteractor
import com.m360.mobile.challenge.core.interactor.GetChallengeCreationCoursesInteractor
import com.m360.mobile.challenge.core.interactor.GetChallengeCreationGroupsInteractor
import com.m360.mobile.challenge.core.interactor.GetChallengeHomeInteractor
import com.m360.mobile.challenge.core.interactor.GetChallengeListInteractor
import com.m360.mobile.challenge.core.interactor.GetNextPlayerStateInteractor
import com.m360.mobile.challenge.core.interactor.GetPlayerChallengeInteractor
import com.m360.mobile.challenge.core.interactor.StartCourseElementInChallengeInteractor
import com.m360.mobile.challenge.core.repository.ChallengeRepository
import com.m360.mobile.challenge.data.ApiChallengeRepository
import com.m360.mobile.challenge.data.api.ChallengeApi
import com.m360.mobile.challenge.ui.creation.course.presenter.ChallengeCreationCoursePresenter
import com.m360.mobile.challenge.ui.creation.course.presenter.ChallengeCreationCourseUiModelMapper
import com.m360.mobile.challenge.ui.creation.expirydate.presenter.ChallengeCreationExpiryDatePresenter
import com.m360.mobile.challenge.ui.creation.groups.presenter.ChallengeCreationGroupsPresenter
import com.m360.mobile.challenge.ui.creation.groups.presenter.ChallengeCreationGroupsUiModelMapper
import com.m360.mobile.challenge.ui.creation.main.presenter.ChallengeCreationPresenter
import com.m360.mobile.challenge.ui.home.presenter.ChallengeHomePresenter
import com.m360.mobile.challenge.ui.home.presenter.ChallengeHomeUiModelMapper
import com.m360.mobile.challenge.ui.list.presenter.ChallengeListPresenter
import com.m360.mobile.challenge.ui.list.presenter.ChallengeListUiModelMapper
import com.m360.mobile.challenge.ui.player.presenter.ChallengePlayerPresenter
import com.m360.mobile.challenge.ui.player.presenter.ChallengePlayerUiModelMapper
import com.m360.mobile.challenge.ui.presenter.ChallengeAnalytics
import com.m360.mobile.challenge.ui.presenter.ChallengeUiModelMapper
import com.m360.mobile.course.core.boundary.CourseElementRepository
import com.m360.mobile.course.core.boundary.CourseRepository
import com.m360.mobile.user.core.boundary.UserRepository

import io.ktor.client.HttpClient

import kotlinx.coroutines.CoroutineScope

import org.koin.dsl.module

fun challengeCommonModule() = module {
    // The explicit `HttpClient` type pins the lookup so the API is always built on the shared
    // client definition.
    factory { ChallengeApi(get<HttpClient>()) }
    // Bound only under the `ChallengeRepository` interface, so a lookup for
    // `ApiChallengeRepository` by its concrete type would not resolve.
    factory<ChallengeRepository> { ApiChallengeRepository(get()) }

    // Challenge creation
    factory { GetChallengeCreationGroupsInteractor(get(), get()) }
    factory { GetChallengeCreationCoursesInteractor(get()) }
    factory { CreateChallengeInteractor(get()) }

    // Challenge home / list
    factory { GetChallengeHomeInteractor(get(), get(), get(), get()) }
    factory { GetChallengeListInteractor(get(), get(), get(), get()) }

    // Challenge player
    factory {
        // The explicit type arguments fix which repository fills each constructor slot; reordering
        // them would fail to compile rather than silently swap arguments.
        GetPlayerChallengeInteractor(
            get<ChallengeRepository>(),
            get<AttemptRepository>(),
            get<CourseRepository>(),
            get<CourseElementRepository>(),
            get<UserRepository>(),
            get<AccountRepository>(),
        )
    }
    factory { StartCourseElementInChallengeInteractor(get(), get(), get()) }
    factory { GetNextPlayerStateInteractor(get(), get()) }

    factory { ChallengeAnalytics(get<AnalyticsManager>()) }

    // Both values come from `parametersOf` and are matched by position, so callers must pass the
    // scope first and the delegate second. `ChallengeUiModelMapper` is constructed inline here
    // because it needs the caller's `platformDelegate`, which a plain `get()` could not supply.
    factory { (coroutineScope: CoroutineScope, platformDelegate: ChallengeUiModelMapper.PlatformDelegate) ->
        ChallengeHomePresenter(
            coroutineScope,
            get(),
            ChallengeHomeUiModelMapper(
                ChallengeUiModelMapper(
                    get(),
                    get(),
                    platformDelegate,
                ),
                get(),
            ),
            get(),
        )
    }

    // The presenter is tied to the caller's `CoroutineScope`, so its work is cancelled when that
    // scope is.
    factory { (coroutineScope: CoroutineScope) ->
        ChallengeCreationPresenter(
            coroutineScope,
            get(),
            get(),
        )
    }

    // Registered as its own factory so that any constructor needing this mapper can receive it
    // through `get()`.
    factory {
        ChallengeCreationGroupsUiModelMapper(
            get(),
            get(),
        )
    }

    factory { (coroutineScope: CoroutineScope) ->
        ChallengeCreationGroupsPresenter(
            coroutineScope,
            get(),
            get(),
        )
    }

    factory { ChallengeCreationCourseUiModelMapper(get()) }

    // Only the scope is passed in; the other four arguments are resolved from the graph by type.
    factory { (coroutineScope: CoroutineScope) ->
        ChallengeCreationCoursePresenter(
            coroutineScope,
            get(),
            get(),
            get(),
            get(),
        )
    }

    factory { (coroutineScope: CoroutineScope) ->
        ChallengeCreationExpiryDatePresenter(
            coroutineScope,
            get(),
        )
    }

    // Same scope-then-delegate parameter order as the home presenter. This also builds a separate
    // `ChallengeUiModelMapper`, so the home and list screens never share a mapper instance.
    factory { (coroutineScope: CoroutineScope, platformDelegate: ChallengeUiModelMapper.PlatformDelegate) ->
        ChallengeListPresenter(
            coroutineScope,
            get(),
            ChallengeListUiModelMapper(
                ChallengeUiModelMapper(
                    get(),
                    get(),
                    platformDelegate,
                ),
            ),
        )
    }

    factory {
        ChallengePlayerUiModelMapper(
            get(),
            get(),
            get(),
        )
    }

    // Takes only the scope; each remaining dependency, including the player mapper above, is
    // resolved anew on every lookup.
    factory { (coroutineScope: CoroutineScope) ->
        ChallengePlayerPresenter(
            coroutineScope,
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
}
