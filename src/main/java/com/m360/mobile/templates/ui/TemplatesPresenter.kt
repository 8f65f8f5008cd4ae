/*
 * Loads the templates for one question into a UI state flow and reports the user's choice through
 * a navigation flow. start sets the Empty, Content or Error state from the fetch result. Picking a
 * row shows Loading, tries to count one usage, then emits the template text, while cancel emits
 * Cancel. All work runs as coroutines in the given UI scope.
 */
package com.m360.mobile.templates.ui

import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.templates.core.interactor.GetTemplatesInteractor
import com.m360.mobile.templates.core.interactor.IncrementTemplateUsageInteractor
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.log.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TemplatesPresenter(
    uiScope: CoroutineScope,
    val getTemplatesInteractor: GetTemplatesInteractor,
    val incrementTemplateUsageInteractor: IncrementTemplateUsageInteractor,
    val templateUiModelMapper: TemplateUiModelMapper,
    val errorUiModelMapper: ErrorUiModelMapper,
) : CoroutineScope by uiScope {

    /**
     * Starts as Loading, so the view shows progress until the load that start launches finishes.
     */
    private val _uiModel = MutableStateFlow<TemplatesUiModel>(TemplatesUiModel.Loading)
    val uiModel: KmpStateFlow<TemplatesUiModel> = KmpStateFlow(_uiModel)

    /**
     * It has no replay or buffer, so a result emitted while nothing collects is dropped, and emit
     * waits for slow collectors.
     */
    private val _resultNavigation = MutableSharedFlow<TemplatesResultNavigation>()
    val resultNavigation: KmpFlow<TemplatesResultNavigation> = KmpFlow(_resultNavigation)

    fun start(questionId: String) {
        launch {
            when (val response = getTemplatesInteractor.execute(questionId)) {
                is GetTemplatesInteractor.Response.Success -> {
                    _uiModel.update {
                        // An author missing from response.users gives a null name, which the
                        // mapper turns into an empty label.
                        val items = response.templates.map { template ->
                            templateUiModelMapper.map(template, response.users[template.author]?.name)
                        }
                        when {
                            // A successful response with zero templates shows Empty instead of an
                            // empty list.
                            items.isEmpty() -> TemplatesUiModel.Empty
                            else -> TemplatesUiModel.Content(items)
                        }
                    }
                }
                is GetTemplatesInteractor.Response.Failure -> _uiModel.update {
                    TemplatesUiModel.Error(errorUiModelMapper.mapError(response.error))
                }
            }
        }
    }

    fun onCancel() {
        launch {
            _resultNavigation.emit(TemplatesResultNavigation.Cancel)
        }
    }

    fun onTemplateSelected(item: TemplatesUiModel.Content.Item) {
        launch {
            // The view shows progress while the usage count is sent.
            _uiModel.update { TemplatesUiModel.Loading }

            val result = incrementTemplateUsageInteractor.execute(item.id)
            if (result is IncrementTemplateUsageInteractor.Response.Failure) {
                // A failed usage count does not prevent the template from being used
                val printer = Logger.printer
                // The failure is logged only when a printer is set and accepts warnings; otherwise
                // it is dropped.
                if (printer != null && printer.isLoggable(Logger.Level.WARN)) {
                    printer.log(
                        Logger.Level.WARN,
                        with(Logger) { this@TemplatesPresenter.outerClassSimpleNameInternalOnlyDoNotUseKThxBye() },
                        result.error,
                        "Could not increment usage of corrections template ${item.id}",
                    )
                }
            }

            // This runs whether or not the usage count succeeded, and passes back only the
            // template text.
            _resultNavigation.emit(TemplatesResultNavigation.Template(item.template))
        }
    }
}
