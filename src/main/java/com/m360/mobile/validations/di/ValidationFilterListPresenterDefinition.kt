/*
 * Creates the validation filter list presenter for Koin, mixing three caller-supplied parameters
 * with two dependencies resolved from the scope.
 */
package com.m360.mobile.validations.di

import com.m360.mobile.validations.filters.ui.ValidationFilterNavigator
import com.m360.mobile.validations.filters.ui.list.ValidationFilterListContract
import com.m360.mobile.validations.filters.ui.list.ValidationFilterListPresenter
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ValidationFilterListPresenterDefinition : (Scope, ParametersHolder) -> ValidationFilterListContract.ValidationFilterListContractPresenter {
    // Expected parameters: coroutine scope, view, navigator
    override fun invoke(koinScope: Scope, parameters: ParametersHolder): ValidationFilterListContract.ValidationFilterListContractPresenter =
        ValidationFilterListPresenter(
            parameters.elementAt(0, CoroutineScope::class),
            parameters.elementAt(1, ValidationFilterListContract.View::class),
            koinScope.get(),
            koinScope.get(),
            parameters.elementAt(2, ValidationFilterNavigator::class),
        )
}
