/*
 * Defines the Koin modules for the achievements feature, registering the API, repository,
 * interactors and presenters. Presenters get interactors, interactors get the helper or
 * repository, and the repository gets the API. The API and the repository are singletons, so every
 * object built from these modules shares one instance of each. Everything else is a factory and is
 * rebuilt on each lookup. The client, dao, account repository and mappers are not defined in these
 * modules, so they must be registered in the same Koin application, or get() fails at resolution
 * time.
 */
package com.m360.mobile.achievements.di

import com.m360.mobile.achievements.core.boundary.AchievementsRepository
import com.m360.mobile.achievements.core.interactor.GetAchievementsInteractor
import com.m360.mobile.achievements.core.interactor.SubscribeForAchievementsInteractor
import com.m360.mobile.achievements.core.interactor.UpdateAchievementInteractor
import com.m360.mobile.achievements.core.interactor.helper.UpdateAchievementHelper
import com.m360.mobile.achievements.data.AchievementsRepositoryImpl
import com.m360.mobile.achievements.data.api.AchievementsApi
import com.m360.mobile.achievements.ui.list.AchievementsContract
import com.m360.mobile.achievements.ui.list.presenter.AchievementsPresenter
import com.m360.mobile.achievements.ui.summary.AchievementsSummaryContract
import com.m360.mobile.achievements.ui.summary.presenter.AchievementsSummaryPresenter
import com.m360.mobile.achievements.ui.update.AchievementsUpdateContract
import com.m360.mobile.achievements.ui.update.presenter.AchievementsUpdatePresenter
import org.koin.dsl.module

/**
 * Declared as single, so one API instance is built on first request and then reused.
 */
internal val networkModule = module {
    single<AchievementsApi> { AchievementsApi(client = get()) }
}

internal val coreModule = module {
    // As a single, all interactors and the helper work on one shared repository instance.
    single<AchievementsRepository> { AchievementsRepositoryImpl(api = get(), dao = get()) }

    // A factory, so each UpdateAchievementInteractor built below receives its own new helper.
    factory<UpdateAchievementHelper> { UpdateAchievementHelper(repository = get(), accountRepository = get()) }

    factory<GetAchievementsInteractor> { GetAchievementsInteractor(repository = get()) }

    factory<UpdateAchievementInteractor> { UpdateAchievementInteractor(helper = get()) }
    factory<SubscribeForAchievementsInteractor> {
        SubscribeForAchievementsInteractor(
            accountRepository = get(),
            achievementsRepository = get(),
        )
    }
}

internal val uiModule = module {
    // The destructured view means callers must pass a View through parametersOf when resolving
    // this presenter.
    factory<AchievementsContract.AchievementsContractPresenter> { (view: AchievementsContract.View) ->
        AchievementsPresenter(
            view = view,
            achievementsUiModelMapper = get(),
            getAchievementsInteractor = get(),
        )
    }

    factory<AchievementsSummaryContract.AchievementsSummaryContractPresenter> { (view: AchievementsSummaryContract.View) ->
        AchievementsSummaryPresenter(
            view = view,
            achievementsSummaryUiModelMapper = get(),
            getAchievementsInteractor = get(),
        )
    }

    // Unlike the other two presenters, this one takes no view parameter and is resolved with plain
    // get().
    factory<AchievementsUpdateContract.AchievementsUpdateContractPresenter> {
        AchievementsUpdatePresenter(
            achievementsToastUiModelMapper = get(),
            achievementsPopupUiModelMapper = get(),
            subscribeForAchievementsInteractor = get(),
        )
    }
}
