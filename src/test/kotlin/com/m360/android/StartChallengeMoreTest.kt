package com.m360.android

import android.app.Activity
import com.m360.android.validations.detail.AssessmentDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.backend.StandInBackend
import standin.backend.string
import standin.host.Host

abstract class ValidationJob : StartJob() {
    /** The seeded trainer's Validations, from the profile's menu. */
    protected fun validations(): Activity = Host.frame(Host.clickView(Host.clickDescribed(signIn("coach-me-77", "trainer@courses.example"), "Profile"), "Validations"))

    /** The seeded learner's Corrections, from the profile's menu. */
    protected fun corrections(): Activity = Host.frame(Host.clickView(Host.clickDescribed(signIn("open-sesame-42"), "Profile"), "Corrections"))

    protected fun submission(id: String) = StandInBackend.state.find("submissions", id)!!
}

class StartAssessmentTest : ValidationJob() {
    @Test
    fun `the assessor passes a learner's assessment and the result is stored`() {
        val detail = Host.click(validations(), "Leads a sales call alone")
        assertTrue(detail is AssessmentDetailActivity)
        Host.clickId(detail, R.id.successButton)
        assertEquals("true", StandInBackend.state.find("assessments", "6b1d000000000000000000a1")!!.string("success"))
    }
}
