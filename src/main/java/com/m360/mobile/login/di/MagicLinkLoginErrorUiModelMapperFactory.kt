/*
 * Koin definition that passes the error UI model mapper resolved from the scope into a new
 * MagicLinkLoginErrorUiModelMapper; params is never read.
 */
package com.m360.mobile.login.di

import com.m360.mobile.login.ui.login.MagicLinkLoginErrorUiModelMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MagicLinkLoginErrorUiModelMapperFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(factory: Scope, params: ParametersHolder): Any {
        return MagicLinkLoginErrorUiModelMapper(errorUiModelMapper = factory.get())
    }
}
