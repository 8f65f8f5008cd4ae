/*
 * Registers the manager dashboard's dependencies with Koin. A stats API sits at the module root,
 * and the interactors, presenters, image mapper, helper and repository sit inside a named scope.
 * Every factory there builds a new object on each request. The repository is the only scoped
 * definition, so everything resolved from one open scope that asks for the repository gets the
 * same instance. A scope with this qualifier must be opened before any of these scoped types can
 * be resolved.
 */
package com.m360.mobile.managerdashboard.di

import com.m360.mobile.managerdashboard.core.boundary.ManagerDashboardRepository
import com.m360.mobile.managerdashboard.core.interactor.DashboardEnabledHelper
import com.m360.mobile.managerdashboard.core.interactor.GetDashboardInteractor
import com.m360.mobile.managerdashboard.core.interactor.GetDashboardSummaryInteractor
import com.m360.mobile.managerdashboard.core.interactor.GetManageeDashboardInteractor
import com.m360.mobile.managerdashboard.core.interactor.GetManageePathDashboardInteractor
import com.m360.mobile.managerdashboard.core.interactor.GetPathDashboardInteractor
import com.m360.mobile.managerdashboard.core.interactor.SendRemindersInteractor
import com.m360.mobile.managerdashboard.data.ApiManagerDashboardRepository
import com.m360.mobile.managerdashboard.data.api.StatsApi
import com.m360.mobile.managerdashboard.ui.dashboard.DashboardPresenter
import com.m360.mobile.managerdashboard.ui.manageedashboard.ManageeDashboardPresenter
import com.m360.mobile.managerdashboard.ui.manageepathdashboard.ManageePathDashboardPresenter
import com.m360.mobile.managerdashboard.ui.mapper.DashboardImageMapper
import com.m360.mobile.managerdashboard.ui.pathdashboard.PathDashboardPresenter
import com.m360.mobile.managerdashboard.ui.summary.DashboardSummaryPresenter
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The string is the scope qualifier. Code that creates the scope must pass this same name, or the
 * definitions below cannot be found.
 */
const val FiltersScope = "filtersScope"

fun managerDashboardCommonModule() = module {
    // Root-level, so it resolves both outside the scope and from inside it through Koin's fallback
    // to the root.
    factory { StatsApi(get()) }

    // When a scope with this qualifier closes, its scoped repository instance is released with it.
    scope(named(FiltersScope)) {
        // Each get() is matched to a constructor parameter by its inferred type. The order in
        // which definitions appear in this module does not matter.
        factory { GetDashboardInteractor(get(), get(), get(), get(), get()) }
        factory { GetPathDashboardInteractor(get(), get(), get(), get()) }
        factory { GetManageeDashboardInteractor(get(), get(), get(), get(), get()) }
        factory { GetManageePathDashboardInteractor(get(), get(), get(), get(), get(), get()) }
        factory { GetDashboardSummaryInteractor(get(), get(), get()) }

        factory { DashboardImageMapper(get(), get(), get()) }

        factory { DashboardSummaryPresenter(get(), get(), get(), get()) }
        factory { DashboardPresenter(get(), get(), get(), get(), get()) }
        factory { DashboardEnabledHelper(get(), get()) }
        factory { PathDashboardPresenter(get(), get(), get(), get(), get(), get(), get()) }
        factory { ManageeDashboardPresenter(get(), get(), get(), get(), get()) }
        factory { ManageePathDashboardPresenter(get(), get(), get(), get()) }

        factory { SendRemindersInteractor(get(), get()) }

        // One repository per scope instance. The bind also lets lookups by
        // ManagerDashboardRepository return it, which the concrete type alone would not do.
        scoped { ApiManagerDashboardRepository(get(), get()) } bind ManagerDashboardRepository::class
    }
}
