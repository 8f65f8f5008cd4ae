/*
 * Supplies Koin with a MultipleChoicesQuestionUiModelMapper whose only dependency, the rich text
 * parser, comes from the calling scope.
 */
package com.m360.mobile.player.di

import com.m360.mobile.player.courseelements.ui.multiplechoices.question.presenter.MultipleChoicesQuestionUiModelMapper

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MultipleChoicesQuestionUiModelMapperFactory : (Scope, ParametersHolder) -> MultipleChoicesQuestionUiModelMapper {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MultipleChoicesQuestionUiModelMapper {
        // Parameters passed at injection time are ignored, so the parser always comes from its
        // Koin definition.
        return MultipleChoicesQuestionUiModelMapper(
            richTextParser = scope.get(),
        )
    }
}
