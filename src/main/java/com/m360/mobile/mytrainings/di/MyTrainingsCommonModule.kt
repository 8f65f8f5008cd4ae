/*
 * Builds a Koin module that registers the work-list and detail presenters, their interactors, UI
 * model mappers and analytics as factories.
 */
package com.m360.mobile.mytrainings.di

import com.m360.mobile.mytrainings.core.interactor.GetMyWorkInteractor
import com.m360.mobile.mytrainings.core.interactor.LoadTrainingInteractor
import com.m360.mobile.mytrainings.ui.MyWorkAnalytics
import com.m360.mobile.mytrainings.ui.MyWorkItemUiModelMapper
import com.m360.mobile.mytrainings.ui.MyWorkPresenter
import com.m360.mobile.mytrainings.ui.MyWorkUiModelMapper
import com.m360.mobile.mytrainings.ui.section.MyWorkDetailPresenter
import com.m360.mobile.mytrainings.ui.section.MyWorkDetailUiModelMapper
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

fun myTrainingsCommonModule(): Module =
    module {
        // factoryOf creates a new instance on every lookup and fills each constructor parameter
        // from the Koin graph, so each parameter type must be registered here or in another loaded
        // module.
        factoryOf(::GetMyWorkInteractor)
        factoryOf(::LoadTrainingInteractor)
        factoryOf(::MyWorkPresenter)
        factoryOf(::MyWorkDetailPresenter)
        factoryOf(::MyWorkUiModelMapper)
        factoryOf(::MyWorkDetailUiModelMapper)
        factoryOf(::MyWorkItemUiModelMapper)
        factoryOf(::MyWorkAnalytics)
    }
