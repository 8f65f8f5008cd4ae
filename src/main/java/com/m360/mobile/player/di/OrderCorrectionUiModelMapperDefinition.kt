/*
 * Creates an OrderCorrectionUiModelMapper for Koin, taking its two dependencies from the scope by
 * parameter type.
 */
package com.m360.mobile.player.di

import com.m360.mobile.player.courseelements.ui.order.correction.presenter.OrderCorrectionUiModelMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Passed parameters are ignored.
 */
val OrderCorrectionUiModelMapperDefinition: Function2<Scope, ParametersHolder, Any> = { scope, _ ->
    OrderCorrectionUiModelMapper(
        scope.get(),
        scope.get(),
    )
}
