/*
 * Drives the group members screen. start stores the group id and triggers a load, and onRefresh
 * repeats that load. Each load first marks the model as loading, then launches a coroutine in the
 * caller's UI scope. That coroutine asks the interactor for members of every role and maps the
 * reply into uiModel. User clicks are turned into profile navigation events on a separate flow.
 */
package com.m360.mobile.mygroups.ui.groupmembers

import com.m360.mobile.design.UserUiModel
import com.m360.mobile.group.core.entity.GroupRole
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.mygroups.core.interactor.LoadGroupMembersInteractor
import com.m360.mobile.mygroups.ui.groupmembers.GroupMembersUiModel.Content
import com.m360.mobile.mygroups.ui.groupmembers.GroupMembersUiModel.Error
import com.m360.mobile.mygroups.ui.groupmembers.GroupMembersUiModel.Loading
import com.m360.mobile.navigation.UserNavigation.Profile
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class GroupMembersPresenter(
    uiScope: CoroutineScope,
    private val memberLoader: LoadGroupMembersInteractor,
    private val uiModelMapper: GroupMembersUiModelMapper,
) : CoroutineScope by uiScope {

    /**
     * Set only by start, so calling onRefresh before start fails when the launched coroutine reads
     * it.
     */
    private lateinit var groupId: Id<IGroup>

    private val _uiModel = MutableStateFlow<GroupMembersUiModel>(Loading)
    val uiModel = KmpStateFlow(_uiModel)

    private val _navigation = MutableSharedFlow<Profile>()
    val navigation = KmpFlow(_navigation)

    fun start(groupId: Id<IGroup>) {
        this.groupId = groupId

        loadAndShowMembers(forceRefresh = false)
    }

    fun onRefresh() =
        loadAndShowMembers(forceRefresh = true)

    private fun loadAndShowMembers(forceRefresh: Boolean) {
        setLoadingUiModel()

        // A running load is not cancelled when another starts, so if two overlap, the one that
        // finishes last decides the model.
        launch {
            val request = LoadGroupMembersInteractor.Request(
                groupId = groupId,
                roles = GroupRole.entries,
                freshness = when (forceRefresh) {
                    true -> Duration.ZERO
                    false -> 7.toDuration(DurationUnit.DAYS)
                },
            )
            _uiModel.value = when (val response = memberLoader.load(request)) {
                is LoadGroupMembersInteractor.Response.Success ->
                    uiModelMapper.map(response.users)

                is LoadGroupMembersInteractor.Response.Failure ->
                    Error
            }
        }
    }

    /**
     * Keeps current content on screen with loading set, so Content(users, false) becomes
     * Content(users, true), while Loading, Empty or Error become Loading.
     */
    private fun setLoadingUiModel() {
        _uiModel.value = (_uiModel.value as? Content)
            ?.copy(loading = true)
            ?: Loading
    }

    fun onUserClick(userUiModel: UserUiModel) {
        // emit is a suspending call, so it runs in its own coroutine on the UI scope.
        launch {
            _navigation.emit(Profile(userUiModel.id))
        }
    }
}
