/*
 * Drives the My Groups screen. start and onRefresh launch coroutines in the injected UI scope that
 * ask LoadMyGroupsInteractor for the groups and turn its response into a MyGroupsUiModel state
 * held in a state flow. Group clicks become navigation events on a separate shared flow. Both
 * flows are exposed through KmpStateFlow and KmpFlow wrappers.
 */
package com.m360.mobile.mygroups.ui.mygroups

import com.m360.mobile.design.GroupUiModel
import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.mygroups.core.interactor.LoadMyGroupsInteractor
import com.m360.mobile.navigation.GroupNavigation
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class MyGroupsPresenter(
    uiScope: CoroutineScope,
    private val uiModelMapper: MyGroupsUiModelMapper,
    private val myGroupsLoader: LoadMyGroupsInteractor
) : CoroutineScope by uiScope {

    private val _uiModel = MutableStateFlow<MyGroupsUiModel>(MyGroupsUiModel.Loading)
    var uiModel = KmpStateFlow(_uiModel)

    private val _navigation = MutableSharedFlow<Navigation>()
    val navigation = KmpFlow(_navigation)

    fun start() {
        launch {
            // start always resets to full Loading, even if content is already shown.
            _uiModel.update { MyGroupsUiModel.Loading }
            loadAndShowMyGroups(forceRefresh = false)
        }
    }

    private suspend fun loadAndShowMyGroups(forceRefresh: Boolean) {
        // A forced refresh sends a 3-second timeout in the request, while a normal start sends 7
        // days.
        val timeout = if (forceRefresh) 3.seconds else 7.days
        val request = LoadMyGroupsInteractor.Request(timeout)
        when (val response = myGroupsLoader.load(request)) {
            is LoadMyGroupsInteractor.Response.Success -> {
                setSuccessViewModel(response.groups)
            }

            LoadMyGroupsInteractor.Response.Failure -> {
                // On failure the state is replaced with Error, which drops any list that was
                // visible during a refresh.
                _uiModel.update { MyGroupsUiModel.Error }
            }
        }
    }

    private fun setSuccessViewModel(groups: List<Group>) {
        // An empty list yields Empty rather than Content. Content is built with loading false,
        // which ends any refresh indicator that onRefresh set.
        _uiModel.value = if (groups.isEmpty()) {
            MyGroupsUiModel.Empty
        } else {
            MyGroupsUiModel.Content(uiModelMapper.map(groups), false)
        }
    }

    fun onRefresh() {
        launch {
            val content = _uiModel.value as? MyGroupsUiModel.Content
            // A visible list stays on screen with loading set to true. From Loading, Empty or
            // Error, the screen falls back to full Loading.
            _uiModel.value = content?.copy(loading = true) ?: MyGroupsUiModel.Loading
            loadAndShowMyGroups(forceRefresh = true)
        }
    }

    fun onGroupClick(group: GroupUiModel) {
        launch {
            // This shared flow has no replay, so a click emitted while nothing collects navigation
            // is lost.
            _navigation.emit(GroupNavigation.Group(group.groupId))
        }
    }
}
