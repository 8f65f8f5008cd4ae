/*
 * Turns an attempt with a known result into screen content by choosing a drawable and two strings
 * from the result, and the subtitle also from the program id. Each helper is an exhaustive when
 * over the result, so adding a result value forces each mapping to handle it.
 */
package com.m360.android.player.courseelements.ui.end.presenter

import android.content.Context

import androidx.core.content.ContextCompat

import com.m360.android.player.R
import com.m360.android.player.courseelements.ui.end.CourseEndContract
import com.m360.android.player.courseplayer.core.entity.AttemptEntity

import javax.inject.Inject

internal class CourseEndUiModelMapper @Inject constructor(
    private val context: Context
) {
    /**
     * Throws if the drawable cannot be loaded, since getDrawable may return null.
     */
    fun map(attempt: AttemptEntity) = CourseEndContract.UiModel.Content(
        icon = ContextCompat.getDrawable(context, getIcon(attempt))!!,
        title = context.getString(getTitle(attempt)),
        subtitle = context.getString(getSubtitle(attempt)),
    )

    /**
     * PROGRAM_ENDED shares the waiting icon with WAIT, but it gets the success title and subtitle
     * below.
     */
    private fun getIcon(attempt: AttemptEntity) = when (attempt.result!!) {
        AttemptEntity.Result.SUCCESS,
        AttemptEntity.Result.OFFLINE_ATTEMPT_MODULE_SUCCESS,
        AttemptEntity.Result.FREE_ATTEMPT_MODULE -> R.drawable.ic_right_answer
        AttemptEntity.Result.FAILED,
        AttemptEntity.Result.RETRY -> R.drawable.ic_wrong_anwer
        AttemptEntity.Result.WAIT,
        AttemptEntity.Result.PROGRAM_ENDED -> R.drawable.ic_waiting_correction
    }

    /**
     * Every helper asserts a non-null result, so callers must check it first, as the presenter
     * does.
     */
    private fun getTitle(attempt: AttemptEntity) = when (attempt.result!!) {
        AttemptEntity.Result.SUCCESS,
        AttemptEntity.Result.OFFLINE_ATTEMPT_MODULE_SUCCESS,
        AttemptEntity.Result.FREE_ATTEMPT_MODULE,
        AttemptEntity.Result.PROGRAM_ENDED -> R.string.end_title_success
        AttemptEntity.Result.FAILED,
        AttemptEntity.Result.RETRY -> R.string.end_title_failed
        AttemptEntity.Result.WAIT -> R.string.end_title_wait
    }

    private fun getSubtitle(attempt: AttemptEntity) = when (attempt.result!!) {
        AttemptEntity.Result.SUCCESS,
        AttemptEntity.Result.FREE_ATTEMPT_MODULE,
        AttemptEntity.Result.OFFLINE_ATTEMPT_MODULE_SUCCESS,
        AttemptEntity.Result.PROGRAM_ENDED -> when (attempt.programId) {
            null -> R.string.end_subtitle_success
            else -> R.string.end_subtitle_success_program
        }
        AttemptEntity.Result.FAILED,
        AttemptEntity.Result.RETRY -> R.string.end_subtitle_failed
        AttemptEntity.Result.WAIT -> R.string.end_subtitle_wait
    }
}
