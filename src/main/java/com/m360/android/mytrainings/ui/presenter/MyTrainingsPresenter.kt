/*
 * Loads the user's trainings and turns the result into the UI model that the view shows. start and
 * onRefresh each launch a coroutine on uiScope, pick a RefreshMode from network availability, and
 * call loadWorkspace. loadWorkspace sets Loading, runs the interactor, and replaces Loading with
 * Error, an Empty model or mapped Content. The shared state is uiModel, which forwards every
 * assignment to the view. It is also read by getRefreshMode to decide whether a reload must be
 * forced.
 */
package com.m360.android.mytrainings.ui.presenter

import com.m360.android.catalog.core.interactor.catalog.CheckHasCatalogInteractor
import com.m360.android.core.network.interceptor.NetworkChecker
import com.m360.android.mytrainings.core.interactor.GetMyTrainingsInteractor
import com.m360.android.mytrainings.core.interactor.helper.RefreshMode
import com.m360.android.mytrainings.ui.MyTrainingsContract
import com.m360.android.mytrainings.ui.MyTrainingsUiModel
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MyTrainingsPresenter @Inject constructor(
    private val view: MyTrainingsContract.View,
    private val uiScope: CoroutineScope,
    private val getMyTrainings: GetMyTrainingsInteractor,
    private val checkHasCatalogInteractor: CheckHasCatalogInteractor,
    private val myTrainingsUiModelMapper: MyTrainingsUiModelMapper,
    private val networkChecker: NetworkChecker
) : MyTrainingsContract.Presenter {

    /**
     * Delegates.observable calls the callback after every assignment, even one that repeats the
     * current value. So each write here reaches the view. The initial Loading is not pushed until
     * the first assignment.
     */
    private var uiModel by Delegates.observable<MyTrainingsUiModel>(MyTrainingsUiModel.Loading) { _, _, newValue ->
        view.setUiModel(newValue)
    }

    /**
     * Unlike start, a manual refresh always forces an online reload when the network is up,
     * whatever is currently shown.
     */
    override fun onRefresh() {
        uiScope.launch {
            val refreshMode = if (networkChecker.isNetworkAvailable) {
                RefreshMode.OnlineForceRefresh
            } else {
                RefreshMode.Offline
            }
            loadWorkspace(refreshMode)
        }
    }

    override fun start() {
        uiScope.launch {
            val refreshMode = getRefreshMode(networkChecker.isNetworkAvailable)
            loadWorkspace(refreshMode)
        }
    }

    /**
     * This reads uiModel before loadWorkspace overwrites it with Loading, so the call order in
     * start matters. For example, with the network up, a second start after Content or Empty gives
     * OnlineForceRefresh, while a first start from Loading or after Error gives Online.
     */
    private fun getRefreshMode(isNetworkAvailable: Boolean) =
        when {
            isNetworkAvailable.not() -> RefreshMode.Offline
            uiModel is MyTrainingsUiModel.Content || uiModel is MyTrainingsUiModel.Empty -> RefreshMode.OnlineForceRefresh
            else -> RefreshMode.Online
        }

    private suspend fun loadWorkspace(refreshMode: RefreshMode) {
        // Setting Loading before the suspending call keeps the loading state on screen while the
        // interactor runs.
        uiModel = MyTrainingsUiModel.Loading
        uiModel =
            when (val response = getMyTrainings.execute(GetMyTrainingsInteractor.Request(refreshMode))) {
                is GetMyTrainingsInteractor.Response.Success -> {
                    handleSuccess(response)
                }

                is GetMyTrainingsInteractor.Response.Failure -> MyTrainingsUiModel.Error
            }
    }

    private suspend fun handleSuccess(response: GetMyTrainingsInteractor.Response.Success): MyTrainingsUiModel =
        when {
            isEmpty(response) -> {
                // An empty result that came from offline data is shown as Error, not as the empty
                // state, and no catalog check is made.
                if (response.mySessions.isOffline) {
                    MyTrainingsUiModel.Error
                } else {
                    getEmptyUiModel()
                }
            }

            else -> myTrainingsUiModelMapper.map(response)
        }

    /**
     * The response counts as empty only when both sessions and paths are empty. If either has
     * entries, it goes to the mapper.
     */
    private fun isEmpty(response: GetMyTrainingsInteractor.Response.Success) =
        response.mySessions.isEmpty() && response.myPaths.isEmpty()

    private suspend fun getEmptyUiModel() =
        when (val response = checkHasCatalogInteractor.check()) {
            // If the catalog check fails, the call to action is still shown.
            CheckHasCatalogInteractor.Response.Failure -> {
                MyTrainingsUiModel.Empty(isCallToActionVisible = true)
            }

            is CheckHasCatalogInteractor.Response.Success -> {
                MyTrainingsUiModel.Empty(response.hasCatalog)
            }
        }
}
