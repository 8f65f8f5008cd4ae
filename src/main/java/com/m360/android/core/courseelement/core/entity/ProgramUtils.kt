/*
 * A question counts as a simple challenge question only in CHALLENGE mode and when it is not
 * POLL_MC, POLL_OPEN or OPEN; a null mode gives false.
 */
package com.m360.android.core.courseelement.core.entity

import com.m360.mobile.program.core.entity.ApiCourseMode

object ProgramUtils {

    fun isSimpleChallengeQuestion(courseMode: ApiCourseMode?, qType: ApiQuestionType) =
        courseMode == ApiCourseMode.CHALLENGE && qType != ApiQuestionType.POLL_MC && qType != ApiQuestionType.POLL_OPEN && qType != ApiQuestionType.OPEN

}
