/*
 * Builds a GetPasswordRestrictionInteractor for Koin from two scope lookups, the company API and
 * the auth API; get() throws if either has no definition, and parameters are ignored.
 */
package com.m360.mobile.login.di

import com.m360.mobile.login.core.interactor.GetPasswordRestrictionInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetPasswordRestrictionInteractorFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(factory: Scope, parameters: ParametersHolder): Any {
        return GetPasswordRestrictionInteractor(
            companyApi = factory.get(),
            authApi = factory.get(),
        )
    }
}
