/*
 * Handles deep links under /home/stats/paths, turning the URL into either a route for the
 * trainings list or a route for one path identified by the URL. The processor is built from two
 * interactors taken from the shared "filtersScope" Koin scope. It calls the interactor that
 * matches the route and maps the response to a navigation target or a failure. Both route kinds
 * require authentication.
 */
package com.m360.mobile.managerdashboard.deeplink

import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.DeepLinkRouteProcessor
import com.m360.mobile.deeplink.DeepLinkVisibilityError
import com.m360.mobile.deeplink.RegexResolver
import com.m360.mobile.deeplink.RouteResolver
import com.m360.mobile.managerdashboard.core.interactor.GetDashboardSummaryInteractor
import com.m360.mobile.managerdashboard.core.interactor.GetPathDashboardInteractor
import com.m360.mobile.managerdashboard.navigation.ManagerDashboardNavigation
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import org.koin.core.Koin
import org.koin.core.qualifier.named

sealed class DashboardPathRoute : DeepLink.Route {

    internal data object TrainingsRoute : DashboardPathRoute()

    internal data class PathRoute(val pathId: String) : DashboardPathRoute()

    override val isAuthenticationNeeded: Boolean = true

    object Provider : DeepLink.Route.Provider {

        override fun getResolvers(): List<RouteResolver> {
            // The path-id pattern accepts only exactly 24 hexadecimal characters after the last
            // slash.
            return listOf(
                // Segment 3 of "/home/stats/paths/<id>" is the path id
                RegexResolver("/home/stats/paths/[a-fA-F0-9]{24}") { PathRoute(it.segments[3]) },
                RegexResolver("/home/stats/paths") { TrainingsRoute },
            )
        }

        /**
         * This provider exposes its routes only through getResolvers, so reading this single
         * resolver throws.
         */
        override val resolver: RouteResolver
            get() = throw UnsupportedOperationException()

        override fun getProcessor(koin: Koin): Processor {
            // getOrCreateScope returns the existing scope with this id if there is one, so these
            // interactors are shared with other users of the same scope.
            val scope = koin.getOrCreateScope("filtersScope", named("filtersScope"))
            return Processor(scope.get(), scope.get())
        }
    }

    class Processor(
        private val summaryInteractor: GetDashboardSummaryInteractor,
        private val pathsInteractor: GetPathDashboardInteractor,
    ) : DeepLinkRouteProcessor<DashboardPathRoute> {

        override val routeClass = DashboardPathRoute::class

        /**
         * Both route kinds report the same analytics target.
         */
        override fun getAnalyticsTargetName(route: DashboardPathRoute): String = "path_stats"

        override suspend fun process(route: DashboardPathRoute): Either<Navigation, Throwable> {
            return when (route) {
                // The sealed hierarchy makes this when exhaustive without an else branch, so
                // adding a route subclass forces a new branch here.
                TrainingsRoute -> processTrainingsRoute()
                is PathRoute -> processPathRoute(route.pathId)
            }
        }

        private suspend fun processTrainingsRoute(): Either<Navigation, Throwable> {
            val response = summaryInteractor.execute()
            return when (response) {
                is GetDashboardSummaryInteractor.Response.Failure -> Failure(response.error)
                // A missing dashboard becomes a visibility error rather than a generic failure,
                // and every other non-failure response opens the trainings dashboard.
                GetDashboardSummaryInteractor.Response.NoDashboard -> Failure(DeepLinkVisibilityError())
                else -> Success(ManagerDashboardNavigation.Dashboard.Trainings)
            }
        }

        private suspend fun processPathRoute(pathId: String): Either<Navigation, Throwable> {
            // The id comes unchanged from the URL segment, and the title for the screen is the
            // name of the training returned here.
            val response = pathsInteractor.execute(pathId)
            return when (response) {
                is GetPathDashboardInteractor.Response.Failure -> Failure(response.error)
                is GetPathDashboardInteractor.Response.Content -> Success(
                    ManagerDashboardNavigation.PathDashboard(pathId, response.training.name),
                )
            }
        }
    }
}
