/*
 * Defines the area question screen. The view receives one of three states: content, loading, or an
 * error with placeholder content. The presenter extends the shared course element presenter and
 * also receives each newly chosen point and the request to send the answer.
 */
package com.m360.android.player.courseelements.ui.area.question

import android.graphics.PointF
import com.m360.android.design.AreaImage
import com.m360.android.design.list.PlaceholderViewUiModel
import com.m360.android.player.courseelements.ui.CourseElementContract
import com.m360.android.player.courseelements.ui.decription.model.QuestionDescriptionAndMedia

internal interface AreaQuestionContract {
  interface View {
    fun setUiModel(uiModel: UiModel)
  }

  sealed class UiModel {
    data class Content(
        val question: String,
        val descriptionAndMedia: QuestionDescriptionAndMedia?,
        val areaImage: AreaImage,
        val isSendAnswerEnabled: Boolean,
    ) : UiModel()

    object Loading : UiModel()

    data class Error(val placeholderContent: PlaceholderViewUiModel) : UiModel()
  }

  interface Presenter : CourseElementContract.Presenter {
    fun onAnswerChanged(answer: PointF)
    fun onSendAnswer()
  }
}
