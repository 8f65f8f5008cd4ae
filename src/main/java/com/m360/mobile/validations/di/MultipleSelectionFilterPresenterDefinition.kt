/*
 * Creates the multiple-selection filter presenter for Koin, combining two caller-supplied
 * parameters with four dependencies resolved from the scope.
 */
package com.m360.mobile.validations.di

import com.m360.mobile.validations.filters.ui.detail.MultipleSelectionFilterContract
import com.m360.mobile.validations.filters.ui.detail.MultipleSelectionFilterPresenter
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MultipleSelectionFilterPresenterDefinition : (Scope, ParametersHolder) -> MultipleSelectionFilterContract.ValidationFilterDetailContractPresenter {
    // Expected parameters: coroutine scope, view
    override fun invoke(koinScope: Scope, parameters: ParametersHolder): MultipleSelectionFilterContract.ValidationFilterDetailContractPresenter =
        MultipleSelectionFilterPresenter(
            parameters.elementAt(0, CoroutineScope::class),
            parameters.elementAt(1, MultipleSelectionFilterContract.View::class),
            koinScope.get(),
            koinScope.get(),
            koinScope.get(),
            koinScope.get(),
        )
}
