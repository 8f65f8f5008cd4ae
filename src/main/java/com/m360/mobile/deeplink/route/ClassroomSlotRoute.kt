/*
 * Turns a classroom slot deep link into a navigation target. The provider's regex recognizes the
 * URL and builds a route holding the slot id. The processor gets its repository from the Koin root
 * scope, loads the slot's context, and maps it to a program session or a path screen. The route
 * requires an authenticated user.
 */
package com.m360.mobile.deeplink.route

import com.m360.mobile.classroom.core.boundary.ClassroomRepository
import com.m360.mobile.classroom.core.entity.ClassroomSlot
import com.m360.mobile.classroom.core.entity.ClassroomSlotContext
import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.DeepLinkRouteProcessor
import com.m360.mobile.deeplink.RegexResolver
import com.m360.mobile.path.navigation.PathNavigation
import com.m360.mobile.program.navigation.ProgramNavigation
import com.m360.mobile.util.Id
import com.m360.mobile.util.toId
import com.m360.mobile.util.navigation.HomeTab
import org.koin.core.Koin

internal data class ClassroomSlotRoute(
	val slotId: Id<ClassroomSlot>,
) : DeepLink.Route {
	override val isAuthenticationNeeded = true

	internal class Processor(
		private val repository: ClassroomRepository,
	) : DeepLinkRouteProcessor<ClassroomSlotRoute> {
		override val routeClass = ClassroomSlotRoute::class

		override fun getAnalyticsTargetName(route: ClassroomSlotRoute) = "classroom_slot"

		/**
		 * The destination id comes from the returned context, not from the slot id, and both
		 * branches open on the MyWork tab.
		 */
		override suspend fun process(route: ClassroomSlotRoute) =
			repository.getClassroomSlotContext(route.slotId).map {
				// This when is the lambda's result, so it must cover every Type; a new type won't
				// compile until a branch is added here.
				when (it.type) {
					ClassroomSlotContext.Type.program -> ProgramNavigation.Session(
						programId = it.id,
						tab = HomeTab.MyWork
					)

					ClassroomSlotContext.Type.path -> PathNavigation.Path(
						pathId = it.id,
						tab = HomeTab.MyWork
					)
				}
			}
	}

	object Provider : DeepLink.Route.Provider {
		// Example: classrooms/slots/621fa200c88275c686309472/context/home
		override val resolver = RegexResolver(
			regex = "/classrooms/slots/[a-fA-F0-9]{24}/context/home",
			buildRoute = { url ->
				ClassroomSlotRoute(
					slotId = url.pathSegments[3].toId(),
				)
			},
		)

		override fun getProcessor(koin: Koin) = Processor(
			repository = koin.rootScope.get(),
		)
	}
}
