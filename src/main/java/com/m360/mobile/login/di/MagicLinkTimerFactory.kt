/*
 * Builds a MagicLinkTimer for Koin, handing it a UI scope that is resolved from the scope.
 */
package com.m360.mobile.login.di

import com.m360.mobile.login.core.helper.MagicLinkTimer
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MagicLinkTimerFactory : Function2<Scope, ParametersHolder, MagicLinkTimer> {

    override fun invoke(koinScope: Scope, parameters: ParametersHolder): MagicLinkTimer {
        // The UI scope is resolved unqualified by the parameter's type, and the call's parameters
        // are not used.
        return MagicLinkTimer(
            uiScope = koinScope.get(qualifier = null, parameters = null)
        )
    }
}
