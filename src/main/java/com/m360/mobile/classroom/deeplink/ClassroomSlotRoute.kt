/*
 * Turns a deep link whose path matches /classrooms/slots/<24 hex chars>/context/home into a route
 * carrying the slot id, then resolves that route to a screen. The Provider's resolver builds the
 * route from the URL, and getProcessor takes a ClassroomRepository from Koin. Processor.process
 * loads the slot's context, then loads the path session named by that context. It yields a Path
 * navigation on the MyWork tab. A failure at either repository step is passed on as the Throwable.
 */
package com.m360.mobile.classroom.deeplink

import com.m360.mobile.classroom.core.boundary.ClassroomRepository
import com.m360.mobile.classroom.core.entity.ClassroomSlot
import com.m360.mobile.classroom.core.entity.ClassroomSlotContext
import com.m360.mobile.classroom.core.entity.PathSession
import com.m360.mobile.deeplink.DeepLink
import com.m360.mobile.deeplink.DeepLinkRouteProcessor
import com.m360.mobile.deeplink.RegexResolver
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.navigation.HomeTab
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.path.navigation.PathNavigation
import com.m360.mobile.util.Either
import org.koin.core.Koin
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.map

data class ClassroomSlotRoute(
    val slotId: Id<ClassroomSlot>,
) : DeepLink.Route {
    override val isAuthenticationNeeded = true

    class Processor(
        private val repository: ClassroomRepository,
    ) : DeepLinkRouteProcessor<ClassroomSlotRoute> {
        override val routeClass = ClassroomSlotRoute::class

        override fun getAnalyticsTargetName(route: ClassroomSlotRoute) = "classroom_slot"

        override suspend fun process(route: ClassroomSlotRoute): Either<Navigation, Throwable> =
            repository.getClassroomSlotContext(route.slotId).flatMap { context ->
                when (context.type) {
                    // The when is used as an expression, so it must be exhaustive; adding a
                    // context type stops this from compiling until that type is handled.
                    ClassroomSlotContext.Type.path -> context.getPathId()
                }.map { pathId -> PathNavigation.Path(pathId, HomeTab.MyWork) }
            }

        /**
         * Uses the context's sessionId as the receiver and maps the loaded PathSession to its
         * pathId, leaving any repository error unchanged.
         */
        private suspend fun ClassroomSlotContext.getPathId() = repository.getPathSession(sessionId).map(PathSession::pathId)
    }

    object Provider : DeepLink.Route.Provider {
        /**
         * Declared with a getter, so each access builds a new RegexResolver.
         */
        override val resolver get() =
            RegexResolver("/classrooms/slots/[a-fA-F0-9]{24}/context/home") { url ->
                ClassroomSlotRoute(slotId = url.pathSegments[3].toId())
            }

        override fun getProcessor(koin: Koin) =
            Processor(
                repository = koin.get(),
            )
    }
}
