/*
 * Declares the view for an area question's correction and the single model it receives, which
 * holds the question text, optional description and media, and the annotated image.
 */
package com.m360.android.player.courseelements.ui.area.correction

import com.m360.android.design.AreaImage
import com.m360.android.player.correction.CorrectionContract
import com.m360.android.player.courseelements.ui.decription.model.QuestionDescriptionAndMedia

internal interface AreaCorrectionContract {
    interface View {
        fun setUiModel(uiModel: UiModel)
    }

    /**
     * Implementing BodyUiModel lets the shared correction contract carry this model as its body.
     */
    data class UiModel(
        val question: String,
        val descriptionAndMedia: QuestionDescriptionAndMedia?,
        val image: AreaImage,
    ) : CorrectionContract.BodyUiModel
}
