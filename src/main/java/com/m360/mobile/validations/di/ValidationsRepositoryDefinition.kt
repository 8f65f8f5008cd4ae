/*
 * Koin definition that binds ValidationsRepository to ApiValidationsRepository, which wraps a
 * validations API object taken from the scope.
 */
package com.m360.mobile.validations.di

import com.m360.mobile.validations.validations.core.boundary.ValidationsRepository
import com.m360.mobile.validations.validations.data.ApiValidationsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ValidationsRepositoryDefinition : Function2<Scope, ParametersHolder, ValidationsRepository> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ValidationsRepository {
        // Four interactor definitions here resolve this type: GetAssessment, GetCorrection,
        // GetValidations and LoadValidationFilter.
        return ApiValidationsRepository(
            validationsApi = scope.get()
        )
    }
}
