/*
 * Builds an SsoLoginErrorUiModelMapper for Koin around the ErrorUiModelMapper resolved from the
 * scope.
 */
package com.m360.mobile.login.di

import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.login.ui.login.SsoLoginErrorUiModelMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SsoLoginErrorUiModelMapperFactory : (Scope, ParametersHolder) -> Any {
    /**
     * Each call returns a new mapper, and the parameters are not read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = SsoLoginErrorUiModelMapper(
        errorUiModelMapper = scope.get<ErrorUiModelMapper>(),
    )
}
