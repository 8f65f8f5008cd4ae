/*
 * Turns the deep-link path /home/stats/users/myTeam into the manager dashboard's team screen, but
 * only after fetching the dashboard summary. Provider builds a RegexResolver that yields the
 * singleton route. It also builds a Processor whose interactor comes from the Koin scope with id
 * "filtersScope", which is reused if it exists or created otherwise. process then maps the
 * interactor's response to either a navigation target or an error.
 */
package com.m360.mobile.managerdashboard.deeplink

import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.DeepLinkRouteProcessor
import com.m360.mobile.deeplink.DeepLinkVisibilityError
import com.m360.mobile.deeplink.RegexResolver
import com.m360.mobile.managerdashboard.core.interactor.GetDashboardSummaryInteractor
import com.m360.mobile.managerdashboard.navigation.ManagerDashboardNavigation
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import org.koin.core.Koin
import org.koin.core.qualifier.named

data object DashboardTeamRoute : DeepLink.Route {
    override val isAuthenticationNeeded = true

    class Processor(
        private val interactor: GetDashboardSummaryInteractor,
    ) : DeepLinkRouteProcessor<DashboardTeamRoute> {
        override val routeClass = DashboardTeamRoute::class

        /**
         * Analytics report this route under the fixed target name myTeam.
         */
        override fun getAnalyticsTargetName(route: DashboardTeamRoute) = "myTeam"

        override suspend fun process(route: DashboardTeamRoute): Either<Navigation, Throwable> {
            val response = interactor.execute()
            return when {
                response is GetDashboardSummaryInteractor.Response.Failure -> {
                    Failure(response.error)
                }

                // A user with no dashboard gets a DeepLinkVisibilityError instead of a screen.
                response == GetDashboardSummaryInteractor.Response.NoDashboard -> {
                    Failure(DeepLinkVisibilityError())
                }

                else -> {
                    // Any other response, including a normal summary, opens the Team screen.
                    Success(ManagerDashboardNavigation.Dashboard.Team)
                }
            }
        }
    }

    object Provider : DeepLink.Route.Provider {
        override fun getProcessor(koin: Koin): Processor {
            return Processor(
                interactor = koin
                    .getOrCreateScope("filtersScope", named("filtersScope"))
                    .get(),
            )
        }

        override val resolver
            get() = RegexResolver("/home/stats/users/myTeam") {
                DashboardTeamRoute
            }
    }
}
