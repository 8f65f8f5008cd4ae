/*
 * Immutable display data for a classroom step, a StepUiModel subtype: its images, texts and
 * enabled flags, its bookable slots, an optional message for when it cannot be played, and the
 * learner's RSVP state. Each slot carries an ActionType that sets how its action is shown.
 */
package com.m360.mobile.design

import com.m360.mobile.util.ui.Image

data class ClassroomUiModel(
    val classroomId: String,
    val classroomImage: Int,
    val backgroundImage: Image,
    val iconImage: Image?,
    val title: String,
    val description: String?,
    val actionText: String?,
    val isEnabled: Boolean,
    val isCalendarButtonEnabled: Boolean,
    val isOptional: Boolean,
    val slots: List<Slot>,
    val unplayableMessage: UnplayableMessage?,
    val rsvp: RSVP?,
) : StepUiModel() {

    data class Slot(
        val classroomSlotId: String,
        val attendanceSheetId: String?,
        val title: String,
        val type: Type,
        val location: String?,
        val dateText: String?,
        val actionText: String,
        val actionType: ActionType,
    ) {
        enum class Type {
            InPerson,
            Virtual
        }

        /**
         * Primary and Secondary are single objects, while None is a data class, so two None values
         * are equal when their nested Type matches; that nested Type is distinct from Slot.Type.
         */
        sealed class ActionType {
            object Primary : ActionType()

            object Secondary : ActionType()

            data class None(val type: Type) : ActionType() {
                enum class Type {
                    Positive,
                    Neutral,
                    Negative
                }
            }
        }
    }

    data class UnplayableMessage(
        val title: String,
        val subtitle: String,
    )

    data class RSVP(
        val selectedSlotId: String?,
        val answer: Answer,
    ) {
        enum class Answer {
            Yes,
            No,
            None;
        }
    }
}
