/*
 * Pairs a session title with its slot view models, which default to empty.
 */
package com.m360.android.classroom.ui.view.session

data class ClassroomInSessionUiModel(
    val title: String,
    val slots: List<SlotInSessionViewUiModel> = emptyList()
)
