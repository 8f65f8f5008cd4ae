/*
 * Builds a TriggerMagicLinkEmailInteractor for Koin, supplying the auth API found in the scope.
 */
package com.m360.mobile.login.di

import com.m360.mobile.login.core.interactor.TriggerMagicLinkEmailInteractor
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class TriggerMagicLinkEmailInteractorFactory : Function2<Scope, ParametersHolder, TriggerMagicLinkEmailInteractor> {

    override fun invoke(koinScope: Scope, parameters: ParametersHolder): TriggerMagicLinkEmailInteractor {
        // The lookup uses no qualifier and no parameters, so the unqualified auth API binding is
        // used.
        return TriggerMagicLinkEmailInteractor(
            authApi = koinScope.get(qualifier = null, parameters = null),
        )
    }
}
