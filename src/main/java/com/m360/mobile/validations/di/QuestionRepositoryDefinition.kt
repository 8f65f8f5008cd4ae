package com.m360.mobile.validations.di

import com.m360.mobile.validations.validations.core.boundary.QuestionRepository
import com.m360.mobile.validations.validations.data.ApiQuestionRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition object; the question API must already be bound in the scope, else resolution
 * fails on first use.
 */
internal object QuestionRepositoryDefinition : Function2<Scope, DefinitionParameters, QuestionRepository> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): QuestionRepository {
        // Registered as single, so one ApiQuestionRepository is shared by every interactor that
        // injects it.
        return ApiQuestionRepository(
            questionApi = scope.get()
        )
    }
}
