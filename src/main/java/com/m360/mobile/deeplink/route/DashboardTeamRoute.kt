/*
 * Turns the team-statistics deep link into navigation to the manager dashboard's team view. The
 * provider's regex resolver maps the fixed path to the singleton route, and Koin supplies the
 * summary interactor to the processor. Processing calls the interactor once and turns its response
 * into either a navigation target or a failure. The route requires authentication.
 */
package com.m360.mobile.deeplink.route

import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.DeepLinkRouteProcessor
import com.m360.mobile.deeplink.RegexResolver
import com.m360.mobile.managerdashboard.core.interactor.GetDashboardSummaryInteractor
import com.m360.mobile.managerdashboard.navigation.ManagerDashboardNavigation
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.navigation.Navigation
import org.koin.core.Koin
import kotlin.reflect.KClass

data object DashboardTeamRoute : DeepLink.Route {

    override val isAuthenticationNeeded: Boolean = true

    object Provider : DeepLink.Route.Provider {
        override val resolver: RegexResolver =
            RegexResolver("/home/stats/users/myTeam") { DashboardTeamRoute }

        /**
         * The interactor comes from Koin through koin.get(), so a definition for
         * GetDashboardSummaryInteractor must be registered.
         */
        override fun getProcessor(koin: Koin): Processor = Processor(koin.get())
    }

    class Processor(private val interactor: GetDashboardSummaryInteractor) :
        DeepLinkRouteProcessor<DashboardTeamRoute> {
        override val routeClass: KClass<DashboardTeamRoute> = DashboardTeamRoute::class

        override fun getAnalyticsTargetName(route: DashboardTeamRoute): String = "myTeam"

        /**
         * Each interactor call yields one of three outcomes: a Failure response keeps its own
         * error, NoDashboard becomes a business error, and any other response opens the team
         * dashboard.
         */
        override suspend fun process(route: DashboardTeamRoute): Either<Navigation, Throwable> =
            when (val response = interactor.execute()) {
                is GetDashboardSummaryInteractor.Response.Failure -> Failure(response.error)
                GetDashboardSummaryInteractor.Response.NoDashboard -> Failure(M360Error.Business(NO_DASHBOARD_ERROR))
                else -> Success(ManagerDashboardNavigation.Dashboard.Team)
            }
    }

    /**
     * The business-error message that process returns when the interactor responds with
     * NoDashboard.
     */
    const val NO_DASHBOARD_ERROR: String = "noDashboard"
}
