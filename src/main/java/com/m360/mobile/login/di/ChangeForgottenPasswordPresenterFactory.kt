/*
 * Builds a ChangeForgottenPasswordPresenter for Koin from six dependencies resolved out of the
 * scope, ignoring the parameters holder.
 */
package com.m360.mobile.login.di

import com.m360.mobile.login.ui.changeforgottenpassword.ChangeForgottenPasswordPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ChangeForgottenPasswordPresenterFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(factory: Scope, parameters: ParametersHolder): Any {
        // Each get() infers its lookup type from the named parameter, so retyping a constructor
        // parameter changes what is resolved.
        return ChangeForgottenPasswordPresenter(
            scope = factory.get(),
            checkToken = factory.get(),
            changePassword = factory.get(),
            tokenLogin = factory.get(),
            uiModelMapper = factory.get(),
            analytics = factory.get(),
        )
    }
}
