/*
 * The view only receives MyTrainingsUiModel updates, the presenter is driven by start and
 * onRefresh, and FlowController carries routing to the catalog or to a program or path by id.
 */
package com.m360.android.mytrainings.ui

/**
 * Pairs the Dagger-era my trainings screen with its presenter and the activity that hosts it.
 */
interface MyTrainingsContract {

    interface View {
        fun setUiModel(uiModel: MyTrainingsUiModel)
    }

    interface Presenter {
        fun start()

        fun onRefresh()
    }

    /**
     * Program and path ids are handed to the routes exactly as given.
     */
    interface FlowController {
        fun routeToCatalog()

        fun routeToProgram(programId: String)

        fun routeToPath(pathId: String)
    }

    /**
     * Implemented by the host activity that shows how many trainings await the user.
     */
    interface BadgeCountInterface {
        fun updateTrainingsBadge(count: Int)
    }

    /**
     * Implemented by the host activity that can open the catalog.
     */
    interface ParentFlowController {
        fun routeToCatalog()
    }
}
