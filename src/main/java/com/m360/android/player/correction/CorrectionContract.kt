/*
 * Defines the correction screen's presenter and view pair: the presenter is started with a course
 * element id and told when the user moves on, while the view gets one UiModel at a time.
 */
package com.m360.android.player.correction

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.m360.android.design.list.PlaceholderViewUiModel
import com.m360.android.richtext.RichText

interface CorrectionContract {

    interface Presenter {
        fun start(courseElementId: String)

        fun onNext()
    }

    interface View {
        fun setUiModel(uiModel: UiModel)
    }

    interface BodyUiModel

    sealed class UiModel {
        object Loading : UiModel()
        data class Error(val placeholderContent: PlaceholderViewUiModel) : UiModel()
        /**
         * Colors, drawables and titles travel as resource ids; the body is an open BodyUiModel.
         */
        data class Content(@StringRes val titleStringId: Int, val explanation: RichText, @ColorRes val titleColorId: Int, @DrawableRes val backgroundId: Int, val bodyUiModel: BodyUiModel) : UiModel()
    }
}
