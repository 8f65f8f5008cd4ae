/*
 * Resolves a group link to the Discover tab with that group selected. The Provider's regex pulls
 * the group id out of the path and builds a GroupRoute. The Processor, built with a
 * GroupRepository taken from Koin's root scope, loads the group before any navigation is produced.
 */
package com.m360.mobile.home.deeplink

import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.DeepLinkRouteProcessor
import com.m360.mobile.deeplink.RegexResolver
import com.m360.mobile.group.core.boundary.GroupRepository
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.home.navigation.HomeNavigation
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.navigation.HomeTab
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.Either
import org.koin.core.Koin
import kotlin.time.Duration
import com.m360.mobile.util.mapFirst

data class GroupRoute(val groupId: Id<IGroup>) : DeepLink.Route {
    override val isAuthenticationNeeded = true

    object Provider : DeepLink.Route.Provider {
        override val resolver
            get() = RegexResolver("/group/[a-fA-F0-9]{24}(/.*)?") { url ->
                GroupRoute(url.pathSegments[2].toId<IGroup>())
            }

        override fun getProcessor(koin: Koin) = Processor(koin.scopeRegistry.rootScope.get())
    }

    class Processor(private val groupRepository: GroupRepository) : DeepLinkRouteProcessor<GroupRoute> {
        override val routeClass = GroupRoute::class
        override fun getAnalyticsTargetName(route: GroupRoute) = "group"

        /**
         * The navigation is built only after the group loads, and it uses the id of the loaded
         * group rather than the id in the route.
         */
        override suspend fun process(route: GroupRoute): Either<Navigation, Throwable> =
            groupRepository.getGroup(route.groupId, Duration.ZERO)
                .mapFirst { group -> HomeNavigation(HomeTab.Discover, group.id.raw) }
    }
}
