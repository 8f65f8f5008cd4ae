/*
 * Builds a ResetPasswordPresenter for Koin from three scope lookups, the UI scope, the
 * reset-password dependency and analytics; parameters are ignored and any missing definition makes
 * get() throw.
 */
package com.m360.mobile.login.di

import com.m360.mobile.login.ui.resetpassword.ResetPasswordPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ResetPasswordPresenterFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(factory: Scope, parameters: ParametersHolder): Any {
        return ResetPasswordPresenter(
            uiScope = factory.get(),
            resetPassword = factory.get(),
            analytics = factory.get(),
        )
    }
}
