/*
 * Koin definition that binds the PlatformRepository interface to ApiPlatformRepository, which
 * wraps a platform API object taken from the scope.
 */
package com.m360.mobile.validations.di

import com.m360.mobile.validations.validations.core.boundary.PlatformRepository
import com.m360.mobile.validations.validations.data.ApiPlatformRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PlatformRepositoryDefinition : Function2<Scope, ParametersHolder, PlatformRepository> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): PlatformRepository {
        // Anything that asks for PlatformRepository receives this API-backed type, and parameters
        // is unused.
        return ApiPlatformRepository(
            platformApi = scope.get()
        )
    }
}
