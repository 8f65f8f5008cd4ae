/*
 * Builds the Koin module for the landing screen and deep-link handling. The caller decides whether
 * the navigator, route registry and read-status updater are factories or singletons. Everything
 * else here is a factory, so each injection gets a fresh instance. Both the deep-link resolver and
 * the interactor read the route registry, so its providers determine which links resolve and how
 * they are processed. The module expects a list of domains under acceptedDomainsQualifier, plus an
 * HttpClient, account repository, token authenticator and analytics, to be bound elsewhere.
 */
package com.m360.mobile

import com.m360.mobile.deeplink.DeepLinkRejecter
import com.m360.mobile.deeplink.DeepLinkResolver
import com.m360.mobile.deeplink.DeepLinkRouteProviderRegistry
import com.m360.mobile.deeplink.ProcessDeepLinkInteractor
import com.m360.mobile.deeplink.core.interactor.ExternalNavigationConfirmationStatusInteractor
import com.m360.mobile.deeplink.ui.ExternalLinkConfirmationPresenter
import com.m360.mobile.landing.LandingPresenter
import com.m360.mobile.landing.LandingUiModelMapper
import com.m360.mobile.landing.PostReadStatusUpdater
import com.m360.mobile.landing.navigation.LandingNavigator
import com.m360.mobile.util.di.DependencyDefinition
import com.m360.mobile.util.di.Factory
import com.m360.mobile.util.di.Single

import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpResponseValidator

import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

fun landingCommonModule(
    landingNavigator: DependencyDefinition<LandingNavigator>,
    routeProviderRegistry: DependencyDefinition<DeepLinkRouteProviderRegistry>,
    postReadStatusUpdater: DependencyDefinition<PostReadStatusUpdater>,
): Module =
    module {
        factoryOrSingle(routeProviderRegistry)
        factoryOrSingle(landingNavigator)
        factoryOrSingle(postReadStatusUpdater)

        factory {
            DeepLinkRejecter(
                acceptedDomains = get<List<String>>(qualifier = acceptedDomainsQualifier),
            )
        }

        factory {
            // Merges the resolvers of all registered providers into one flat list, in registry
            // order.
            DeepLinkResolver(
                rejecter = get(),
                routeResolvers = get<DeepLinkRouteProviderRegistry>().getAll().flatMap { it.getResolvers() },
            )
        }

        factory {
            // Builds one processor per provider. Each gets the Koin instance so it can look up its
            // own dependencies.
            ProcessDeepLinkInteractor(
                accountRepository = get(),
                deepLinkResolver = get(),
                processors = get<DeepLinkRouteProviderRegistry>()
                    .getAll()
                    .map { it.getProcessor(getKoin()) },
                tokenAuthenticator = get(),
                // Redirects are not followed and non-2xx responses are not treated as failures
                httpClient = get<HttpClient>().config {
                    // config derives a separate client, so these settings do not affect the shared
                    // HttpClient.
                    followRedirects = false
                    expectSuccess = false
                    HttpResponseValidator { }
                },
                analytics = get(),
            )
        }

        factoryOf(::LandingUiModelMapper)

        factoryOf(::LandingPresenter)

        factoryOf(::ExternalLinkConfirmationPresenter)

        factoryOf(::ExternalNavigationConfirmationStatusInteractor)
    }

/**
 * Factory returns a new instance on every get, while Single shares one instance, created at
 * startup when createdAtStart is set.
 */
private inline fun <reified T : Any> Module.factoryOrSingle(definition: DependencyDefinition<T>) {
    when (definition) {
        is Factory<T> -> factory(qualifier = definition.qualifier, definition = definition.definition)

        is Single<T> -> single(
            qualifier = definition.qualifier,
            createdAtStart = definition.createdAtStart,
            definition = definition.definition,
        )
    }
}

/**
 * Binding and lookup of the accepted domains must both use this qualifier to match.
 */
val acceptedDomainsQualifier = named("acceptedDomains")
