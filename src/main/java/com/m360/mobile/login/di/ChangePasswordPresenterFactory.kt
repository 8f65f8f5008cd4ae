/*
 * Builds a ChangePasswordPresenter for Koin, resolving all seven collaborators, including the
 * config repository, from the scope while ignoring the parameters holder.
 */
package com.m360.mobile.login.di

import com.m360.mobile.login.ui.changepassword.ChangePasswordPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ChangePasswordPresenterFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(factory: Scope, parameters: ParametersHolder): Any {
        // Named arguments let each get() infer its type, so their order need not match the
        // constructor.
        return ChangePasswordPresenter(
            uiScope = factory.get(),
            uiModelMapper = factory.get(),
            getLegalUrlsInteractor = factory.get(),
            agreeToLegalUrlsInteractor = factory.get(),
            changePasswordInteractor = factory.get(),
            getPasswordRestrictionInteractor = factory.get(),
            configRepository = factory.get(),
        )
    }
}
