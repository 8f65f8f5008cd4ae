/*
 * Builds the error placeholder model for a course element screen, choosing both the button label
 * and its click action from the error level.
 */
package com.m360.mobile.player.courseelements.ui

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel

class CourseElementErrorViewMapper(
    private val errorUiModelMapper: ErrorUiModelMapper
) {

    fun mapPlaceholder(
        errorStringRes: String?,
        errorLevel: ErrorLevel,
        closeAction: () -> Unit,
        refreshAction: () -> Unit
    ): ErrorUiModel {
        // The second and third parameters keep their defaults
        return errorUiModelMapper.mapToUiModel(
            errorStringRes,
            actionStringResourceId = errorLevel.toActionNameId(),
            actionClickListener = getActionClickListener(errorLevel, closeAction, refreshAction)
        )
    }

    private fun getActionClickListener(
        errorLevel: ErrorLevel,
        closeAction: () -> Unit,
        refreshAction: () -> Unit
    ): () -> Unit {
        // CRITICAL closes and every other level refreshes. Together with toActionNameId, a MAJOR
        // error shows retry wired to refreshAction, and any other non-critical level shows ok,
        // also wired to refreshAction.
        return when (errorLevel) {
            ErrorLevel.CRITICAL -> {closeAction}
            else -> {refreshAction}
        }
    }
}

/**
 * Only CRITICAL and MAJOR have their own label; every other level falls back to ok.
 */
fun ErrorLevel.toActionNameId(): String {
    return when (this) {
        ErrorLevel.CRITICAL -> "close"
        ErrorLevel.MAJOR -> "retry"
        else -> "ok"
    }
}
