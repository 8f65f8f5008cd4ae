/*
 * Drives the My Groups view. start and onRefresh each launch a coroutine on uiScope that asks the
 * interactor for groups and turns the reply into Empty, Content or Error. Each assignment to
 * uiModel reaches the view through the observable delegate. stop cancels running loads but keeps
 * the scope usable for a later start.
 */
package com.m360.android.navigation.groups.mygroups.presenter

import com.m360.android.core.group.core.entity.Group
import com.m360.android.core.group.core.interactor.LoadMyGroupsInteractor
import com.m360.android.navigation.groups.mygroups.MyGroupsContract
import com.m360.android.navigation.groups.mygroups.model.MyGroupsUiModel
import com.m360.mobile.util.coroutines.Dispatchers
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class MyGroupsPresenter @Inject constructor(
    private val view: MyGroupsContract.View,
    private val uiModelMapper: MyGroupsUiModelMapper,
    private val myGroupsLoader: LoadMyGroupsInteractor
) : MyGroupsContract.Presenter {

    private val presenterJob = SupervisorJob()
    private val uiScope = CoroutineScope(Dispatchers.main + presenterJob)
    /**
     * Delegates.observable calls setUiModel on every set, even when the new value equals the old
     * one.
     */
    private var uiModel: MyGroupsUiModel by Delegates.observable(MyGroupsUiModel.Loading) { _, _, newValue ->
        view.setUiModel(newValue)
    }

    override fun start() {
        uiScope.launch {
            uiModel = MyGroupsUiModel.Loading
            loadAndShowMyGroups(forceRefresh = false)
        }
    }

    private suspend fun loadAndShowMyGroups(forceRefresh: Boolean) {
        when (val response = myGroupsLoader.load(LoadMyGroupsInteractor.Request(forceRefresh))) {
            is LoadMyGroupsInteractor.Response.Success -> setSuccessViewModel(response.groups)
            LoadMyGroupsInteractor.Response.Failure -> uiModel = MyGroupsUiModel.Error
        }
    }

    private fun setSuccessViewModel(groups: List<Group>) {
        // An empty list gives Empty. Otherwise the mapped groups come with loading false, which
        // also clears a refresh indicator.
        uiModel = if (groups.isEmpty()) MyGroupsUiModel.Empty
        else MyGroupsUiModel.Content(uiModelMapper.map(groups), false)
    }

    override fun stop() {
        // This cancels only the children, not presenterJob itself, so a later launch still runs.
        presenterJob.cancelChildren()
    }

    override fun onRefresh() {
        uiScope.launch {
            // A refresh over existing content keeps the list visible with loading true. From any
            // other state it falls back to Loading.
            uiModel = (uiModel as? MyGroupsUiModel.Content)?.copy(loading = true)
                ?: MyGroupsUiModel.Loading
            loadAndShowMyGroups(forceRefresh = true)
        }
    }

}
