/*
 * Describes the three states the slot selection screen can render: a loading placeholder, mapped
 * session and classroom content built by SlotSelectionUiModelMapper, or an error wrapping an
 * ErrorUiModel.
 */
package com.m360.mobile.classroom.ui.slotselection

import com.m360.mobile.classroom.ui.ClassroomUiModel
import com.m360.mobile.classroom.ui.SessionSummaryUiModel
import com.m360.mobile.design.ErrorUiModel

sealed class SlotSelectionUiModel {
    object Loading: SlotSelectionUiModel()

    data class Content(
        val session: SessionSummaryUiModel,
        val classroomIdToScroll: String?,
        val classrooms: List<ClassroomUiModel>,
        val isRefreshing: Boolean,
        val isDoneVisible: Boolean,
    ): SlotSelectionUiModel()

    data class Error(val error: ErrorUiModel): SlotSelectionUiModel()
}
