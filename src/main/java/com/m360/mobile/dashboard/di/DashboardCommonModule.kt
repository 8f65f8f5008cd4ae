/*
 * Registers the dashboard feature's dependencies with Koin, chaining them from the API through the
 * repository and interactors to the presenters. The API is built over an injected client and the
 * repository over the API, and each interactor receives that repository. Each presenter combines
 * one interactor with shared services such as analytics. These shared services are not declared in
 * this module, so another loaded module must supply them. Every entry is a factory, so each lookup
 * builds a new instance and nothing is shared between screens.
 */
package com.m360.mobile.dashboard.di

import com.m360.mobile.dashboard.core.boundary.DashboardRepository
import com.m360.mobile.dashboard.core.interactor.GetMySessionsInteractor
import com.m360.mobile.dashboard.core.interactor.GetSessionStatsInteractor
import com.m360.mobile.dashboard.core.interactor.GetUsersProgressInteractor
import com.m360.mobile.dashboard.core.interactor.SendReminderInteractor
import com.m360.mobile.dashboard.core.interactor.helper.HasAccessToDashboard
import com.m360.mobile.dashboard.data.ApiDashboardRepository
import com.m360.mobile.dashboard.data.api.DashboardApi
import com.m360.mobile.dashboard.ui.mysessions.presenter.MySessionsPresenter
import com.m360.mobile.dashboard.ui.sendreminder.presenter.SendReminderPresenter
import com.m360.mobile.dashboard.ui.session.presenter.SessionStatsPresenter
import com.m360.mobile.dashboard.ui.userbreakdown.presenter.UserBreakdownPresenter

import kotlinx.coroutines.CoroutineScope

import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

fun dashboardCommonModule(): Module = module {
    factory {
        DashboardApi(client = get())
    }
    // The bind makes lookups of DashboardRepository resolve here, which is how each interactor's
    // get() for its repository is satisfied.
    factory {
        ApiDashboardRepository(api = get())
    } bind DashboardRepository::class
    // Has no dependencies of its own.
    factory {
        HasAccessToDashboard()
    }
    factory {
        GetMySessionsInteractor(repository = get())
    }
    factory {
        GetSessionStatsInteractor(repository = get())
    }
    factory {
        GetUsersProgressInteractor(repository = get())
    }
    factory {
        SendReminderInteractor(repository = get())
    }
    // Presenters take their CoroutineScope as the first injection parameter
    factory { (scope: CoroutineScope) ->
        MySessionsPresenter(
            uiScope = scope,
            getMySessions = get(),
            analytics = get(),
            errorUiModelMapper = get(),
        )
    }
    factory { (scope: CoroutineScope) ->
        SessionStatsPresenter(
            uiScope = scope,
            getSessionStats = get(),
            analytics = get(),
            errorUiModelMapper = get(),
        )
    }
    // Unlike the other presenters, this one also needs userImageFactory.
    factory { (scope: CoroutineScope) ->
        UserBreakdownPresenter(
            uiScope = scope,
            getUsersProgress = get(),
            userImageFactory = get(),
            analytics = get(),
            errorUiModelMapper = get(),
        )
    }
    // Takes no errorUiModelMapper, unlike the other three presenters.
    factory { (scope: CoroutineScope) ->
        SendReminderPresenter(
            uiScope = scope,
            sendReminder = get(),
            analytics = get(),
        )
    }
}
