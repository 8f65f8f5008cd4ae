/*
 * Maps every error case of the course element, correction and answer-sending interactors to a
 * displayable string resource. All six cases resolve to R.string.error_unknown, so the user sees
 * the same generic message whatever failed.
 */
package com.m360.android.player.courseelements.ui

import com.m360.android.player.R
import com.m360.android.player.courseelements.core.interactor.GetCorrectionInteractor
import com.m360.android.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.android.player.courseelements.core.interactor.SendUserAnswerInteractor

/**
 * A when expression with no else branch, so adding an Error case stops compilation until that case
 * is mapped here.
 */
internal fun GetCourseElementInteractor.Error.toStringRes() = when (this) {
  GetCourseElementInteractor.Error.OUTSIDE_OF_PLAYER -> R.string.error_unknown
  GetCourseElementInteractor.Error.FAILED_TO_GET_COURSE_ELEMENT -> R.string.error_unknown
}

/**
 * Both correction failures map to one string, so the message cannot tell them apart.
 */
internal fun GetCorrectionInteractor.Error.toStringRes() = when (this) {
  GetCorrectionInteractor.Error.OUTSIDE_OF_PLAYER -> R.string.error_unknown
  GetCorrectionInteractor.Error.FAILED_TO_GET_CORRECTION -> R.string.error_unknown
}

/**
 * Mapped in the same exhaustive way as the other two interactors' errors.
 */
internal fun SendUserAnswerInteractor.Error.toStringRes() = when (this) {
  SendUserAnswerInteractor.Error.OUTSIDE_OF_PLAYER -> R.string.error_unknown
  SendUserAnswerInteractor.Error.FAILED_TO_SEND_ANSWER -> R.string.error_unknown
}
