/*
 * Turns an error string resource into display models: a cancelable popup with an OK button, or a
 * placeholder whose button label follows the error level. Both use the no-connection icon and the
 * error_occurred title. The popup resolves its description at once through ResourcesRepository,
 * while the placeholder passes the resource id and format args on unresolved.
 */
package com.m360.android.player.courseelements.ui

import android.view.View
import androidx.annotation.StringRes
import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.design.PopupUiModel
import com.m360.android.design.list.PlaceholderViewUiModel
import com.m360.android.player.R
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import javax.inject.Inject

class ErrorViewMapper @Inject constructor(
    private val resourcesRepository: ResourcesRepository
) {

    fun mapPopup(
        @StringRes errorStringRes: Int,
        formatArgs: List<Any> = emptyList()
    ): PopupUiModel = PopupUiModel(
        iconResourceId = R.drawable.ic_placeholder_no_connection,
        title = resourcesRepository.getString(R.string.error_occurred),
        description = resourcesRepository.getString(errorStringRes, *formatArgs.toTypedArray()),
        positiveActionNameResourceId = R.string.ok,
        cancelable = true
    )

    fun mapPlaceholder(
        @StringRes errorStringRes: Int?,
        errorLevel: ErrorLevel,
        actionClickListener: View.OnClickListener,
        formatArgs: List<Any> = emptyList()
    ): PlaceholderViewUiModel = PlaceholderViewUiModel(
        iconResourceId = R.drawable.ic_placeholder_no_connection,
        titleResourceId = R.string.error_occurred,
        descriptionResourceId = errorStringRes,
        actionNameResourceId = toActionNameId(errorLevel),
        actionButtonClickListener = actionClickListener,
        descriptionFormatArgs = formatArgs
    )

    /**
     * CRITICAL labels the button Close, MAJOR labels it Retry, and any other level labels it OK.
     */
    private fun toActionNameId(errorLevel: ErrorLevel) = when (errorLevel) {
        ErrorLevel.CRITICAL -> R.string.close
        ErrorLevel.MAJOR -> R.string.retry
        else -> R.string.ok
    }

}
