/*
 * Turns group deep links into navigation to one group, after checking through the repository that
 * the group can be fetched. The provider's regex takes the group id from the path, and the
 * processor asks GroupRepository for that group. A failed fetch is returned instead of navigation.
 */
package com.m360.mobile.deeplink.route

import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.DeepLinkRouteProcessor
import com.m360.mobile.deeplink.RegexResolver
import com.m360.mobile.group.core.boundary.GroupRepository
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.navigation.GroupNavigation
import com.m360.mobile.util.Either
import com.m360.mobile.util.map
import com.m360.mobile.util.Id
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.toId
import org.koin.core.Koin
import kotlin.reflect.KClass
import kotlin.time.Duration

data class GroupRoute(
    val groupId: Id<IGroup>,
) : DeepLink.Route {
    override val isAuthenticationNeeded: Boolean = true

    object Provider : DeepLink.Route.Provider {
        /**
         * A 24-character hex id may be followed by /about or /forum, but the suffix is dropped, so
         * "/group/<id>/forum" resolves to the same route as "/group/<id>". Path segment index 2 is
         * taken as the id.
         */
        override val resolver =
            RegexResolver("/group/[a-fA-F0-9]{24}(/(about|forum))?") { match ->
                GroupRoute(
                    groupId = match.pathSegments.get(2).toId()
                )
            }

        override fun getProcessor(koin: Koin): Processor = Processor(koin.get())
    }

    class Processor(
        private val groupRepository: GroupRepository,
    ) : DeepLinkRouteProcessor<GroupRoute> {
        override val routeClass: KClass<GroupRoute> = GroupRoute::class

        override fun getAnalyticsTargetName(route: GroupRoute): String {
            return "group"
        }

        override suspend fun process(route: GroupRoute): Either<Navigation, Throwable> {
            // The fetch acts only as an existence check: map discards the fetched group and builds
            // the navigation from the route's raw id.
            return groupRepository
                .getGroup(route.groupId, Duration.ZERO)
                .map { GroupNavigation.Group(route.groupId.raw) }
        }
    }
}
