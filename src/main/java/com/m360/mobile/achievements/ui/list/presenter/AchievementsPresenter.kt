/*
 * Loads a user's achievements and exposes them as a state flow that starts at Loading and switches
 * to the mapped content, or to Error, when the interactor answers. start must be called first,
 * because it stores the user id that the retry path reuses. A click on an achievement is reported
 * to analytics and then emitted as a one-off navigation event.
 */
package com.m360.mobile.achievements.ui.list.presenter

import com.m360.mobile.achievements.core.boundary.AchievementsAnalytics
import com.m360.mobile.achievements.core.interactor.GetAchievementsInteractor
import com.m360.mobile.achievements.ui.list.mapper.AchievementsUiModelMapper
import com.m360.mobile.achievements.ui.list.model.AchievementUiModel
import com.m360.mobile.achievements.ui.list.model.AchievementsNavigation
import com.m360.mobile.achievements.ui.list.model.AchievementsUiModel
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AchievementsPresenter(
    coroutineScope: CoroutineScope,
    private val mapper: AchievementsUiModelMapper,
    private val getAchievements: GetAchievementsInteractor,
    private val analytics: AchievementsAnalytics,
) : CoroutineScope by coroutineScope {

    /**
     * Only start sets this, so calling onTryAgainClick before start reads it uninitialised and
     * throws.
     */
    private lateinit var userId: String
    private val _uiModel: MutableStateFlow<AchievementsUiModel> = MutableStateFlow(
        AchievementsUiModel.Loading,
    )
    val uiModel: KmpStateFlow<AchievementsUiModel> = KmpStateFlow(_uiModel)

    private val _navigation: MutableSharedFlow<AchievementsNavigation> = MutableSharedFlow()
    val navigation: KmpFlow<AchievementsNavigation> = KmpFlow(_navigation)

    fun start(userId: String) {
        this.userId = userId
        fetchAchievements(userId)
    }

    /**
     * Each call launches a new coroutine in the injected scope and does not cancel earlier ones,
     * so when calls overlap the last one to finish sets the model.
     */
    private fun fetchAchievements(userId: String): Job = launch {
        val model = when (val result = getAchievements.execute(GetAchievementsInteractor.Request(userId))) {
            is GetAchievementsInteractor.Response.Success -> mapper.map(result.achievements)
            is GetAchievementsInteractor.Response.Failure -> AchievementsUiModel.Error
        }
        _uiModel.value = model
    }

    fun onTryAgainClick(): Job = fetchAchievements(userId)

    fun onAchievementClicked(
        achievement: AchievementUiModel,
    ): Job = launch {
        analytics.onAchievementClicked(
            type = achievement.type,
            target = achievement.target,
        )
        // The shared flow keeps no replay, so the event reaches only collectors that are active
        // when it is emitted.
        _navigation.emit(AchievementsNavigation)
    }
}
