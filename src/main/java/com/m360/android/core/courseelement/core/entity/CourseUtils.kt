/*
 * Decides whether a question's correction may be shown by combining its type, the course mode and
 * the module result into one boolean that is true only when no blocking condition applies.
 */
package com.m360.android.core.courseelement.core.entity

import com.m360.android.core.attempt.core.entity.ApiModuleResult
import com.m360.android.core.courseelement.data.realm.entity.correction.RealmCorrection
import com.m360.mobile.program.core.entity.ApiCourseMode

object CourseUtils {
    fun shouldDisplayCorrection(
        qType: ApiQuestionType,
        mCourseMode: ApiCourseMode?,
        serverResponse: RealmCorrection,
        result: ApiModuleResult?
    ): Boolean {
        var correctionTextInvalid = false

        // Only poll questions need a non-empty correction text, and other types never set this
        // flag.
        if (qType == ApiQuestionType.POLL_MC || qType == ApiQuestionType.POLL_OPEN) {
            val correctionText = serverResponse.correctionText
            correctionTextInvalid = correctionText == null || correctionText.isEmpty()
        }

        val examinationWithoutResultError = mCourseMode == ApiCourseMode.EXAMINATION && result == null
        // Any training result other than the two success values blocks the correction, null
        // included, so TRAINING with a null result returns false.
        val trainingWithoutSuccessOrFailureError = mCourseMode == ApiCourseMode.TRAINING
                && result != ApiModuleResult.OFFLINE_ATTEMPT_MODULE_SUCCESS
                && result != ApiModuleResult.SUCCESS

        return !correctionTextInvalid
                && !examinationWithoutResultError
                && !trainingWithoutSuccessOrFailureError
    }
}
