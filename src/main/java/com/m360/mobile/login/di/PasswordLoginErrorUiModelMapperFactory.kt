/*
 * Builds a PasswordLoginErrorUiModelMapper for Koin, wrapping an error UI model mapper taken from
 * the scope.
 */
package com.m360.mobile.login.di

import com.m360.mobile.login.ui.login.PasswordLoginErrorUiModelMapper
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PasswordLoginErrorUiModelMapperFactory :
    Function2<Scope, ParametersHolder, PasswordLoginErrorUiModelMapper> {

    override fun invoke(
        koinScope: Scope,
        parameters: ParametersHolder,
    ): PasswordLoginErrorUiModelMapper {
        // The error mapper is found by type with no qualifier. A missing binding makes Koin throw
        // here.
        return PasswordLoginErrorUiModelMapper(
            errorUiModelMapper = koinScope.get(qualifier = null, parameters = null),
        )
    }
}
