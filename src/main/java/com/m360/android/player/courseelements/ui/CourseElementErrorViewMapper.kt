/*
 * Builds the error placeholder for a course element, choosing what its action button does from the
 * error level and leaving icon, texts and button label to ErrorViewMapper.
 */
package com.m360.android.player.courseelements.ui

import android.view.View
import com.m360.android.design.list.PlaceholderViewUiModel
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import javax.inject.Inject

class CourseElementErrorViewMapper @Inject constructor(private val errorViewMapper: ErrorViewMapper) {

    fun mapPlaceholder(
        errorStringRes: Int?,
        errorLevel: ErrorLevel,
        navigator: CourseElementContract.Navigator,
        refreshAction: () -> Unit
    ): PlaceholderViewUiModel = errorViewMapper.mapPlaceholder(
        errorStringRes,
        errorLevel,
        getActionClickListener(errorLevel, navigator, refreshAction)
    )

    private fun getActionClickListener(
        errorLevel: ErrorLevel,
        navigator: CourseElementContract.Navigator,
        refreshAction: () -> Unit
    ): View.OnClickListener = when (errorLevel) {
        // A CRITICAL error closes the element through the navigator; every other level reruns
        // refreshAction, so a MAJOR error's Retry button reloads.
        ErrorLevel.CRITICAL -> View.OnClickListener { navigator.onClose() }
        else -> View.OnClickListener { refreshAction() }
    }

}
