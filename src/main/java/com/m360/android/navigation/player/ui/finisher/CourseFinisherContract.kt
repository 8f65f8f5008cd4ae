/*
 * Pairs a presenter that receives the finished module's parameters once with a view that receives
 * the resulting display model.
 */
package com.m360.android.navigation.player.ui.finisher

import com.m360.android.navigation.player.ui.finisher.model.CourseFinisherParams
import com.m360.android.navigation.player.ui.finisher.model.CourseFinisherUiModel

interface CourseFinisherContract {

    interface Presenter {
        fun start(params: CourseFinisherParams)
    }

    interface View {
        fun showData(uiModel: CourseFinisherUiModel)
    }
}
