/*
 * Assembles a LoginWithPasswordInteractor for Koin from five dependencies found in the scope: the
 * account and company repositories, a password checker, a token authenticator and the auth API.
 */
package com.m360.mobile.login.di

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.interactor.helper.TokenAuthenticator
import com.m360.mobile.account.data.api.AuthApi
import com.m360.mobile.company.core.boundary.CompanyRepository
import com.m360.mobile.login.core.helper.PasswordChecker
import com.m360.mobile.login.core.interactor.LoginWithPasswordInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoginWithPasswordInteractorFactory : (Scope, ParametersHolder) -> Any {
    /**
     * Each dependency is resolved by type with scope.get, so if any one is not registered Koin
     * throws and no interactor is built. The parameters are not read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = LoginWithPasswordInteractor(
        accountRepository = scope.get<AccountRepository>(),
        companyRepository = scope.get<CompanyRepository>(),
        passwordChecker = scope.get<PasswordChecker>(),
        tokenAuthenticator = scope.get<TokenAuthenticator>(),
        authApi = scope.get<AuthApi>(),
    )
}
