/*
 * Defines the contract between the path description screen and its presenter. The presenter is
 * started with a path id and is told of training clicks and register or next taps. It answers by
 * pushing a UiModel or an error message to the view.
 */
package com.m360.mobile.path.ui.description

import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.util.ui.Image

interface PathDescriptionContract {

    interface View {
        fun setUiModel(uiModel: UiModel)
        fun showRegisterError()
        fun showInaccessibleError(accessibilityErrorText: String)
    }

    interface PathDescriptionContractPresenter {
        fun start(pathId: String)
        fun onTrainingClick(trainingUiModel: TrainingUiModel)
        fun onRegister()
        fun onNext()
    }

    /**
     * The view shows one state at a time: Loading and Error carry no data, while Content holds the
     * header and the ordered steps.
     */
    sealed class UiModel {

        data class Content(
            val header: Header,
            val steps: List<Step>,
        ) : UiModel() {

            data class Header(
                val image: Image,
                val name: String,
                val authorName: String,
                val action: Action?,
                val descriptionOrRichText: String?,
            ) {
                /**
                 * Header.action is nullable, so a header may carry none of these actions.
                 */
                enum class Action {
                    Register,
                    Next,
                    Loading,
                }
            }

            data class Step(
                val training: TrainingUiModel,
                val lockedText: String?,
            )
        }

        object Loading : UiModel()
        object Error : UiModel()
    }
}
