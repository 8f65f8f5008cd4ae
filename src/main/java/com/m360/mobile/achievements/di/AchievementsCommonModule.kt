/*
 * Builds the Koin module that wires up the achievements feature, from the network API and local
 * DAO through the repository and interactors to three presenters. The caller supplies the four UI
 * model mappers as definitions. Each mapper is registered as a factory or a single, depending on
 * the definition's kind. Everything else is registered directly. HttpClient, AchievementsDao,
 * AnalyticsManager, AccountRepository and ErrorUiModelMapper are resolved with get but not
 * declared here, so another loaded module must provide them.
 */
package com.m360.mobile.achievements.di

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.achievements.core.boundary.AchievementsAnalytics
import com.m360.mobile.achievements.core.boundary.AchievementsRepository
import com.m360.mobile.achievements.core.interactor.GetAchievementsInteractor
import com.m360.mobile.achievements.core.interactor.GetAchievementsSummaryInteractor
import com.m360.mobile.achievements.core.interactor.SubscribeForAchievementsInteractor
import com.m360.mobile.achievements.core.interactor.UpdateAchievementInteractor
import com.m360.mobile.achievements.core.interactor.UpdateAchievementInteractorBehaviorConfigurator
import com.m360.mobile.achievements.core.interactor.UpdateAchievementInteractorBehaviorConfiguratorConfigurable
import com.m360.mobile.achievements.core.interactor.UpdateAchievementInteractorBehaviorConfiguratorConfigurableImpl
import com.m360.mobile.achievements.core.interactor.helper.UpdateAchievementHelper
import com.m360.mobile.achievements.data.AchievementsRepositoryImpl
import com.m360.mobile.achievements.data.api.AchievementsApi
import com.m360.mobile.achievements.data.database.AchievementsDao
import com.m360.mobile.achievements.ui.list.mapper.AchievementsUiModelMapper
import com.m360.mobile.achievements.ui.list.presenter.AchievementsPresenter
import com.m360.mobile.achievements.ui.summary.mapper.AchievementsSummaryUiModelMapper
import com.m360.mobile.achievements.ui.summary.presenter.AchievementsSummaryPresenter
import com.m360.mobile.achievements.ui.update.popup.AchievementsPopupUiModelMapper
import com.m360.mobile.achievements.ui.update.presenter.AchievementsUpdatePresenter
import com.m360.mobile.achievements.ui.update.toast.AchievementsToastUiModelMapper
import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.util.di.DependencyDefinition
import com.m360.mobile.util.di.Factory
import com.m360.mobile.util.di.Single

import io.ktor.client.HttpClient

import kotlinx.coroutines.CoroutineScope

import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Each mapper definition's lambda receives the Koin scope and the call's parameters, so the
 * caller's code can resolve its own dependencies when the mapper is built.
 */
fun achievementsCommonModule(
    achievementsUiModelMapper: DependencyDefinition<AchievementsUiModelMapper>,
    achievementsSummaryUiModelMapper: DependencyDefinition<AchievementsSummaryUiModelMapper>,
    achievementsPopupUiModelMapper: DependencyDefinition<AchievementsPopupUiModelMapper>,
    achievementsToastUiModelMapper: DependencyDefinition<AchievementsToastUiModelMapper>,
) = module {
    // A Factory definition creates a new mapper on every resolution. A Single definition keeps one
    // shared instance, built when Koin starts if createdAtStart is true. The presenters below look
    // the mapper up without a qualifier, so a definition given a qualifier will not satisfy them.
    when (achievementsUiModelMapper) {
        is Factory -> factory(achievementsUiModelMapper.qualifier) { achievementsUiModelMapper.definition(this, it) }
        is Single -> single(
            achievementsUiModelMapper.qualifier,
            createdAtStart = achievementsUiModelMapper.createdAtStart,
        ) { achievementsUiModelMapper.definition(this, it) }
    }

    // This mapper is resolved by AchievementsSummaryPresenter below.
    when (achievementsSummaryUiModelMapper) {
        is Factory -> factory(achievementsSummaryUiModelMapper.qualifier) { achievementsSummaryUiModelMapper.definition(this, it) }
        is Single -> single(
            achievementsSummaryUiModelMapper.qualifier,
            createdAtStart = achievementsSummaryUiModelMapper.createdAtStart,
        ) { achievementsSummaryUiModelMapper.definition(this, it) }
    }

    // The popup and toast mappers are both resolved by AchievementsUpdatePresenter.
    when (achievementsPopupUiModelMapper) {
        is Factory -> factory(achievementsPopupUiModelMapper.qualifier) { achievementsPopupUiModelMapper.definition(this, it) }
        is Single -> single(
            achievementsPopupUiModelMapper.qualifier,
            createdAtStart = achievementsPopupUiModelMapper.createdAtStart,
        ) { achievementsPopupUiModelMapper.definition(this, it) }
    }

    when (achievementsToastUiModelMapper) {
        is Factory -> factory(achievementsToastUiModelMapper.qualifier) { achievementsToastUiModelMapper.definition(this, it) }
        is Single -> single(
            achievementsToastUiModelMapper.qualifier,
            createdAtStart = achievementsToastUiModelMapper.createdAtStart,
        ) { achievementsToastUiModelMapper.definition(this, it) }
    }

    // These are singles, so every interactor and helper shares one API client and one repository
    // instance.
    single { AchievementsApi(get<HttpClient>()) }
    single<AchievementsRepository> { AchievementsRepositoryImpl(get<AchievementsApi>(), get<AchievementsDao>()) }

    // These factories create a fresh object each time one is injected, so they hold no state
    // between presenters.
    factory { AchievementsAnalytics(get<AnalyticsManager>()) }
    factory { UpdateAchievementHelper(get<AchievementsRepository>(), get<AccountRepository>()) }
    factory { GetAchievementsInteractor(get<AchievementsRepository>()) }
    factory { GetAchievementsSummaryInteractor(get<AchievementsRepository>()) }
    // The configurator is resolved through the interface binding on the single declared at the end
    // of the module. Koin resolves definitions lazily, so declaring it later is allowed.
    factory {
        UpdateAchievementInteractor(
            get<UpdateAchievementHelper>(),
            get<UpdateAchievementInteractorBehaviorConfigurator>(),
        )
    }
    factory {
        SubscribeForAchievementsInteractor(
            get<AccountRepository>(),
            get<AchievementsRepository>(),
        )
    }

    // Each presenter expects its CoroutineScope as an injection parameter, for example get {
    // parametersOf(scope) }. Without that parameter the destructuring fails at resolution.
    factory { (scope: CoroutineScope) -> AchievementsPresenter(scope, get<AchievementsUiModelMapper>(), get<GetAchievementsInteractor>(), get<AchievementsAnalytics>()) }
    factory { (scope: CoroutineScope) -> AchievementsSummaryPresenter(scope, get<AchievementsSummaryUiModelMapper>(), get<ErrorUiModelMapper>(), get<GetAchievementsSummaryInteractor>()) }
    factory { (scope: CoroutineScope) -> AchievementsUpdatePresenter(scope, get<AchievementsToastUiModelMapper>(), get<AchievementsPopupUiModelMapper>(), get<SubscribeForAchievementsInteractor>()) }

    // A single instance is bound under the implementation type and both interfaces. Changes made
    // through the Configurable interface are therefore seen by every UpdateAchievementInteractor,
    // which reads them through the Configurator interface.
    single { UpdateAchievementInteractorBehaviorConfiguratorConfigurableImpl() } bind
            UpdateAchievementInteractorBehaviorConfiguratorConfigurable::class bind
            UpdateAchievementInteractorBehaviorConfigurator::class
}
