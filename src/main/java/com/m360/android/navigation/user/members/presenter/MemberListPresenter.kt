/*
 * Loads a container's members for every role and publishes each state change to the view. start
 * stores the container id and must run before onRefresh, because the launched coroutine reads the
 * lateinit field. Each load first shows a loading state. The interactor response then replaces it
 * with mapped content, Empty or Error.
 */
package com.m360.android.navigation.user.members.presenter

import com.m360.android.core.role.core.entity.Role
import com.m360.android.core.user.core.interactor.LoadMembersInteractor
import com.m360.android.navigation.user.members.MemberListContract
import com.m360.android.navigation.user.members.model.MemberListUiModel
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MemberListPresenter @Inject constructor(
        private val view: MemberListContract.View,
        private val uiScope: CoroutineScope,
        private val memberLoader: LoadMembersInteractor,
        private val uiModelMapper: MemberListUiModelMapper
) : MemberListContract.Presenter {

    private lateinit var containerId: String

    /**
     * Every assignment, even of an equal value, is forwarded to the view, but the initial Loading
     * is never sent by itself.
     */
    private var uiModel by Delegates.observable<MemberListUiModel>(MemberListUiModel.Loading) { _, _, newValue -> view.setUiModel(newValue) }

    override fun start(containerId: String) {
        this.containerId = containerId

        loadAndShowMembers(false)
    }

    override fun onRefresh() {
        loadAndShowMembers(true)
    }

    private fun loadAndShowMembers(forceRefresh: Boolean) {
        setLoadingUiModel()

        uiScope.launch {

            val request = LoadMembersInteractor.Request(
                    containerId = containerId,
                    roles = Role.values().toList(),
                    forceRefresh = forceRefresh
            )

            uiModel = when (val response = memberLoader.load(request)) {
                is LoadMembersInteractor.Response.Success -> uiModelMapper.map(response.users)
                LoadMembersInteractor.Response.Failure -> MemberListUiModel.Error
            }
        }
    }

    private fun setLoadingUiModel() {
        // During a refresh this keeps the current content visible with loading = true; from any
        // other state it falls back to full-screen Loading.
        uiModel = (uiModel as? MemberListUiModel.Content)?.copy(loading = true) ?: MemberListUiModel.Loading
    }
}
