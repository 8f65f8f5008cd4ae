/*
 * Koin definition that binds ValidationFilterRepository to MemoryValidationFilterRepository, built
 * with no arguments and nothing resolved from the scope.
 */
package com.m360.mobile.validations.di

import com.m360.mobile.validations.filters.core.boundary.ValidationFilterRepository
import com.m360.mobile.validations.filters.data.MemoryValidationFilterRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ValidationFilterRepositoryDefinition : Function2<Scope, ParametersHolder, ValidationFilterRepository> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ValidationFilterRepository {
        // Each invoke creates a new instance, so the three filter interactors share one only if
        // Koin caches this definition.
        return MemoryValidationFilterRepository()
    }
}
