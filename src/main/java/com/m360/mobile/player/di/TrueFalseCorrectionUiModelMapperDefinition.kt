/*
 * Builds a TrueFalseCorrectionUiModelMapper for Koin, resolving its two constructor arguments by
 * type from the given scope.
 */
package com.m360.mobile.player.di

import com.m360.mobile.player.courseelements.ui.truefalse.correction.presenter.TrueFalseCorrectionUiModelMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The ParametersHolder argument goes unused.
 */
val TrueFalseCorrectionUiModelMapperDefinition: Function2<Scope, ParametersHolder, Any> = { scope, _ ->
    TrueFalseCorrectionUiModelMapper(
        scope.get(),
        scope.get(),
    )
}
