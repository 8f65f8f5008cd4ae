/*
 * Describes a classroom card as immutable data: title, image, enabled flags, its slots and an
 * optional RSVP prompt. User taps are carried as callbacks, so whatever renders the model can
 * invoke them without knowing what they do.
 */
package com.m360.mobile.classroom.ui

import com.m360.mobile.classroom.core.entity.Classroom
import com.m360.mobile.classroom.core.entity.ClassroomSlot
import com.m360.mobile.design.M360Color
import com.m360.mobile.id.Id

data class ClassroomUiModel(
    val id: Id<Classroom>,
    val classroomTitle: String,
    val backgroundImage: Int,
    val isEnabled: Boolean,
    val isCalendarButtonEnabled: Boolean,
    val slots: List<Slot>,
    val rsvp: RSVP?,
    val onTap: () -> Unit,
) {

    data class Slot(
        val id: Id<ClassroomSlot>,
        val title: String,
        val date: String,
        val location: Location?,
        val state: State?,
    ) {

        data class Location(
            val icon: Int,
            val address: String,
            val isVirtual: Boolean,
        )

        /**
         * A slot status is either a badge with a tap callback and two colors, or a passive badge
         * with an icon and one color.
         */
        sealed class State {

            data class WithAction(
                val text: String,
                val textColor: M360Color,
                val backgroundColor: M360Color,
                val onTap: () -> Unit,
            ) : State()

            data class WithoutAction(
                val text: String,
                val icon: Int,
                val color: M360Color,
            ) : State()
        }
    }

    /**
     * Pairs the current answer, one of three enum values, with a separate callback for each
     * choice.
     */
    data class RSVP(
        val onYes: () -> Unit,
        val onNo: () -> Unit,
        val answer: Answer,
    ) {
        enum class Answer {
            YES, NO, UNKNOWN;
        }
    }
}
