/*
 * Builds the error popup used by the course player: a fixed no-connection icon, a generic title
 * and an OK action, with the given string key formatted with any supplied arguments as its
 * description.
 */
package com.m360.mobile.player.courseplayer.data.mapper

import com.m360.mobile.design.PopupUiModel
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings

class ErrorViewMapper {

    fun mapPopup(
        errorStringRes: String,
        formatArgs: List<Any> = emptyList(),
    ): PopupUiModel {
        return PopupUiModel(
            iconResourceId = Drawables.getRes("ic_placeholder_no_connection"),
            title = Strings.get("error_occurred"),
            description = Strings.format(errorStringRes, *formatArgs.toTypedArray()),
            positiveActionNameResourceId = "ok",
            cancelable = true,
        )
    }

}
