/*
 * Builds a ChangeForgottenPasswordInteractor for Koin, taking its auth API from the scope at the
 * moment the definition runs.
 */
package com.m360.mobile.login.di

import com.m360.mobile.login.core.interactor.ChangeForgottenPasswordInteractor
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ChangeForgottenPasswordInteractorFactory : Function2<Scope, ParametersHolder, ChangeForgottenPasswordInteractor> {

    override fun invoke(koinScope: Scope, parameters: ParametersHolder): ChangeForgottenPasswordInteractor {
        // The API is resolved by type alone, with no qualifier, and the incoming parameters are
        // not passed on.
        return ChangeForgottenPasswordInteractor(
            authApi = koinScope.get(qualifier = null, parameters = null),
        )
    }
}
