/*
 * Shows or hides the forum's automated translation setting through a state flow that starts as
 * Hidden. start loads the current status once, and updateAutomatedTranslation sends a new one.
 * Both launch in the given scope and turn each interactor response into Hidden or Visible, with
 * any failure hiding the setting.
 */
package com.m360.mobile.forum.ui.forum.presenter

import com.m360.mobile.forum.core.interactor.ForumAutomatedTranslationStatusInteractor
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ForumAutomatedTranslationSettingPresenter(
    coroutineScope: CoroutineScope,
    private val forumAutomatedTranslationStatusInteractor: ForumAutomatedTranslationStatusInteractor,
) : CoroutineScope by coroutineScope {

    private val _uiModel: MutableStateFlow<ForumAutomatedTranslationSettingUiModel> =
        MutableStateFlow(ForumAutomatedTranslationSettingUiModel.Hidden)
    /**
     * Read-only view of the state: observers see Hidden until a launched load or update finishes.
     */
    val uiModel: KmpStateFlow<ForumAutomatedTranslationSettingUiModel> = KmpStateFlow(_uiModel)

    /**
     * Each call launches a separate load, so calling it twice asks the interactor twice.
     */
    fun start() {
        launch {
            _uiModel.update { isSettingDisabled() }
        }
    }

    private suspend fun isSettingDisabled(): ForumAutomatedTranslationSettingUiModel {
        return when (val response = forumAutomatedTranslationStatusInteractor.isDisabled()) {
            is ForumAutomatedTranslationStatusInteractor.Response.Success -> response.toUiModel()
            // The setting is hidden when its status can't be loaded
            is ForumAutomatedTranslationStatusInteractor.Response.Failure -> ForumAutomatedTranslationSettingUiModel.Hidden
        }
    }

    /**
     * Returns the Job so callers can wait for or cancel it. A failed update hides a setting that
     * was visible before.
     */
    fun updateAutomatedTranslation(isDisabled: Boolean): Job = launch {
        _uiModel.update {
            when (val response = forumAutomatedTranslationStatusInteractor.update(isDisabled)) {
                is ForumAutomatedTranslationStatusInteractor.Response.Success -> response.toUiModel()
                is ForumAutomatedTranslationStatusInteractor.Response.Failure -> ForumAutomatedTranslationSettingUiModel.Hidden
            }
        }
    }

    /**
     * isHidden wins over isDisabled. For example, isHidden false with isDisabled true gives
     * Visible(true).
     */
    private fun ForumAutomatedTranslationStatusInteractor.Response.Success.toUiModel(): ForumAutomatedTranslationSettingUiModel =
        when {
            isHidden -> ForumAutomatedTranslationSettingUiModel.Hidden
            else -> ForumAutomatedTranslationSettingUiModel.Visible(isDisabled)
        }
}
