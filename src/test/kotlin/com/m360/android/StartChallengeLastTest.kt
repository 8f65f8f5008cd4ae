/*
 * Checks that when the server refuses an assessor's result, nothing is stored and the assessor
 * sees the send-error message. The test opens the assessment's detail, then removes every assessor
 * from its stored record before tapping success, so the refusal comes only after the screen has
 * loaded.
 */
package com.m360.android

import com.m360.android.validations.detail.AssessmentDetailActivity
import kotlinx.serialization.json.JsonArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.backend.StandInBackend
import standin.backend.string
import standin.backend.with
import standin.host.Host
import standin.host.clickIdAndWatch

class StartRefusedAssessmentTest : ValidationJob() {
    @Test
    fun `a result the server refuses is not stored and the assessor is told it could not be sent`() {
        val detail = Host.click(validations(), "Leads a sales call alone")
        assertTrue(detail is AssessmentDetailActivity)
        // Meanwhile the assessment went to another assessor: the server refuses this one's result.
        val assessment = StandInBackend.state.find("assessments", "6b1d000000000000000000a1")!!
        StandInBackend.state.put("assessments", assessment.with("assessors" to JsonArray(emptyList())))
        assertTrue(Host.clickIdAndWatch(detail, R.id.successButton, detail.getString(R.string.corrections_send_result_error)))
        // A null success field shows the refused result never reached the record, where
        // StartAssessmentTest expects "true".
        assertEquals(null, StandInBackend.state.find("assessments", "6b1d000000000000000000a1")!!.string("success"))
    }
}
