/*
 * Listens to the achievement event stream in the given scope and republishes each event as a UI
 * model: increments become toasts and milestones become popups. start launches the collection,
 * restart cancels the running one before starting again, and observers read results through
 * uiModel.
 */
package com.m360.mobile.achievements.ui.update.presenter

import com.m360.mobile.achievements.core.interactor.SubscribeForAchievementsInteractor
import com.m360.mobile.achievements.ui.update.AchievementsUpdateUiModel
import com.m360.mobile.achievements.ui.update.popup.AchievementsPopupUiModelMapper
import com.m360.mobile.achievements.ui.update.toast.AchievementsToastUiModelMapper
import com.m360.mobile.util.coroutines.KmpOptionalFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class AchievementsUpdatePresenter(
    private val scope: CoroutineScope,
    internal val toastMapper: AchievementsToastUiModelMapper,
    internal val popupMapper: AchievementsPopupUiModelMapper,
    private val subscribeForAchievements: SubscribeForAchievementsInteractor,
) {

    /**
     * Holds the collection launched by the latest start so that restart can cancel it.
     */
    private var job: Job? = null

    /**
     * With no replay and no buffer, emit waits until every active collector takes the value, and
     * values emitted while nobody collects are dropped.
     */
    internal val _uiModel = MutableSharedFlow<AchievementsUpdateUiModel?>()
    val uiModel = KmpOptionalFlow(_uiModel)

    fun start() {
        job = scope.launch {
            with(subscribeForAchievements.getEventFlow()) {
                collect { response ->
                    val uiModel: AchievementsUpdateUiModel? = when (response) {
                        is SubscribeForAchievementsInteractor.Response.Increment -> {
                            toastMapper.map(response.achievement)
                        }

                        is SubscribeForAchievementsInteractor.Response.Milestone -> {
                            popupMapper.map(response.achievement, response.userName)
                        }
                    }
                    _uiModel.emit(uiModel)
                }
            }
        }
    }

    fun restart() {
        // Cancelling first keeps two collections from emitting each event twice.
        job?.cancel()
        start()
    }

    fun onToastDismiss() {

    }

    fun onPopupDismiss() {

    }

}
