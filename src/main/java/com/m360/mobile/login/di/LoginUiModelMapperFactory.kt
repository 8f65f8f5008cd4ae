/*
 * Supplies Koin with a LoginUiModelMapper. It needs nothing from the scope or parameters.
 */
package com.m360.mobile.login.di

import com.m360.mobile.login.ui.login.LoginUiModelMapper
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class LoginUiModelMapperFactory :
    Function2<Scope, ParametersHolder, LoginUiModelMapper> {

    override fun invoke(koinScope: Scope, parameters: ParametersHolder): LoginUiModelMapper {
        // Every call constructs a new mapper directly.
        return LoginUiModelMapper()
    }
}
