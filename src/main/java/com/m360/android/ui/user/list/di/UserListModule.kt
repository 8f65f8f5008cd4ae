/*
 * Registers the user list screen's dependencies with Koin: the interactor and mapper are declared
 * so the presenter can receive them, and the presenter is also resolvable through its contract
 * interface.
 */
package com.m360.android.ui.user.list.di

import com.m360.android.ui.user.list.UserListContract
import com.m360.android.ui.user.list.interactor.LoadUserListInteractor
import com.m360.android.ui.user.list.presenter.UserListPresenter
import com.m360.android.ui.user.list.presenter.UserListUiModelMapper
import org.koin.dsl.bind
import org.koin.dsl.module

fun userListModule() = module {
    factory {
        LoadUserListInteractor(
            userRepository = get(),
        )
    }

    factory {
        UserListUiModelMapper(
            userImageFactory = get(),
        )
    }

    // Each resolution builds a new presenter, and the View it needs must already be resolvable
    // from Koin when the presenter is requested.
    factory {
        UserListPresenter(
            view = get<UserListContract.View>(),
            uiScope = get(),
            userListLoader = get(),
            uiMapper = get(),
        )
    } bind UserListContract.Presenter::class
}
