/*
 * Builds an AccountCreationPresenter for Koin, resolving all seven of its collaborators from the
 * scope and ignoring the passed parameters.
 */
package com.m360.mobile.login.di

import com.m360.mobile.login.ui.accountcreation.presenter.AccountCreationPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AccountCreationPresenterFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(factory: Scope, parameters: ParametersHolder): Any {
        // Each get() looks up the type of its named constructor parameter and throws if nothing in
        // the scope provides it.
        return AccountCreationPresenter(
            uiScope = factory.get(),
            uiModelMapper = factory.get(),
            createAccountInteractor = factory.get(),
            tokenLoginInteractor = factory.get(),
            checkPasswordRestrictionInteractor = factory.get(),
            agreeToLegalUrlsInteractor = factory.get(),
            errorMapper = factory.get(),
        )
    }
}
