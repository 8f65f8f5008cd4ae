/*
 * Turns start parameters into a display model through the mapper and hands it straight to the
 * view, synchronously and without keeping state, so each start call leads to exactly one showData
 * call.
 */
package com.m360.android.navigation.player.ui.finisher.presenter

import com.m360.android.navigation.player.ui.finisher.CourseFinisherContract
import com.m360.android.navigation.player.ui.finisher.model.CourseFinisherParams

class CourseFinisherPresenter(
    private val view: CourseFinisherContract.View,
    private val uiModelMapper: ModuleResultUiModelMapper
) : CourseFinisherContract.Presenter {

    override fun start(params: CourseFinisherParams) {
        val uiModel = uiModelMapper.map(params.moduleResult, params.moduleName)
        view.showData(uiModel)
    }
}
