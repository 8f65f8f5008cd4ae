/*
 * Gives Koin a LinkerCorrectionUiModelMapper built from one dependency that the scope resolves by
 * type.
 */
package com.m360.mobile.player.di

import com.m360.mobile.player.courseelements.ui.linker.correction.LinkerCorrectionUiModelMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val LinkerCorrectionUiModelMapperDefinition: Function2<Scope, ParametersHolder, Any> = { scope, _ ->
    LinkerCorrectionUiModelMapper(scope.get())
}
