/*
 * Drives a group-picking screen: it keeps the loaded groups, the search text, and the selected and
 * selectable group ids, and rebuilds a Content model through the mapper after each user action.
 * Call start first; it seeds the selection and begins the first load. Toggling a group asks the
 * interactor again with the new selection, which updates which groups stay selectable. onNext
 * sends the chosen ids on the navigation flow.
 */
package com.m360.mobile.challenge.ui.creation.groups.presenter

import com.m360.mobile.challenge.core.interactor.GetChallengeCreationGroupsInteractor
import com.m360.mobile.challenge.core.interactor.GetChallengeCreationGroupsInteractor.Request
import com.m360.mobile.challenge.core.interactor.GetChallengeCreationGroupsInteractor.Response
import com.m360.mobile.challenge.ui.creation.ChallengeCreationGroupsNavigation
import com.m360.mobile.challenge.ui.creation.groups.model.ChallengeCreationGroupsUiModel
import com.m360.mobile.challenge.ui.creation.groups.model.ChallengeCreationGroupsUiModel.Failure
import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class ChallengeCreationGroupsPresenter(
    uiScope: CoroutineScope,
    private val uiModelMapper: ChallengeCreationGroupsUiModelMapper,
    private val getGroups: GetChallengeCreationGroupsInteractor,
) : CoroutineScope by uiScope {

    private var groups: List<Group> = emptyList()
    /**
     * Ids from the latest interactor response for the current selection; a tap on any group
     * outside this list shows the warning instead of toggling it.
     */
    private var selectableGroupIds: List<Id<IGroup>> = emptyList()
    private var searchText = ""

    private var _selectedGroupIds = mutableListOf<Id<IGroup>>()
    val selectedGroupIds: List<Id<IGroup>>
        get() = _selectedGroupIds

    fun start(selectedGroupIds: List<Id<IGroup>>) {
        // The ids are copied into a new mutable list, so later toggles never change the caller's
        // list.
        _selectedGroupIds = selectedGroupIds.toMutableList()
        refreshGroups()
    }

    /**
     * This is built during construction, before start runs, so the mapper gets empty lists and the
     * screen begins as an empty loading Content.
     */
    private val _uiModel = MutableStateFlow<ChallengeCreationGroupsUiModel>(
        createUiModel().copy(
            isLoading = true,
        ),
    )
    val uiModel = KmpStateFlow(_uiModel)

    private val _groupsValidatedNavigation = MutableSharedFlow<ChallengeCreationGroupsNavigation>()
    val groupsValidatedNavigation = KmpFlow(_groupsValidatedNavigation)

    fun onSearchTextChanged(searchText: String) {
        this.searchText = searchText
        _uiModel.value = createUiModel()
    }

    fun onGroupSelectionChanged(groupId: Id<IGroup>) {
        val currentUiModel = _uiModel.value
        // Taps are ignored after a Failure or while loading, because selectableGroupIds may still
        // be out of date.
        if (currentUiModel !is ChallengeCreationGroupsUiModel.Content) return
        if (currentUiModel.isLoading) return

        if (groupId !in selectableGroupIds) {
            _uiModel.value = currentUiModel.copy(
                isIncompatibleGroupWarningVisible = true,
            )
            return
        }

        // This toggles the id: remove returns false when the id is absent, so the id is then
        // added. For example, [a] plus a tap on b gives [a, b], and a second tap on b gives [a]
        // again.
        if (!_selectedGroupIds.remove(groupId)) {
            _selectedGroupIds.add(groupId)
        }
        // No loading state is shown, so the current list stays on screen until the response
        // replaces the model with the new selection.
        refreshGroups(showLoading = false)
    }

    fun onRetry() {
        refreshGroups()
    }

    private fun refreshGroups(showLoading: Boolean = true) {
        if (showLoading) {
            _uiModel.value = createUiModel().copy(
                isLoading = true,
            )
        }
        launch {
            val response = getGroups.get(Request(_selectedGroupIds))
            // A failure replaces the whole content; onRetry reloads and shows loading again.
            _uiModel.value = when (response) {
                is Response.Failure -> Failure

                is Response.Success -> {
                    // The displayed list is only replaced when nothing is selected or nothing was loaded yet
                    if (_selectedGroupIds.isEmpty() || groups.isEmpty()) {
                        groups = response.groups
                    }
                    // The selectable ids are replaced on every success, even when the displayed
                    // list is kept.
                    selectableGroupIds = response.groups.map { it.id }
                    createUiModel()
                }
            }
        }
    }

    private fun createUiModel(): ChallengeCreationGroupsUiModel.Content {
        // This always returns isLoading and the warning as false; callers use copy to change them.
        return uiModelMapper.map(groups, searchText, _selectedGroupIds, selectableGroupIds)
    }

    fun onNext() {
        launch {
            // An empty selection emits nothing. emit suspends, so it runs in a coroutine.
            if (selectedGroupIds.isNotEmpty()) {
                _groupsValidatedNavigation.emit(ChallengeCreationGroupsNavigation(selectedGroupIds))
            }
        }
    }

    /**
     * Only the warning flag is cleared, so search and selection stay as they are.
     */
    fun onIncompatibleGroupWarningShown() {
        val currentUiModel = _uiModel.value
        if (currentUiModel !is ChallengeCreationGroupsUiModel.Content) return
        _uiModel.value = currentUiModel.copy(
            isIncompatibleGroupWarningVisible = false,
        )
    }
}
