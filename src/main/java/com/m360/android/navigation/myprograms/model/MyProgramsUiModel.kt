/*
 * The four states the My Programs view renders: loading, error, empty with an optional call to
 * action, or content grouped into sections keyed by a string.
 */
package com.m360.android.navigation.myprograms.model

import com.m360.mobile.design.TrainingUiModel

import kotlin.Pair

sealed class MyProgramsUiModel {

    object Loading : MyProgramsUiModel()

    object Error : MyProgramsUiModel()

    data class Empty(val isCallToActionVisible: Boolean) : MyProgramsUiModel()

    data class Content(
        val trainingSections: List<Pair<String, List<TrainingUiModel>>>,
        val actionableTrainingsCount: Int = 0,
        val isOffline: Boolean = false,
    ) : MyProgramsUiModel()
}
