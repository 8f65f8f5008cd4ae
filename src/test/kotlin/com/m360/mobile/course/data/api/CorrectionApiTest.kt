/*
 * Checks ApiCorrection.toModel: a true/false answer takes priority over the other answer fields,
 * an area becomes a rectangle of edges, and a correction with no answer field gives an empty
 * result.
 */
package com.m360.mobile.course.data.api

import com.m360.mobile.course.core.entity.Correction
import com.m360.mobile.id.Id
import org.junit.Assert.assertEquals
import org.junit.Test

class CorrectionApiTest {

    private val elementId = Id<com.m360.mobile.course.core.entity.ICourseElement>("q1")

    @Test
    fun aTrueFalseAnswerWinsOverOtherFields() {
        // answers is also set, but the true/false answer wins.
        val correction = ApiCorrection(correction = "Because", answer = true, answers = listOf(1)).toModel(elementId)

        assertEquals(Correction.TrueFalse(elementId, "Because", true), correction)
    }

    @Test
    fun areasBecomeEdgeRectangles() {
        val correction = ApiCorrection(areas = listOf(ApiCorrection.AreaRect(10f, 5f, 30f, 20f))).toModel(elementId)

        // AreaRect(10, 5, 30, 20) becomes edges 10 and 10 + 30 = 40 across, then 5 and 5 + 20 = 25
        // down.
        assertEquals(Correction.Area(elementId, "", listOf(Correction.Area.Rect(10f, 40f, 5f, 25f))), correction)
    }

    @Test
    fun noAnswerFieldGivesAnEmptyOther() {
        // All fields default, so the result is empty.
        assertEquals(true, ApiCorrection().toModel(elementId).isEmpty())
    }
}
