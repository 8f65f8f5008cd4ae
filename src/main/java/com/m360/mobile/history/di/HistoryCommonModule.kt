/*
 * Registers a Koin module that wires the training-history feature. The shared HttpClient feeds
 * HistoryApi, which backs ApiHistoryRepository under the HistoryRepository interface. The
 * interactor combines that repository with the user and account repositories. The presenter
 * receives the interactor and the UI mapper. Every entry is a factory, so each lookup builds a new
 * instance.
 */
package com.m360.mobile.history.di

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.course.ui.image.CourseImageFactory
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.history.core.boundary.HistoryRepository
import com.m360.mobile.history.core.interactor.GetTrainingHistoryInteractor
import com.m360.mobile.history.data.ApiHistoryRepository
import com.m360.mobile.history.data.api.HistoryApi
import com.m360.mobile.history.ui.HistoryPresenter
import com.m360.mobile.history.ui.HistoryUiModelMapper
import com.m360.mobile.path.ui.image.PathImageFactory
import com.m360.mobile.program.ui.image.ProgramImageFactory
import com.m360.mobile.training.ui.mapper.ProgressUiMapper
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.ui.image.UserImageFactory
import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module
import org.koin.dsl.module

fun historyCommonModule(): Module = module {
    factory { HistoryApi(get<HttpClient>()) }
    // Binding under the interface type is what lets the interactor below resolve
    // get<HistoryRepository>().
    factory<HistoryRepository> { ApiHistoryRepository(get<HistoryApi>()) }

    factory {
        GetTrainingHistoryInteractor(
            get<HistoryRepository>(),
            get<UserRepository>(),
            get<AccountRepository>(),
        )
    }

    factory {
        HistoryUiModelMapper(
            get<ErrorUiModelMapper>(),
            get<UserImageFactory>(),
            get<CourseImageFactory>(),
            get<ProgramImageFactory>(),
            get<PathImageFactory>(),
            get<ProgressUiMapper>(),
        )
    }

    // The caller must pass a CoroutineScope as a resolution parameter. The two untyped get() calls
    // resolve the interactor and HistoryUiModelMapper by the presenter's constructor types.
    factory { (scope: CoroutineScope) ->
        HistoryPresenter(scope, get(), get())
    }
}
