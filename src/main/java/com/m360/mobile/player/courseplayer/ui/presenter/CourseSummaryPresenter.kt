/*
 * Exposes the course progress summary as a state flow that starts with an empty element list.
 */
package com.m360.mobile.player.courseplayer.ui.presenter

import com.m360.mobile.design.PlayerProgressSummaryUiModel
import com.m360.mobile.player.courseplayer.core.boundary.CoursePlayerRepository
import com.m360.mobile.player.courseplayer.data.mapper.CoursePlayerSummaryUiModelMapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class CourseSummaryPresenter(
    private val mapper: CoursePlayerSummaryUiModelMapper,
    private val coursePlayerRepository: CoursePlayerRepository,
) {
    private val _uiModel = MutableStateFlow(PlayerProgressSummaryUiModel(elements = emptyList()))
    val uiModel: StateFlow<PlayerProgressSummaryUiModel> = _uiModel

    fun start() {
        // Reads the repository summary once per call. A null summary leaves the previous value in
        // place, and a later call can refresh it.
        coursePlayerRepository.getSummary()?.let(mapper::mapToUiModel)?.let { _uiModel.value = it }
    }
}
