/*
 * Turns a successful course-end load into displayable content. The attempt result is first
 * normalized, and that one result then picks an icon name, a title key and a subtitle key, which
 * Drawables and Strings resolve. Retry availability comes straight from the response, while
 * reactions depend on the normalized result. Each lookup is a when expression with no else branch,
 * so a new result value won't compile until every lookup handles it.
 */
package com.m360.mobile.player.courseelements.ui.end.presenter

import com.m360.mobile.player.courseelements.core.interactor.LoadCourseEndElementInteractor
import com.m360.mobile.player.courseelements.ui.end.CourseEndUiModel
import com.m360.mobile.player.courseplayer.core.entity.PlayerAttempt
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings

class CourseEndUiModelMapper {
    fun map(response: LoadCourseEndElementInteractor.Response.Success): CourseEndUiModel.Content {
        // A failed attempt on a course that can't be started again means no attempts are left
        val result =
            if (!response.canStartCourse && response.result in listOf(PlayerAttempt.Result.FAILED, PlayerAttempt.Result.RETRY)) {
                // For example, RETRY with canStartCourse false becomes FAILED_MAX_ATTEMPTS, which
                // shows the lock icon and disables reactions; with canStartCourse true it stays
                // RETRY.
                PlayerAttempt.Result.FAILED_MAX_ATTEMPTS
            } else {
                response.result
            }
        // isRetryEnabled follows response.canRetry alone, so it is not derived from the normalized
        // result.
        return CourseEndUiModel.Content(
            iconRes = Drawables.getRes(getIcon(result)),
            title = Strings.get(getTitle(result)),
            subtitle = Strings.get(
                getSubtitle(
                    result,
                    response.answerOpenQuestions
                )
            ),
            isRetryEnabled = response.canRetry,
            isReactionsEnabled = result != PlayerAttempt.Result.FAILED_MAX_ATTEMPTS,
            nextStep = response.nextStep,
        )
    }

    /**
     * SUCCESS and the two attempt-module success results share one icon, and FAILED and RETRY
     * share another.
     */
    private fun getIcon(result: PlayerAttempt.Result) = when (result) {
        PlayerAttempt.Result.SUCCESS,
        PlayerAttempt.Result.FREE_ATTEMPT_MODULE,
        PlayerAttempt.Result.OFFLINE_ATTEMPT_MODULE_SUCCESS,
        -> "ic_course_success"

        PlayerAttempt.Result.FAILED,
        PlayerAttempt.Result.RETRY,
        -> "ic_course_retry"

        PlayerAttempt.Result.FAILED_MAX_ATTEMPTS -> "ic_lock_red"
        PlayerAttempt.Result.WAIT -> "ic_course_wait"
    }

    private fun getTitle(result: PlayerAttempt.Result) = when (result) {
        PlayerAttempt.Result.SUCCESS,
        PlayerAttempt.Result.FREE_ATTEMPT_MODULE,
        PlayerAttempt.Result.OFFLINE_ATTEMPT_MODULE_SUCCESS,
        -> "end_title_success"

        PlayerAttempt.Result.FAILED,
        PlayerAttempt.Result.RETRY,
        -> "end_title_failed"

        PlayerAttempt.Result.FAILED_MAX_ATTEMPTS -> "end_title_failed_max_attempts"
        PlayerAttempt.Result.WAIT -> "end_title_wait"
    }

    /**
     * answerOpenQuestions only changes the key for the success results; every other result ignores
     * it.
     */
    private fun getSubtitle(result: PlayerAttempt.Result, answerOpenQuestions: Boolean) =
        when (result) {
            PlayerAttempt.Result.SUCCESS,
            PlayerAttempt.Result.FREE_ATTEMPT_MODULE,
            PlayerAttempt.Result.OFFLINE_ATTEMPT_MODULE_SUCCESS,
            -> {
                if (answerOpenQuestions) {
                    "end_subtitle_success_path"
                } else {
                    "end_subtitle_success"
                }
            }

            PlayerAttempt.Result.FAILED,
            PlayerAttempt.Result.RETRY,
            -> "end_subtitle_failed"

            PlayerAttempt.Result.FAILED_MAX_ATTEMPTS -> "end_subtitle_failed_max_attempts"

            PlayerAttempt.Result.WAIT -> "end_subtitle_wait"
        }
}
