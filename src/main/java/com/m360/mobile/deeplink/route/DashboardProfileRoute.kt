/*
 * Resolves a profile statistics link, /profile/<24-character hex id>/stats, into a
 * DashboardProfileRoute that requires authentication. Processing it asks
 * GetManageeDashboardInteractor for that user. A failure is passed through as Failure, and content
 * yields a ManageeDashboard navigation carrying the id and the managee's name. The Provider builds
 * the Processor with the interactor taken from Koin.
 */
package com.m360.mobile.deeplink.route

import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.DeepLinkRouteProcessor
import com.m360.mobile.deeplink.RegexResolver
import com.m360.mobile.managerdashboard.core.interactor.GetManageeDashboardInteractor
import com.m360.mobile.managerdashboard.navigation.ManagerDashboardNavigation
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.navigation.Navigation
import org.koin.core.Koin

data class DashboardProfileRoute(val userId: String) : DeepLink.Route {
    override val isAuthenticationNeeded: Boolean = true

    internal object Provider : DeepLink.Route.Provider {
        override val resolver: RegexResolver
            get() = RegexResolver("/profile/[a-fA-F0-9]{24}/stats") { url -> DashboardProfileRoute(url.segments[1]) }

        override fun getProcessor(koin: Koin): Processor = Processor(koin.get())
    }

    class Processor(private val interactor: GetManageeDashboardInteractor) :
        DeepLinkRouteProcessor<DashboardProfileRoute> {
        override val routeClass = DashboardProfileRoute::class

        override fun getAnalyticsTargetName(route: DashboardProfileRoute): String = "stats"

        override suspend fun process(route: DashboardProfileRoute): Either<Navigation, Throwable> {
            // userId is the raw id from the URL, and nothing beyond the regex checks it before
            // this call.
            val response = interactor.execute(route.userId)
            return when (response) {
                is GetManageeDashboardInteractor.Response.Failure -> Failure(response.error)
                is GetManageeDashboardInteractor.Response.Content ->
                    Success(ManagerDashboardNavigation.ManageeDashboard(route.userId, response.managee.name))
            }
        }
    }
}
