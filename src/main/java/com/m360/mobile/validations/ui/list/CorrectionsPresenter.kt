/*
 * Loads the user's corrections through the interactor and turns them into screen states published
 * on a state flow that begins at Loading. Taps on rows go out as navigation events on a separate
 * flow. All work is launched in the UI scope passed in, and nothing loads until start, refresh or
 * onRetry is called. Refresh keeps existing content on screen with a refreshing flag, retry drops
 * back to Loading, and both then reload.
 */
package com.m360.mobile.validations.ui.list

import com.m360.mobile.design.Colors
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings
import com.m360.mobile.validations.core.entity.Correction
import com.m360.mobile.validations.core.interactor.GetCorrectionsInteractor
import com.m360.mobile.validations.ui.CorrectionsNavigation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class CorrectionsPresenter(
    uiScope: CoroutineScope,
    private val correctionsInteractor: GetCorrectionsInteractor,
    private val userImageFactory: UserImageFactory,
    private val errorUiModelMapper: ErrorUiModelMapper
) : CoroutineScope by uiScope {

    private val _uiModel = MutableStateFlow<CorrectionsUiModel>(CorrectionsUiModel.Loading)
    val uiModel = KmpStateFlow(_uiModel)

    /**
     * This flow has no replay, so a navigation event emitted while nothing collects is dropped
     * rather than kept for a later collector.
     */
    private val _navigation = MutableSharedFlow<CorrectionsNavigation>()
    val navigation = KmpFlow(_navigation)

    fun start() = fetchCorrections()

    fun refresh() {
        // Only Content gets the refreshing flag, and Loading, Empty and Error stay as they are
        // while the reload runs.
        _uiModel.update { oldValue ->
            when (oldValue) {
                is CorrectionsUiModel.Content -> oldValue.copy(isRefreshing = true)
                else -> oldValue
            }
        }
        fetchCorrections()
    }

    fun onRetry() {
        _uiModel.value = CorrectionsUiModel.Loading
        fetchCorrections()
    }

    fun onCorrectionSelected(elementId: String) = launch {
        _navigation.emit(CorrectionsNavigation.LearnerCorrection(elementId))
    }

    private fun fetchCorrections() {
        // Each call starts its own coroutine, and if several overlap, whichever finishes last
        // decides the state.
        launch {
            val response = correctionsInteractor.execute()
            _uiModel.value = response.toUiModel()
        }
    }

    private fun GetCorrectionsInteractor.Response.toUiModel() = when (this) {
        is GetCorrectionsInteractor.Response.Failure -> CorrectionsUiModel.Error(
            error = errorUiModelMapper.mapError(error)
        )
        is GetCorrectionsInteractor.Response.Success -> {
            // Corrections whose corrector is missing from the users map are dropped here, which
            // keeps getValue below from throwing.
            val correctionsUiModels = corrections
                .filter { users.containsKey(it.correctorId?.raw.orEmpty()) }
                .map { it.toUiModel(users) }
            // An empty list, including one emptied by the filter above, shows Empty instead of a
            // Content with no rows.
            if (correctionsUiModels.isEmpty()) CorrectionsUiModel.Empty
            else CorrectionsUiModel.Content(correctionsUiModels, isRefreshing = false)
        }
    }

    private fun Correction.toUiModel(users: Map<String, User>): OpenQuestionUiModel {
        val corrector: User = users.getValue(correctorId?.raw.orEmpty())
        // Success picks the checkmark, failure the red cross, and a null result the refresh icon
        // with the waiting colour.
        val (correctionMarkResId, correctionMarkColorRes) = when (isSuccess) {
            true -> Drawables.getRes("ic_checkmark") to Colors.correctAnswer
            false -> Drawables.getRes("ic_cross_red") to Colors.wrongAnswer
            null -> Drawables.getRes("ic_refresh") to Colors.waitingAnswer
        }

        return OpenQuestionUiModel(
            elementId = id,
            title = questionTitle,
            userName = corrector.name.orEmpty(),
            userImage = userImageFactory.getPortrait(corrector.id),
            subtitlePrefix = Strings.get("correction_reviewed_by"),
            resultIcon = correctionMarkResId,
            resultIconColor = correctionMarkColorRes,
        )
    }
}
