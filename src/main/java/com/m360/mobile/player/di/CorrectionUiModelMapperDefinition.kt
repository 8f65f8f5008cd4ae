/*
 * Builds a CorrectionUiModelMapper for Koin, pulling all eight constructor arguments from the
 * scope.
 */
package com.m360.mobile.player.di

import com.m360.mobile.player.correction.ui.CorrectionUiModelMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each scope.get() takes its type from the constructor parameter in that position, and the
 * ParametersHolder is ignored.
 */
val CorrectionUiModelMapperDefinition: Function2<Scope, ParametersHolder, Any> = { scope, _ ->
    CorrectionUiModelMapper(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
    )
}
