/*
 * Koin module for the external-links feature: the API feeds the repository, the repository feeds
 * the interactor, and the interactor feeds the presenter alongside two mappers; every entry is a
 * factory, so each lookup builds a new instance.
 */
package com.m360.mobile.externallink.di

import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.externallink.core.GetUserExternalLinksInteractor
import com.m360.mobile.externallink.core.UserExternalLinksRepository
import com.m360.mobile.externallink.data.ApiExternalLinkRepository
import com.m360.mobile.externallink.data.ExternalLinkApi
import com.m360.mobile.externallink.ui.ExternalLinkListUiModelMapper
import com.m360.mobile.externallink.ui.UserExternalLinksPresenter
import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineScope
import org.koin.dsl.module

fun externalLinkCommonModule() = module {
    factory { ExternalLinkApi(get<HttpClient>()) }
    // Binds the interface type, so anything resolving UserExternalLinksRepository gets the
    // API-backed implementation.
    factory<UserExternalLinksRepository> { ApiExternalLinkRepository(get<ExternalLinkApi>()) }
    factory { GetUserExternalLinksInteractor(get<UserExternalLinksRepository>()) }
    factory { ExternalLinkListUiModelMapper() }
    // Callers must pass a CoroutineScope as a parameter, for example parametersOf(scope).
    // ErrorUiModelMapper and HttpClient are not declared here, so resolving them fails unless
    // another loaded module provides them.
    factory { (scope: CoroutineScope) ->
        UserExternalLinksPresenter(
            uiScope = scope,
            getExternalLinksInteractor = get<GetUserExternalLinksInteractor>(),
            uiModelMapper = get<ExternalLinkListUiModelMapper>(),
            errorUiModelMapper = get<ErrorUiModelMapper>(),
        )
    }
}
