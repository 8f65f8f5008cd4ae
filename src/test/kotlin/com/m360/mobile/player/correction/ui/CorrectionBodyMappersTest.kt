/*
 * Checks two correction UI mappers built on a real rich text parser. For fill the gaps, every
 * given answer is shown, but a solution is expected only for the gaps whose answer QuestionChecker
 * rejects. For multiple choices, each choice is expected to be colored and marked by whether it is
 * correct and whether the learner picked it.
 */
package com.m360.mobile.player.correction.ui

import com.m360.mobile.attempt.core.entity.Answer
import com.m360.mobile.course.core.entity.Correction
import com.m360.mobile.course.core.entity.Correction.FillTheGaps.GapCorrection
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.design.Colors
import com.m360.mobile.id.Id
import com.m360.mobile.player.courseelements.core.interactor.QuestionChecker
import com.m360.mobile.player.courseelements.ui.fillthegaps.correction.presenter.FillTheGapsCorrectionUiModelMapper
import com.m360.mobile.player.courseelements.ui.multiplechoices.correction.presenter.MultipleChoicesCorrectionUiModelMapper
import com.m360.mobile.richtext.RichTextDarkModeAdapter
import com.m360.mobile.richtext.RichTextMicrosoftWordSanitizer
import com.m360.mobile.richtext.RichTextParser
import com.m360.mobile.util.Timestamp
import org.junit.Assert.assertEquals
import org.junit.Test

class CorrectionBodyMappersTest {

    private val id = Id<ICourseElement>("q1")
    private val parser = RichTextParser(RichTextMicrosoftWordSanitizer(), RichTextDarkModeAdapter())

    @Test
    fun onlyWronglyFilledGapsShowTheirSolution() {
        val question = CourseElement.Question.FillTheGaps(id, "Fill", null, null, "<p>[] is []</p>", Timestamp.now())
        // The answers paris and blue meet the solutions Paris and red; case is ignored in the
        // first gap, so only gap 1 gets its solution.
        val correction = Correction.FillTheGaps(id, "", listOf(GapCorrection("Paris", emptyList()), GapCorrection("red", emptyList())))

        val gaps = FillTheGapsCorrectionUiModelMapper(QuestionChecker(), parser)
            .getCorrectionUiModel(question, Answer.Content.FillTheGaps(listOf("paris", "blue")), correction).fillTheGaps

        assertEquals(mapOf(0 to "paris", 1 to "blue"), gaps.answers)
        assertEquals(mapOf(1 to "red"), gaps.corrections)
    }

    @Test
    fun choicesShowRightOnesGreenWrongPicksCrossedAndMissedOnes() {
        val question = CourseElement.Question.MultipleChoices(
            id, "Pick", null, null, choices = listOf("a", "b", "c", "d"),
            isSingleSelection = false, shouldChoicesBeRandomized = false, syncedAt = Timestamp.now(),
        )
        // Picked 0 and 1 while 0 and 2 are correct. Choice 0 is right and picked, so it gets
        // correctAnswer. Choice 1 is picked but wrong, so it gets wrongAnswer and is crossed out.
        // Choice 2 is right but missed, so it gets correctAnswer and the missed mark. Choice 3 is
        // neither and stays onBackgroundSilver.
        val items = MultipleChoicesCorrectionUiModelMapper(parser).getCorrectionUiModel(
            question, Answer.Content.MultipleChoices(listOf(0, 1)), Correction.MultipleChoices(id, "", listOf(0, 2)),
        ).items

        assertEquals(listOf(Colors.correctAnswer, Colors.wrongAnswer, Colors.correctAnswer, Colors.onBackgroundSilver), items.map { it.textColor })
        assertEquals(listOf(false, true, false, false), items.map { it.isTextCrossedOut })
        assertEquals(listOf(false, false, true, false), items.map { it.missedVisibility })
    }
}
