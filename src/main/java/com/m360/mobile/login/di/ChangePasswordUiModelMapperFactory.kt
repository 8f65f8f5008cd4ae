/*
 * Builds a ChangePasswordUiModelMapper for Koin, taking its ErrorUiModelMapper from the scope
 * passed in on each call.
 */
package com.m360.mobile.login.di

import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.login.ui.changepassword.ChangePasswordUiModelMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChangePasswordUiModelMapperFactory : (Scope, ParametersHolder) -> Any {
    /**
     * Nothing is read from parameters, and each call returns a new mapper.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ChangePasswordUiModelMapper(
        errorUiModelMapper = scope.get<ErrorUiModelMapper>(),
    )
}
