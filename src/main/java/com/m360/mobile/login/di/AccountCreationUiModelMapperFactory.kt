/*
 * Koin definition that returns a new AccountCreationUiModelMapper on each call; the mapper takes
 * no dependencies, so both arguments go unused.
 */
package com.m360.mobile.login.di

import com.m360.mobile.login.ui.accountcreation.presenter.AccountCreationUiModelMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AccountCreationUiModelMapperFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(factory: Scope, parameters: ParametersHolder): Any {
        return AccountCreationUiModelMapper()
    }
}
