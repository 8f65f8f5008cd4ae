/*
 * Decides whether the user may use validations. It fetches the active features and the platform
 * role data in parallel. Access is granted only when field training is enabled and the user is an
 * admin or owner of a group, a coach, a manager or a tutor. A failed Result from either lookup is
 * rethrown and becomes Failure.
 */
package com.m360.mobile.validations.validations.core.interactor

import com.m360.mobile.validations.validations.core.boundary.PlatformRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class HasAccessToValidationsInteractor(
    private val platformRepository: PlatformRepository,
) {

    suspend fun execute(): Response = coroutineScope {
        runCatching {
            // Both lookups start before either is awaited, so they run concurrently rather than
            // one after the other.
            val features = async { platformRepository.getActiveFeatures() }
            val platform = async { platformRepository.getPlatform() }

            val resolvedFeatures = features.await().getOrThrow()
            val resolvedPlatform = platform.await().getOrThrow()

            Response.Success(
                hasAccess = resolvedFeatures.fieldTraining && (
                        resolvedPlatform.isAdminOrOwnerOfAtLeastOneGroup ||
                                resolvedPlatform.isCoach ||
                                resolvedPlatform.isManager ||
                                resolvedPlatform.isTutor
                        )
            )
        }.getOrElse { Response.Failure }
    }

    sealed class Response {
        data class Success(val hasAccess: Boolean) : Response()
        object Failure : Response()
    }
}
