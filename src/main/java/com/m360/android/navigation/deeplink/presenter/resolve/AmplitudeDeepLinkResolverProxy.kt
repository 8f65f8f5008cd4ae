/*
 * Wraps the base deep-link resolver injected under the name baseResolver. Each resolve call
 * delegates to it, maps the resulting route to an analytics target and reports it, then returns
 * the same route unchanged. Analytics is sent only after resolution completes, so if the base
 * resolver throws, nothing is reported.
 */
package com.m360.android.navigation.deeplink.presenter.resolve

import com.m360.android.core.amplitude.FeatureAnalytics
import com.m360.android.core.amplitude.model.DeepLinkTarget
import java.net.URI
import javax.inject.Inject
import javax.inject.Named

internal class AmplitudeDeepLinkResolverProxy @Inject constructor(
    @Named("baseResolver") private val deepLinkResolver: DeepLinkResolver,
    private val analytics: FeatureAnalytics
) : DeepLinkResolver {
    override suspend fun resolve(uri: URI): Route {
        val route = deepLinkResolver.resolve(uri)
        logEventToAmplitude(route)
        return route
    }

    private fun logEventToAmplitude(route: Route) {
        // This when has no else branch, so it must cover every Route subtype, and a new subtype
        // will not compile until it gets a target. Session and SessionModule both report PROGRAM.
        val target = when (route) {
            is Route.Auth -> DeepLinkTarget.AUTH

            is Route.Session -> DeepLinkTarget.PROGRAM
            is Route.Course -> DeepLinkTarget.COURSE
            is Route.Forum -> DeepLinkTarget.FORUM
            is Route.Profile -> DeepLinkTarget.USER
            is Route.Catalog -> DeepLinkTarget.CATALOG
            is Route.SessionModule -> DeepLinkTarget.PROGRAM
            is Route.CreateAccount -> DeepLinkTarget.CREATE
            is Route.Redirect -> DeepLinkTarget.REDIRECT
            is Route.Browser -> DeepLinkTarget.BROWSER
            is Route.NoAccess -> DeepLinkTarget.NO_ACCESS
            is Route.Group -> DeepLinkTarget.GROUP
            is Route.Workspace -> DeepLinkTarget.WORKSPACE
            is Route.Home -> DeepLinkTarget.HOME
        }
        analytics.onDeepLinkResolved(target)
    }
}
