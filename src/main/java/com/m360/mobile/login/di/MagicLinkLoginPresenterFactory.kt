/*
 * Builds a MagicLinkLoginPresenter for Koin by gathering its coroutine scope, two UI model
 * mappers, the magic-link email interactor, locale repository, countdown timer and analytics from
 * the scope.
 */
package com.m360.mobile.login.di

import com.m360.mobile.login.ui.login.MagicLinkLoginPresenter
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MagicLinkLoginPresenterFactory : Function2<Scope, ParametersHolder, MagicLinkLoginPresenter> {

    override fun invoke(koinScope: Scope, parameters: ParametersHolder): MagicLinkLoginPresenter {
        // The generic `get` infers each dependency's type from the named constructor argument.
        // Because no qualifier is given, uiModelMapper and magicLinkUiModelMapper must have
        // distinct types to resolve separately.
        return MagicLinkLoginPresenter(
            coroutineScope = koinScope.get(qualifier = null, parameters = null),
            uiModelMapper = koinScope.get(qualifier = null, parameters = null),
            triggerMagicLinkEmailInteractor = koinScope.get(qualifier = null, parameters = null),
            magicLinkUiModelMapper = koinScope.get(qualifier = null, parameters = null),
            localeRepository = koinScope.get(qualifier = null, parameters = null),
            countdownTimer = koinScope.get(qualifier = null, parameters = null),
            analytics = koinScope.get(qualifier = null, parameters = null),
        )
    }
}
