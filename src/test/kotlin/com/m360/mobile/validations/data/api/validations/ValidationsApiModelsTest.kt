/*
 * Checks that an assessment whose scoreMode string is not recognised yields no mode through
 * toEntity. mapNotNull therefore drops the "rubric" one and keeps only "yesNo" as
 * AssessmentMode.YesNo.
 */
package com.m360.mobile.validations.data.api.validations

import com.m360.mobile.validations.core.entity.AssessmentMode
import org.junit.Assert.assertEquals
import org.junit.Test

class ValidationsApiModelsTest {

    private fun assessment(scoreMode: String) =
        ApiDetailedPathAssessment("6b1d000000000000000000a1", "Onboarding", null, "Leads a sales call alone", scoreMode, "u-learner-1")

    @Test
    fun anAssessmentWithAScoreModeTheAppDoesNotKnowIsSkipped() {
        val modes = listOf(assessment("yesNo"), assessment("rubric")).mapNotNull { it.toEntity()?.mode }

        assertEquals(listOf(AssessmentMode.YesNo), modes)
    }
}
