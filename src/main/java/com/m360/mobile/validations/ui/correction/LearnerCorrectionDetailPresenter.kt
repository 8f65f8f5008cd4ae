/*
 * Presents a learner's view of one correction, exposing a UI state flow and a one-shot navigation
 * flow. `start` loads the correction through the interactor and publishes a loading, content or
 * error model. The other actions act only while the state is `Content`: they read its ids to emit
 * a retry or forum navigation, or change the visible page.
 */
package com.m360.mobile.validations.ui.correction

import com.m360.mobile.forum.navigation.ForumNavigation
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.player.navigation.PlayerRetryNavigation
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.validations.core.interactor.GetCorrectionInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * All coroutines are launched in the given `uiScope`, so they are cancelled together with that
 * scope.
 */
internal class LearnerCorrectionDetailPresenter(
    uiScope: CoroutineScope,
    private val uiModelMapper: LearnerCorrectionDetailUiModelMapper,
    private val interactor: GetCorrectionInteractor,
) : CoroutineScope by uiScope {

    /**
     * Loading is the initial value, so collectors see a loading state before `start` is called.
     */
    private val _uiModel = MutableStateFlow<CorrectionDetailUiModel>(CorrectionDetailUiModel.Loading)
    val uiModel = KmpStateFlow<CorrectionDetailUiModel>(_uiModel)

    /**
     * This flow has no replay or buffer, so an emit with no active collector is dropped and is not
     * delivered later.
     */
    private val _navigation = MutableSharedFlow<Navigation>()
    val navigation = KmpFlow<Navigation>(_navigation)

    fun start(correctionId: String, forceRefresh: Boolean) {
        // Loading is set again on each call, so a refresh or a second start shows loading until
        // the new response replaces it.
        _uiModel.value = CorrectionDetailUiModel.Loading
        launch {
            val response = interactor.execute(GetCorrectionInteractor.Request(correctionId, forceRefresh))
            _uiModel.value = when (response) {
                is GetCorrectionInteractor.Response.Success -> uiModelMapper.map(response)
                is GetCorrectionInteractor.Response.Failure -> uiModelMapper.map(response.error)
            }
        }
    }

    fun retry(correctionId: String, onRetried: () -> Unit = {}) {
        // While loading or in error, the call does nothing. Otherwise the element and course ids
        // are taken from the current content.
        val content = _uiModel.value as? CorrectionDetailUiModel.Content ?: return
        launch {
            _navigation.emit(
                PlayerRetryNavigation.ResponseRetry(
                    correctionId = correctionId,
                    elementId = content.courseElementId.raw,
                    courseId = content.courseId.raw,
                    onRetried = onRetried,
                ),
            )
        }
    }

    /**
     * The page index is stored as given, with no bounds check against the number of submissions.
     */
    fun onPageChange(page: Int) {
        val uiModel = _uiModel.value as? CorrectionDetailUiModel.Content ?: return
        _uiModel.value = uiModel.copy(currentPage = page)
    }

    fun onForumClick() {
        val uiModel = _uiModel.value as? CorrectionDetailUiModel.Content ?: return
        // Without an answer id there is nothing to open, so the click is ignored.
        val answerId = uiModel.answerId ?: return
        launch {
            _navigation.emit(
                ForumNavigation.Collection(
                    collectionType = "Responses",
                    collectionId = answerId.raw,
                    null,
                ),
            )
        }
    }

}
