/*
 * Loads the user's programs and drives the view through states. Every assignment to the observed
 * uiModel property is pushed to the view, so each load shows Loading and then content, an empty
 * state or an error. Start and refresh launch the same load in the injected scope, and a refresh
 * forces fetching only when the network is up.
 */
package com.m360.android.navigation.myprograms.presenter

import com.m360.android.catalog.core.interactor.catalog.CheckHasCatalogInteractor
import com.m360.android.core.utils.network.NetworkUtils
import com.m360.android.core.workspace.core.interactor.GetMyProgramsInteractor
import com.m360.android.navigation.myprograms.MyProgramsContract
import com.m360.android.navigation.myprograms.model.MyProgramsUiModel

import javax.inject.Inject

import kotlin.properties.Delegates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MyProgramsPresenter @Inject constructor(
    private val view: MyProgramsContract.View,
    private val uiScope: CoroutineScope,
    private val getMyPrograms: GetMyProgramsInteractor,
    private val checkHasCatalogInteractor: CheckHasCatalogInteractor,
    private val myProgramsUiModelMapper: MyProgramsUiModelMapper,
) : MyProgramsContract.Presenter {

    /**
     * Assigning this property is the only path to view.setUiModel. The initial Loading value is
     * not pushed; only later assignments are.
     */
    private var uiModel: MyProgramsUiModel by Delegates.observable(
        MyProgramsUiModel.Loading
    ) { _, _, newUiModel -> view.setUiModel(newUiModel) }

    override fun onRefresh() {
        uiScope.launch {
            loadWorkspace(true)
        }
    }

    override fun start() {
        uiScope.launch {
            loadWorkspace(false)
        }
    }

    private suspend fun loadWorkspace(refresh: Boolean) {
        uiModel = MyProgramsUiModel.Loading
        val isNetworkAvailable = NetworkUtils.isNetworkAvailable
        // A refresh while offline falls back to a normal, unforced load. For example, refresh=true
        // with no network gives offline=true and forceRefresh=false.
        val refreshPrograms =
            (refresh && isNetworkAvailable)

        val request = GetMyProgramsInteractor.Request(
            offline = !isNetworkAvailable,
            forceRefresh = refreshPrograms,
        )
        uiModel = when (val response = getMyPrograms.execute(request)) {
            is GetMyProgramsInteractor.Response.Success ->
                if (!response.workspace.isEmpty())
                    myProgramsUiModelMapper.map(response.workspace, response.isOffline)
                else
                    getEmptyUiModel()

            is GetMyProgramsInteractor.Response.Failure -> MyProgramsUiModel.Error
        }
    }

    // Without a known catalog state the call to action stays visible.
    private suspend fun getEmptyUiModel(): MyProgramsUiModel.Empty =
        when (val response = checkHasCatalogInteractor.check()) {
            is CheckHasCatalogInteractor.Response.Success -> MyProgramsUiModel.Empty(response.hasCatalog)
            CheckHasCatalogInteractor.Response.Failure -> MyProgramsUiModel.Empty(true)
        }

    override fun onTrainingAddedToFavorite(programId: String) {
    }

    override fun onTrainingRemovedFromFavorite(programId: String) {
    }
}
