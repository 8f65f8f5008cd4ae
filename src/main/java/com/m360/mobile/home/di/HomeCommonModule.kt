/*
 * Registers the home interactor, mapper and presenters as Koin factories, so every injection
 * builds a new instance. factoryOf resolves each constructor argument from the graph or from the
 * injection's parameters.
 */
package com.m360.mobile.home.di

import com.m360.mobile.home.core.interactor.LoadHomeInteractor
import com.m360.mobile.home.ui.HomePresenter
import com.m360.mobile.home.ui.HomeUiModelMapper
import com.m360.mobile.home.ui.LegalAgreementsPresenter
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * The home screen's presenters, built per screen with the coroutine scope the screen passes as a
 * parameter.
 */
fun homeCommonModule() = module {
    factoryOf(::LoadHomeInteractor)
    factoryOf(::HomeUiModelMapper)
    factoryOf(::HomePresenter)
    factoryOf(::LegalAgreementsPresenter)
}
