/*
 * Supplies Koin with an Old_FillTheGapsUiModelMapper, resolving its rich text parser by type from
 * the calling scope; invoke reads no injection parameters.
 */
package com.m360.mobile.player.di

import com.m360.mobile.player.courseelements.ui.fillthegaps.question.presenter.Old_FillTheGapsUiModelMapper

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OldFillTheGapsUiModelMapperFactory : (Scope, ParametersHolder) -> Old_FillTheGapsUiModelMapper {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Old_FillTheGapsUiModelMapper {
        return Old_FillTheGapsUiModelMapper(
            richTextParser = scope.get(),
        )
    }
}
