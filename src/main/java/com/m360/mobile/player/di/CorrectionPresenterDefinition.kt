/*
 * Constructs a CorrectionPresenter from a Koin scope, resolving each of its five arguments by the
 * parameter type.
 */
package com.m360.mobile.player.di

import com.m360.mobile.player.correction.ui.CorrectionPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The ParametersHolder argument is unused.
 */
val CorrectionPresenterDefinition: Function2<Scope, ParametersHolder, Any> = { scope, _ ->
    CorrectionPresenter(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
    )
}
