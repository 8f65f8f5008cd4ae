/*
 * Declares how the presenter and view talk: the presenter pushes either a loading state or content
 * with an icon, title and subtitle.
 */
package com.m360.android.player.courseelements.ui.end

import android.graphics.drawable.Drawable

internal interface CourseEndContract {
    interface View {
        fun setUiModel(uiModel: UiModel)
    }

    interface Presenter {
        fun start()
        fun onClose()
    }

    sealed class UiModel {
        object Loading : UiModel()
        data class Content(val icon: Drawable, val title: String, val subtitle: String) : UiModel()
    }
}
