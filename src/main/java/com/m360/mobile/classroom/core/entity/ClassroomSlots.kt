/*
 * Immutable data classes group a classroom's scheduled slots under its id and name. Each Slot
 * repeats the classroomId and holds its own dates, location, media ids, team and status. The
 * optional message and sent flags default to null when they are omitted.
 */
package com.m360.mobile.classroom.core.entity

import com.m360.mobile.id.Id
import com.m360.mobile.util.Timestamp
import kotlin.time.Duration

public data class ClassroomSlots(
    public val classroomId: Id<Classroom>,
    public val name: String,
    public val slots: List<Slot>,
) {
    public data class Slot(
        public val id: Id<ClassroomSlot>,
        public val classroomId: Id<Classroom>,
        public val endDate: Timestamp,
        public val isVirtual: Boolean,
        public val location: String,
        public val mediaIds: List<String>,
        public val message: String? = null,
        public val name: String,
        public val reportedDuration: Duration,
        public val sent: Boolean? = null,
        public val sent2: Boolean? = null,
        public val startDate: Timestamp,
        public val team: List<String>,
        public val isFull: Boolean,
        public val status: Status,
    ) {
        /**
         * Status is stored apart from isFull, so a slot can be full while the learner is
         * NotRegistered.
         */
        public enum class Status { NotRegistered, Enrolled, Pending, Attended, Missed }
    }
}
