/*
 * Loads the correction for one true/false course element and pushes it to the view as a UI state.
 * start launches a coroutine on the injected scope and asks GetCorrectionInteractor for the
 * question, the user's answer and the correction. A success is mapped through
 * TrueFalseCorrectionUiModelMapper, and a failure becomes a localized error message. Every
 * assignment to uiModel is forwarded to the view, so the stored state and the screen stay in step.
 * onNext hands navigation to the course player.
 */
package com.m360.android.player.courseelements.ui.truefalse.correction.presenter

import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.player.courseelements.core.entity.AnswerEntity
import com.m360.android.player.courseelements.core.entity.CorrectionEntity
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseelements.core.interactor.GetCorrectionInteractor
import com.m360.android.player.courseelements.ui.toStringRes
import com.m360.android.player.courseelements.ui.truefalse.correction.TrueFalseCorrectionContract
import com.m360.android.player.courseplayer.ui.content.CoursePlayerContentContract
import com.m360.android.util.ui.UiState
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TrueFalseCorrectionPresenter @Inject constructor(
    uiScope: CoroutineScope,
    private val view: TrueFalseCorrectionContract.View,
    private val navigator: CoursePlayerContentContract.Navigator,
    private val uiModelMapper: TrueFalseCorrectionUiModelMapper,
    private val getCorrection: GetCorrectionInteractor,
    private val resources: ResourcesRepository
) : TrueFalseCorrectionContract.Presenter,
    CoroutineScope by uiScope {

    /**
     * Starts as Loading. The setter pushes each new state to the view, so code here changes the
     * screen only by assigning this property.
     */
    private var uiModel: UiState<TrueFalseCorrectionContract.UiModel> = UiState.Loading
        set(value) {
            field = value
            view.setUiState(value)
        }

    override fun start(courseElementId: String) {
        launch {
            val response = getCorrection.execute(
                GetCorrectionInteractor.Request(
                    courseElementId
                )
            )
            uiModel = when (response) {
                is GetCorrectionInteractor.Response.Success -> {
                    // Precondition: the interactor must return TrueFalse variants for this
                    // element. Any other variant makes these casts throw a ClassCastException
                    // inside the coroutine.
                    val question = response.question as CourseElementEntity.Question.TrueFalse
                    val userAnswer = response.userAnswer.content as AnswerEntity.Content.TrueFalse
                    val correction = response.correction as CorrectionEntity.TrueFalse
                    UiState.Content(
                        uiModelMapper.getCorrectionUiModel(
                            question, userAnswer, correction
                        )
                    )
                }
                is GetCorrectionInteractor.Response.Failure -> {
                    // The error is turned into a string resource id and resolved through
                    // ResourcesRepository, so the view receives ready-to-show text.
                    val error = resources.getString(response.error.toStringRes())
                    UiState.Error(error)
                }
            }
        }
    }

    override fun onNext() {
        navigator.onNext()
    }
}
