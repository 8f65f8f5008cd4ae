/*
 * Wraps another DeepLinkResolver, injected under the name baseResolver, so that each resolved URL
 * is also reported to analytics. resolve delegates first, maps the resulting Route to a
 * DeepLinkTarget, passes it to the analytics manager, and then returns the same Route unchanged.
 */
package com.m360.android.navigation.deeplink.presenter.resolve.log

import com.m360.android.core.amplitude.AmplitudeManagerImpl as AmplitudeManager
import com.m360.android.core.amplitude.model.DeepLinkTarget
import com.m360.android.navigation.deeplink.presenter.resolve.DeepLinkResolver
import com.m360.android.navigation.deeplink.presenter.resolve.Route
import java.net.URI
import javax.inject.Inject
import javax.inject.Named

class AmplitudeDeepLinkResolverProxy @Inject constructor(
    @Named("baseResolver")
    private val deepLinkResolver: DeepLinkResolver,
    private val amplitudeManager: AmplitudeManager,
) : DeepLinkResolver {
    override suspend fun resolve(url: URI): Route {
        val route = deepLinkResolver.resolve(url)
        // Logging runs only after the delegate returns, so if delegation throws, nothing is
        // reported and the exception propagates.
        logEventToAmplitude(route)
        return route
    }

    private fun logEventToAmplitude(route: Route) {
        // This when has no else branch, so it must cover every Route subtype, and any new subtype
        // needs a branch here to compile. Session and SessionModule both map to PROGRAM.
        val logData = when (route) {
            is Route.Auth -> DeepLinkTarget.AUTH
            is Route.Session -> DeepLinkTarget.PROGRAM
            is Route.Course -> DeepLinkTarget.COURSE
            is Route.Forum -> DeepLinkTarget.FORUM
            is Route.Profile -> DeepLinkTarget.USER
            is Route.SessionModule -> DeepLinkTarget.PROGRAM
            is Route.CreateAccount -> DeepLinkTarget.CREATE
            is Route.Redirect -> DeepLinkTarget.REDIRECT
            is Route.Browser -> DeepLinkTarget.BROWSER
            is Route.NoAccess -> DeepLinkTarget.NO_ACCESS
            is Route.Catalog -> DeepLinkTarget.CATALOG
            is Route.Group -> DeepLinkTarget.GROUP
            is Route.Workspace -> DeepLinkTarget.WORKSPACE
            is Route.Home -> DeepLinkTarget.HOME
        }
        amplitudeManager.onDeepLinkResolved(logData)
    }
}
