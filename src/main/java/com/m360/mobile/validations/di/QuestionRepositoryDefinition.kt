/*
 * Koin definition that binds the QuestionRepository interface to ApiQuestionRepository, which
 * wraps a question API object taken from the scope.
 */
package com.m360.mobile.validations.di

import com.m360.mobile.validations.validations.core.boundary.QuestionRepository
import com.m360.mobile.validations.validations.data.ApiQuestionRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object QuestionRepositoryDefinition : Function2<Scope, ParametersHolder, QuestionRepository> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): QuestionRepository {
        // GetCorrectionInteractorDefinition is the only definition shown here that resolves
        // QuestionRepository, and parameters is unused.
        return ApiQuestionRepository(
            questionApi = scope.get()
        )
    }
}
