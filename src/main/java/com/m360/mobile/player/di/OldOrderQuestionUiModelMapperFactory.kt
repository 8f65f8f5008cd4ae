/*
 * Supplies Koin with an Old_OrderQuestionUiModelMapper, resolving its rich text parser by type
 * from the calling scope; Koin throws if no parser definition is reachable.
 */
package com.m360.mobile.player.di

import com.m360.mobile.player.courseelements.ui.order.question.presenter.Old_OrderQuestionUiModelMapper

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OldOrderQuestionUiModelMapperFactory : (Scope, ParametersHolder) -> Old_OrderQuestionUiModelMapper {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Old_OrderQuestionUiModelMapper {
        return Old_OrderQuestionUiModelMapper(
            richTextParser = scope.get(),
        )
    }
}
