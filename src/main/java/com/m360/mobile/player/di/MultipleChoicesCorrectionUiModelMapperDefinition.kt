/*
 * Builds a MultipleChoicesCorrectionUiModelMapper for Koin, with its one constructor argument
 * resolved by type from the scope.
 */
package com.m360.mobile.player.di

import com.m360.mobile.player.courseelements.ui.multiplechoices.correction.presenter.MultipleChoicesCorrectionUiModelMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The mapper is returned typed as Any.
 */
val MultipleChoicesCorrectionUiModelMapperDefinition: Function2<Scope, ParametersHolder, Any> = { scope, _ ->
    MultipleChoicesCorrectionUiModelMapper(scope.get())
}
