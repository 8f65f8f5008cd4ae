/*
 * Handles deep links of the form /profile/<id>/stats by building a route that holds the user id
 * from the URL. The processor takes its interactor from the shared "filtersScope" Koin scope and
 * loads that user's dashboard. Content becomes a navigation to the managee dashboard titled with
 * the managee's name. Failures pass through toDeepLinkError, which separates visibility errors
 * from other errors.
 */
package com.m360.mobile.managerdashboard.deeplink

import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.DeepLinkRouteProcessor
import com.m360.mobile.deeplink.RegexResolver
import com.m360.mobile.managerdashboard.core.interactor.GetManageeDashboardInteractor
import com.m360.mobile.managerdashboard.navigation.ManagerDashboardNavigation
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.deeplink.DeepLinkVisibilityError
import org.koin.core.Koin
import org.koin.core.qualifier.named

internal data class DashboardProfileRoute(val userId: String) : DeepLink.Route {

    override val isAuthenticationNeeded = true

    object Provider : DeepLink.Route.Provider {

        // Segment 1 of "/profile/<id>/stats" is the user id
        override val resolver = RegexResolver(
            regex = "/profile/[a-fA-F0-9]{24}/stats",
            buildRoute = { DashboardProfileRoute(userId = it.segments[1]) },
        )

        /**
         * Uses the same shared scope as the path dashboard route, so the interactor instance can
         * be reused across both.
         */
        override fun getProcessor(koin: Koin): Processor {
            val scope = koin.getOrCreateScope("filtersScope", named("filtersScope"))
            return Processor(interactor = scope.get())
        }
    }

    internal class Processor(
        private val interactor: GetManageeDashboardInteractor,
    ) : DeepLinkRouteProcessor<DashboardProfileRoute> {

        override val routeClass = DashboardProfileRoute::class

        override fun getAnalyticsTargetName(route: DashboardProfileRoute) = "stats"

        override suspend fun process(route: DashboardProfileRoute): Either<Navigation, Throwable> {
            // The user id is the 24-hex-character segment captured by the resolver, passed through
            // without further checks.
            val response = interactor.execute(userId = route.userId)

            return when (response) {
                is GetManageeDashboardInteractor.Response.Failure -> Failure(response.error.toDeepLinkError())
                is GetManageeDashboardInteractor.Response.Content -> Success(
                    ManagerDashboardNavigation.ManageeDashboard(
                        id = route.userId,
                        title = response.managee.name,
                    ),
                )
            }
        }
    }
}

// Errors meaning the dashboard is not visible to the user map to a visibility error
private fun M360Error.toDeepLinkError(): Throwable {
    val errorsId = listOf("userNotFound", "noDashboardAccess")
    // For example, a Business error with id "noDashboardAccess" becomes a DeepLinkVisibilityError,
    // while a Business error with any other id, or any non-Business error, is returned unchanged.
    return if (this is M360Error.Business && this.id in errorsId) {
        DeepLinkVisibilityError()
    } else {
        this
    }
}
