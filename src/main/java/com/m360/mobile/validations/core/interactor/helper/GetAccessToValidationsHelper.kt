/*
 * Decides whether validations are accessible, which needs both the field training feature and a
 * platform flagged as having a potential assessor. The suspend overload fetches both inputs
 * concurrently, then applies the plain check.
 */
package com.m360.mobile.validations.core.interactor.helper

import com.m360.mobile.platform.core.PlatformRepository
import com.m360.mobile.platform.core.entity.Features
import com.m360.mobile.platform.core.entity.Platform
import com.m360.mobile.util.Either
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class GetAccessToValidationsHelper internal constructor(private val platformRepository: PlatformRepository) {
    /**
     * Returns true only when both flags are true; fieldTraining true with isPotentialAssessor
     * false gives false.
     */
    fun execute(features: Features, platform: Platform): Boolean {
        return features.fieldTraining && platform.isPotentialAssessor
    }

    suspend fun execute(): Either<Boolean, Throwable> = coroutineScope {
        // Both fetches start before either is awaited, so the two repository calls overlap within
        // this scope.
        val featuresDeferred = async { platformRepository.getActiveFeatures() }
        val platformDeferred = async { platformRepository.getPlatform() }
        val featuresResult = featuresDeferred.await()
        val platformResult = platformDeferred.await()
        // The features error wins over the platform error when both fail
        when (featuresResult) {
            is Either.First -> when (platformResult) {
                is Either.First -> Either.first(execute(featuresResult.value, platformResult.value))
                is Either.Second -> Either.second(platformResult.value)
            }
            is Either.Second -> Either.second(featuresResult.value)
        }
    }
}
