package com.m360.android.navigation.program.details.view

import com.m360.android.navigation.program.details.model.ProgramDetailsUiModel

/**
 * Maps [ProgramDetailsUiModel.Content] to a list of items to be displayed in the RecyclerView
 */
class ProgramDetailsUiModelToItemMapper {
    /**
     * Order fixes the screen layout: optional about section, then the download state row, then the
     * agenda entries; with no about and an empty agenda only the download row remains.
     */
    fun map(uiModel: ProgramDetailsUiModel.Content): List<Any> = ArrayList<Any>().apply {
        uiModel.about?.let { add(it) }
        add(uiModel.downloadState)

        addAll(uiModel.agenda)
    }
}
