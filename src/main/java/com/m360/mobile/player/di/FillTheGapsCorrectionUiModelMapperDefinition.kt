/*
 * Builds a FillTheGapsCorrectionUiModelMapper for Koin, resolving its two constructor arguments by
 * type from the given scope.
 */
package com.m360.mobile.player.di

import com.m360.mobile.player.courseelements.ui.fillthegaps.correction.presenter.FillTheGapsCorrectionUiModelMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Runtime parameters are not used.
 */
val FillTheGapsCorrectionUiModelMapperDefinition: Function2<Scope, ParametersHolder, Any> = { scope, _ ->
    FillTheGapsCorrectionUiModelMapper(
        scope.get(),
        scope.get(),
    )
}
