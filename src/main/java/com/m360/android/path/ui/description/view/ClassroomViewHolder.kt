package com.m360.android.path.ui.description.view

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.classroom.ui.view.ClassroomView
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.classroom.core.entity.Classroom
import com.m360.mobile.classroom.core.entity.ClassroomSlot
import com.m360.mobile.classroom.navigation.LocationNavigator
import com.m360.mobile.design.ClassroomUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.util.ui.Strings

class ClassroomViewHolder(val composeView: ComposeView) : RecyclerView.ViewHolder(composeView) {
    /**
     * Read lazily by the click lambdas and slot mappers; with no listener, classroom, slot and
     * RSVP clicks do nothing.
     */
    var listener: Listener? = null

    init {
        // Disposal follows the hosting lifecycle, not view detach, so scrolled-off holders keep
        // their composition until that lifecycle ends.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    /**
     * The navigator is passed on every bind and captured by reference, so location taps go to the
     * navigator from the latest bind.
     */
    fun bind(uiModel: ClassroomUiModel, locationNavigator: LocationNavigator) {
        composeView.setContent {
            M360Theme {
                ClassroomView(
                    title = uiModel.title,
                    slotsStates = uiModel.mapSlots(uiModel.classroomId.toId(), listener),
                    rsvpState = uiModel.rsvp?.mapRSVP(listener),
                    noSlotText = Strings["classroom_slot_status_no_slot"],
                    locationCellState = locationNavigator::navigate,
                    modifier = Modifier.alpha(if (uiModel.isEnabled) 1.0f else DISABLED_ALPHA),
                    onClassroomClick = { listener?.onClassroomClick(uiModel.classroomId.toId()) }
                )
            }
        }
    }

    interface Listener {
        fun onClassroomClick(id: Id<Classroom>)
        fun onClassroomSlotClick(classroomId: Id<Classroom>, classroomSlotId: Id<ClassroomSlot>)
        fun onRSVPClick(slotId: Id<ClassroomSlot>, going: Boolean)
    }

    companion object {
        private const val DISABLED_ALPHA = 0.5f
    }
}
