/*
 * Supplies Koin with an Old_ScreencastQuestionUiModelMapper built from an attachment mapper and a
 * rich text parser, both resolved by type from the calling scope.
 */
package com.m360.mobile.player.di

import com.m360.mobile.player.courseelements.ui.screencast.question.presenter.Old_ScreencastQuestionUiModelMapper

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OldScreencastQuestionUiModelMapperFactory :
    (Scope, ParametersHolder) -> Old_ScreencastQuestionUiModelMapper {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Old_ScreencastQuestionUiModelMapper {
        return Old_ScreencastQuestionUiModelMapper(
            attachmentUiModelMapper = scope.get(),
            richTextParser = scope.get(),
        )
    }
}
