/*
 * Declares the roles on the My Programs screen: the presenter takes lifecycle and user events, the
 * view takes whole UI models, flow controllers navigate, and a badge interface takes a count.
 */
package com.m360.android.navigation.myprograms

import com.m360.android.navigation.myprograms.model.MyProgramsUiModel

interface MyProgramsContract {

    interface Presenter {
        fun onRefresh()
        fun start()
        fun onTrainingAddedToFavorite(programId: String)
        fun onTrainingRemovedFromFavorite(programId: String)
    }

    interface View {
        fun setUiModel(uiModel: MyProgramsUiModel)
    }

    interface FlowController {
        fun routeToCatalog()
        fun routeToProgram(programId: String)
    }

    interface ParentFlowController {
        fun routeToCatalog()
    }

    interface BadgeCountInterface {
        fun updateBadge(badgeCount: Int)
    }
}
