/*
 * Represents four UI states: loading, error, empty with a flag for the call to action, or content
 * grouped into sections.
 */
package com.m360.android.mytrainings.ui

import com.m360.mobile.design.TrainingUiModel

sealed class MyTrainingsUiModel {
    object Loading : MyTrainingsUiModel()
    object Error : MyTrainingsUiModel()
    data class Empty(val isCallToActionVisible: Boolean) : MyTrainingsUiModel()
    /**
     * Each section pairs a String with its trainings. The count defaults to 0 and offline defaults
     * to false when omitted.
     */
    data class Content(
        val trainingSections: List<Pair<String, List<TrainingUiModel>>>,
        val actionableTrainingsCount: Int = 0,
        val isOffline: Boolean = false
    ) : MyTrainingsUiModel()
}
