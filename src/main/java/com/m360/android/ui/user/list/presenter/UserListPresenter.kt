/*
 * Drives the user list screen: start saves the ids, shows Loading and launches a load in the UI
 * scope, and refresh launches the same load again. Each load asks the interactor for those ids and
 * gives the view either the mapped users or Error. start must run before refresh, because userIds
 * is lateinit and reading it unset throws.
 */
package com.m360.android.ui.user.list.presenter

import com.m360.android.ui.user.list.UserListContract
import com.m360.android.ui.user.list.interactor.LoadUserListInteractor
import com.m360.android.ui.user.list.model.UserListUiModel
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UserListPresenter(
    private val view: UserListContract.View,
    private val uiScope: CoroutineScope,

    private val userListLoader: LoadUserListInteractor,
    private val uiMapper: UserListUiModelMapper,
) : UserListContract.Presenter {
    private lateinit var userIds: List<String>

    override fun start(userIds: List<String>) {
        this.userIds = userIds
        view.setUiModel(UserListUiModel.Loading)
        // The first load accepts data up to seven days old, while refresh allows only three
        // seconds.
        loadAndShowUsers(freshness = 7.toDuration(DurationUnit.DAYS))
    }

    override fun refresh() {
        loadAndShowUsers(freshness = 3.toDuration(DurationUnit.SECONDS))
    }

    private fun loadAndShowUsers(freshness: Duration): Job = uiScope.launch {
        val request = LoadUserListInteractor.Request(
            userIds = userIds,
            freshness = freshness,
        )

        when (val response = userListLoader.load(request)) {
            is LoadUserListInteractor.Response.Success -> {
                view.setUiModel(uiMapper.map(response.users))
            }

            is LoadUserListInteractor.Response.Failure -> {
                view.setUiModel(UserListUiModel.Error)
            }
        }
    }
}
