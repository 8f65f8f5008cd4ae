/*
 * Declares the suspending data access for classroom path sessions, slots, self-enrolment, RSVP
 * replies and attendance sheets. Every call returns an Either with the result as its first type
 * and the failure as a Throwable.
 */
package com.m360.mobile.classroom.core.boundary

import com.m360.mobile.classroom.core.entity.AttendanceSheet
import com.m360.mobile.classroom.core.entity.Classroom
import com.m360.mobile.classroom.core.entity.ClassroomSlot
import com.m360.mobile.classroom.core.entity.ClassroomSlotContext
import com.m360.mobile.classroom.core.entity.ClassroomSlots
import com.m360.mobile.classroom.core.entity.LearnerAttendanceSheet
import com.m360.mobile.classroom.core.entity.PathSession
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import kotlin.time.Duration

interface ClassroomRepository {
    suspend fun getPathSession(sessionId: String): Either<PathSession, Throwable>
    suspend fun getClassroomSlots(sessionId: String): Either<List<ClassroomSlots>, Throwable>
    /**
     * Unlike the overload above, sessionId may be null here, a freshness duration is passed, and
     * the result is a flat list of slots rather than ClassroomSlots groups.
     */
    suspend fun getClassroomSlots(
        sessionId: String?, classroomId: String, freshness: Duration,
    ): Either<List<ClassroomSlot>, Throwable>

    suspend fun selfEnroll(
        sessionId: String, classroomId: Id<Classroom>, newClassroomSlotId: Id<ClassroomSlot>,
    ): Either<Any, Throwable>

    suspend fun respondToRSVP(slotId: Id<ClassroomSlot>, going: Boolean): Either<Any, Throwable>
    suspend fun getClassroomSlotContext(slotId: Id<ClassroomSlot>): Either<ClassroomSlotContext, Throwable>

    suspend fun getAttendanceSheet(attendanceSheetId: String): Either<AttendanceSheet, Throwable>
    suspend fun getAttendanceSheetsForLearner(courseId: Id<ClassroomSlot>): Either<List<LearnerAttendanceSheet>, Throwable>
    /**
     * On success the value is a nullable String.
     */
    suspend fun checkInToAttendanceSheet(
        attendanceSheetId: String,
        checkInCode: String,
    ): Either<String?, Throwable>
}
