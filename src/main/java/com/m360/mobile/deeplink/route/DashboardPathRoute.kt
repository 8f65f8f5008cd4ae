/*
 * Maps manager-dashboard path statistics links to one of two routes and checks each one against an
 * interactor before navigating. A URL ending in a 24-character hex id becomes PathRoute, and the
 * bare paths URL becomes TrainingsRoute. The Provider supplies both regex resolvers and builds the
 * Processor from two interactors taken from Koin. The Processor dispatches on the route type, and
 * each branch turns an interactor failure into a Failure and content into the matching dashboard
 * navigation.
 */
package com.m360.mobile.deeplink.route

import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.DeepLinkRouteProcessor
import com.m360.mobile.deeplink.RegexResolver
import com.m360.mobile.deeplink.RouteResolver
import com.m360.mobile.managerdashboard.core.interactor.GetDashboardSummaryInteractor
import com.m360.mobile.managerdashboard.core.interactor.GetPathDashboardInteractor
import com.m360.mobile.managerdashboard.navigation.ManagerDashboardNavigation
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.navigation.Navigation
import org.koin.core.Koin

sealed class DashboardPathRoute : DeepLink.Route {
    override val isAuthenticationNeeded: Boolean = true

    data class PathRoute(val pathId: String) : DashboardPathRoute()

    data object TrainingsRoute : DashboardPathRoute()

    internal object Provider : DeepLink.Route.Provider {
        override fun getResolvers(): List<RouteResolver> = listOf(
                RegexResolver("/home/stats/paths/[a-fA-F0-9]{24}") { url ->
                    PathRoute(url.segments[3])
                },
                RegexResolver("/home/stats/paths") {
                    TrainingsRoute
                },
            )

        // This provider only matches through its list of resolvers.
        override val resolver: RouteResolver
            get() = throw UnsupportedOperationException()

        override fun getProcessor(koin: Koin): Processor {
            val getDashboardSummaryInteractor = koin.get<GetDashboardSummaryInteractor>()
            val getPathDashboardInteractor = koin.get<GetPathDashboardInteractor>()
            return Processor(
                summaryInteractor = getDashboardSummaryInteractor,
                pathsInteractor = getPathDashboardInteractor,
            )
        }
    }

    class Processor(
        private val summaryInteractor: GetDashboardSummaryInteractor,
        private val pathsInteractor: GetPathDashboardInteractor,
    ) : DeepLinkRouteProcessor<DashboardPathRoute> {
        override val routeClass = DashboardPathRoute::class

        override fun getAnalyticsTargetName(route: DashboardPathRoute): String = "path_stats"

        /**
         * The when is exhaustive over the sealed class, so adding another subclass forces a new
         * branch here.
         */
        override suspend fun process(route: DashboardPathRoute): Either<Navigation, Throwable> {
            return when (route) {
                is PathRoute -> processPathRoute(route.pathId)
                TrainingsRoute -> processTrainingsRoute()
            }
        }

        private suspend fun processPathRoute(pathId: String): Either<Navigation, Throwable> {
            val response = pathsInteractor.execute(pathId)
            return when (response) {
                is GetPathDashboardInteractor.Response.Failure -> Failure(response.error)
                is GetPathDashboardInteractor.Response.Content -> {
                    // The navigation carries both the requested id and the training name taken
                    // from the interactor's content.
                    Success(ManagerDashboardNavigation.PathDashboard(pathId, response.training.name))
                }
            }
        }

        private suspend fun processTrainingsRoute(): Either<Navigation, Throwable> {
            return when (val response = summaryInteractor.execute()) {
                is GetDashboardSummaryInteractor.Response.Failure -> Failure(response.error)
                // A user without a dashboard is reported as a business error keyed "noDashboard"
                // instead of producing any navigation.
                GetDashboardSummaryInteractor.Response.NoDashboard -> {
                    Failure(M360Error.Business("noDashboard"))
                }

                else -> {
                    // Any response that is neither Failure nor NoDashboard falls through to here
                    // and opens the trainings view of the dashboard.
                    Success(ManagerDashboardNavigation.Dashboard.Trainings)
                }
            }
        }
    }
}
