package com.m360.mobile.path.core.entity

import com.m360.mobile.certificate.core.model.CertificateOutline
import com.m360.mobile.certificate.core.model.Certification
import com.m360.mobile.classroom.core.entity.Classroom
import com.m360.mobile.classroom.core.entity.ClassroomSlot
import com.m360.mobile.classroom.core.entity.LearnerAttendanceSheet
import com.m360.mobile.company.core.entity.ICompany
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User

/**
 * Aggregated data model for a path detail view.
 *
 * This data class serves as a container for all relevant information related to a specific path,
 * including basic path details, associated courses, sub-paths, classroom slots, attendance records,
 * user information, certificate outline, and certification details.
 */
data class DetailedPath(
    val companyId: Id<ICompany>,
    val path: Path,
    val courses: Map<String, Course>,
    val subPaths: Map<Id<IPath>, Path>,
    val classroomSlots: Map<String, List<ClassroomSlot>>,
    val attendanceSheets: Map<Id<Classroom>, List<LearnerAttendanceSheet>>,
    val users: Map<Id<IUser>, User>,
    val certificate: CertificateOutline?,
    val certification: Certification?,
) {

    /**
     * Throws NoSuchElementException when classroomId has no entry in classroomSlots; callers must
     * only pass ids taken from this map. An empty list yields null.
     */
    fun getActiveClassroomSlot(classroomId: String): ClassroomSlot? {
        val slots = this.classroomSlots.getValue(classroomId)
        // Fallback order: the slot the learner is enrolled in, then any slot they have some
        // registration status on, then the first slot with room, then simply the first slot.
        return slots.firstOrNull { it.status == ClassroomSlot.Status.Enrolled }
            ?: slots.firstOrNull { it.status != ClassroomSlot.Status.NotRegistered }
            ?: slots.firstOrNull { !it.isFull }
            ?: slots.firstOrNull()
    }
}
