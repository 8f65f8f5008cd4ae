/*
 * Builds an AreaQuestionUiModelMapper for Koin from a scope, resolving both constructor arguments
 * by their parameter types.
 */
package com.m360.mobile.player.di

import com.m360.mobile.player.courseelements.ui.area.question.presenter.AreaQuestionUiModelMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Any runtime parameters passed in are ignored.
 */
val AreaQuestionUiModelMapperDefinition: Function2<Scope, ParametersHolder, Any> = { scope, _ ->
    AreaQuestionUiModelMapper(
        scope.get(),
        scope.get(),
    )
}
