/*
 * Builds an OpenEndedCorrectionUiModelMapper for Koin, resolving both constructor arguments by
 * type from the scope.
 */
package com.m360.mobile.player.di

import com.m360.mobile.player.courseelements.ui.open.correction.OpenEndedCorrectionUiModelMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Contents of the ParametersHolder are ignored.
 */
val OpenEndedCorrectionUiModelMapperDefinition: Function2<Scope, ParametersHolder, Any> = { scope, _ ->
    OpenEndedCorrectionUiModelMapper(
        scope.get(),
        scope.get(),
    )
}
