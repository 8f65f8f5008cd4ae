/*
 * Loads one user's achievements summary and exposes it as observable UI state. start launches a
 * coroutine in the injected scope that calls the interactor. A success is turned into UI state by
 * the summary mapper, and a failure is wrapped in an Error built by the error mapper. Either
 * result replaces the Loading value the flow starts with.
 */
package com.m360.mobile.achievements.ui.summary.presenter

import com.m360.mobile.achievements.core.interactor.GetAchievementsSummaryInteractor
import com.m360.mobile.achievements.ui.summary.mapper.AchievementsSummaryUiModelMapper
import com.m360.mobile.achievements.ui.summary.model.AchievementsSummaryUiModel
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AchievementsSummaryPresenter(
    coroutineScope: CoroutineScope,
    private val mapper: AchievementsSummaryUiModelMapper,
    private val errorUiModelMapper: ErrorUiModelMapper,
    private val getAchievements: GetAchievementsSummaryInteractor,
) : CoroutineScope by coroutineScope {

    /**
     * Starting at Loading means observers see a loading state until the first fetch completes.
     */
    private val _uiModel = MutableStateFlow<AchievementsSummaryUiModel>(AchievementsSummaryUiModel.Loading)
    val uiModel: KmpStateFlow<AchievementsSummaryUiModel> = KmpStateFlow(_uiModel)

    fun start(userId: String) {
        fetchAchievements(userId)
    }

    /**
     * Each call launches an independent coroutine, so repeated start calls race and whichever
     * finishes last sets the state.
     */
    private fun fetchAchievements(userId: String) = launch {
        val result = getAchievements.execute(GetAchievementsSummaryInteractor.Request(userId))
        _uiModel.value = when (result) {
            is GetAchievementsSummaryInteractor.Response.Success -> mapper.map(result.achievements)
            is GetAchievementsSummaryInteractor.Response.Failure -> AchievementsSummaryUiModel.Error(
                errorUiModelMapper.mapError(result.error),
            )
        }
    }
}
