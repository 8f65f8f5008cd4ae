/*
 * Turns a course player summary into the progress list shown in the player: one element per step,
 * in step order, followed by a closing end-of-course element. mapToUiModel unpacks the summary,
 * mapProgressItem maps each step with its position and then appends the end element. Active and
 * highlight flags come from comparing each position with activeStepIndex and inProgressStepIndex,
 * where an index equal to the number of steps points at the end element. The mapper holds no
 * state, so calls need no order.
 */
package com.m360.mobile.player.courseplayer.data.mapper

import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.design.ElementType
import com.m360.mobile.design.PlayerProgressSummaryUiModel
import com.m360.mobile.design.PlayerProgressSummaryUiModel.Element
import com.m360.mobile.player.courseplayer.core.entity.CoursePlayerStep
import com.m360.mobile.player.courseplayer.core.entity.CoursePlayerStep.QuestionState.CORRECT
import com.m360.mobile.player.courseplayer.core.entity.CoursePlayerStep.QuestionState.WAITING_CORRECTION
import com.m360.mobile.player.courseplayer.core.entity.CoursePlayerStep.QuestionState.WRONG
import com.m360.mobile.player.courseplayer.core.entity.CoursePlayerSummary
import com.m360.mobile.util.ui.Strings

class CoursePlayerSummaryUiModelMapper {

    fun mapToUiModel(
        summary: CoursePlayerSummary,
    ): PlayerProgressSummaryUiModel {
        return with(summary) {
            PlayerProgressSummaryUiModel(
                elements = mapProgressItem(
                    steps = steps,
                    activeStepIndex = activeStepIndex,
                    inProgressStepIndex = inProgressStepIndex,
                    isActive = isActive,
                    progress = progress,
                ),
            )
        }
    }

    private fun mapProgressItem(
        steps: List<CoursePlayerStep>,
        activeStepIndex: Int,
        inProgressStepIndex: Int?,
        isActive: Boolean,
        progress: Int,
    ): List<Element> {
        // The end element is always appended, so the result has one more entry than steps, and an
        // empty step list still yields the end element alone.
        return steps
            .mapIndexed { index, step ->
                mapStepToElement(step, index, activeStepIndex, inProgressStepIndex)
            }.plus(
                getEndElement(
                    steps = steps,
                    activeStepIndex = activeStepIndex,
                    inProgressStepIndex = inProgressStepIndex,
                    isActive = isActive,
                    progress = progress,
                )
            )
    }

    private fun mapStepToElement(
        step: CoursePlayerStep,
        index: Int,
        activeStepIndex: Int,
        inProgressStepIndex: Int?,
    ): Element {
        val isActive = index == activeStepIndex
        return Element(
            id = step.id,
            type = getElementType(step),
            isActive = isActive,
            isHighlight = inProgressStepIndex != null && index == inProgressStepIndex && !isActive,
            isFinished = step.isCompleted,
            title = step.title,
        )
    }

    private fun getElementType(step: CoursePlayerStep): ElementType {
        return when (step.courseElement) {
            is CourseElement.Sheet -> ElementType.SHEET
            is CourseElement.Media -> ElementType.MEDIA
            is CourseElement.Question -> when (step.questionState) {
                WAITING_CORRECTION -> ElementType.QUESTION_WAITING_CORRECTION
                WRONG -> ElementType.QUESTION_WRONG
                CORRECT -> ElementType.QUESTION_CORRECT
                else -> ElementType.QUESTION_UNANSWERED
            }
            // A step with no course element is shown with the media type.
            null -> ElementType.MEDIA
        }
    }

    private fun getEndElement(
        steps: List<CoursePlayerStep>,
        activeStepIndex: Int,
        inProgressStepIndex: Int?,
        isActive: Boolean,
        progress: Int,
    ): Element {
        // The end element sits just past the last step, so with 3 steps an activeStepIndex of 3
        // makes it active.
        val isActiveEnd = activeStepIndex == steps.size
        return Element.createEndElement(
            isActive = isActiveEnd,
            isHighlight = inProgressStepIndex == steps.size,
            isFinished = progress == 100 || isCourseCompleted(steps) && !isActive,
            title = Strings.get("end_of_course"),
        )
    }

    private fun isCourseCompleted(steps: List<CoursePlayerStep>): Boolean {
        return steps.all { it.isCompleted }
    }
}
