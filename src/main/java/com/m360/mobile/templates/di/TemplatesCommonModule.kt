/*
 * Registers the templates feature's Koin definitions, whose constructor arguments Koin fills from
 * this container each time one is requested.
 */
package com.m360.mobile.templates.di

import com.m360.mobile.templates.core.boundary.CorrectionTemplatesRepository
import com.m360.mobile.templates.core.interactor.GetTemplatesInteractor
import com.m360.mobile.templates.core.interactor.IncrementTemplateUsageInteractor
import com.m360.mobile.templates.data.ApiCorrectionTemplatesRepository
import com.m360.mobile.templates.data.api.CorrectionTemplatesApi
import com.m360.mobile.templates.ui.TemplateUiModelMapper
import com.m360.mobile.templates.ui.TemplatesPresenter
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

fun templatesCommonModule() = module {
    // Factory definitions build a new instance for every injection.
    factoryOf(::TemplateUiModelMapper)
    factoryOf(::TemplatesPresenter)
    factoryOf(::GetTemplatesInteractor)
    factoryOf(::IncrementTemplateUsageInteractor)
    // One shared instance per container, also returned wherever CorrectionTemplatesRepository is
    // requested.
    singleOf(::ApiCorrectionTemplatesRepository) bind CorrectionTemplatesRepository::class
    singleOf(::CorrectionTemplatesApi)
}
