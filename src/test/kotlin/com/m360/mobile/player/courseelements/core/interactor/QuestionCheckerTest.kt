/*
 * Checks how QuestionChecker grades an answer against its correction for each question kind.
 * True/false answers must match. Gaps are compared ignoring case and surrounding spaces, and they
 * accept listed alternatives. Multiple choices compare selections without regard to order, while
 * order answers must follow the item positions. An area point on a rectangle edge counts as
 * inside, and an open answer keeps the correctness already stored on it, or null if it has none.
 */
package com.m360.mobile.player.courseelements.core.interactor

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.attempt.core.entity.Attachment
import com.m360.mobile.course.core.entity.Correction
import com.m360.mobile.course.core.entity.Correction.FillTheGaps.GapCorrection
import com.m360.mobile.id.Id
import org.junit.Assert.assertEquals
import org.junit.Test

class QuestionCheckerTest {

    private val checker = QuestionChecker()
    private val id = Id<com.m360.mobile.course.core.entity.ICourseElement>("q1")

    /**
     * Wraps the content in an Answer with the given stored correctness, null by default, and
     * returns the checker's Boolean? result.
     */
    private fun check(content: Answer.Content, correction: Correction, isCorrect: Boolean? = null) =
        checker.check(Answer(id, content, isCorrect = isCorrect), correction)

    @Test
    fun trueFalseMatchesTheExpectedAnswer() {
        assertEquals(true, check(Answer.Content.TrueFalse(true), Correction.TrueFalse(id, "", answer = true)))
        assertEquals(false, check(Answer.Content.TrueFalse(false), Correction.TrueFalse(id, "", answer = true)))
    }

    @Test
    fun gapsIgnoreCaseAndSpacesAndAcceptAlternatives() {
        val correction = Correction.FillTheGaps(
            id, "",
            listOf(GapCorrection("Paris", emptyList()), GapCorrection("red", listOf("crimson"))),
        )
        assertEquals(true, check(Answer.Content.FillTheGaps(listOf("  paris ", "Crimson")), correction))
        assertEquals(false, check(Answer.Content.FillTheGaps(listOf("Paris", "blue")), correction))
    }

    @Test
    fun choicesIgnoreSelectionOrderButOrderDoesNot() {
        assertEquals(true, check(Answer.Content.MultipleChoices(listOf(2, 0)), Correction.MultipleChoices(id, "", listOf(0, 2))))
        assertEquals(false, check(Answer.Content.MultipleChoices(listOf(0)), Correction.MultipleChoices(id, "", listOf(0, 2))))
        // Item b has position 1 and item a has position 0; the answer 1, 0 is expected to be
        // correct and 0, 1 not.
        val order = Correction.Order(id, "", listOf(Correction.Order.Item("b", 1), Correction.Order.Item("a", 0)))
        assertEquals(true, check(Answer.Content.Order(listOf(1, 0)), order))
        assertEquals(false, check(Answer.Content.Order(listOf(0, 1)), order))
    }

    @Test
    fun areaCountsAPointOnTheEdgeAsInside() {
        // The point (10, 5) on the rectangle's border is expected to count as inside, while (10.5,
        // 5) just past it is not.
        val correction = Correction.Area(id, "", listOf(Correction.Area.Rect(0f, 10f, 0f, 10f)))
        assertEquals(true, check(Answer.Content.Area(Answer.Content.Area.Point(10f, 5f)), correction))
        assertEquals(false, check(Answer.Content.Area(Answer.Content.Area.Point(10.5f, 5f)), correction))
    }

    @Test
    fun manuallyCorrectedAnswersKeepTheirOwnCorrectness() {
        val open = Answer.Content.Open("my text", listOf(Attachment("m1", null)))
        // With no stored correctness, an Other correction is expected to give null rather than a
        // guess.
        assertEquals(null, check(open, Correction.Other(id, "")))
        assertEquals(true, check(open, Correction.Other(id, ""), isCorrect = true))
    }
}
