/*
 * Declares the suspending storage contract for the classroom slots of one classroom within a
 * session. Every call returns an Either of the result or a Throwable.
 */
package com.m360.mobile.classroom.data.database

import com.m360.mobile.classroom.core.entity.Classroom
import com.m360.mobile.classroom.core.entity.ClassroomSlot
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import kotlin.time.Duration

interface ClassroomDao {
    suspend fun getClassroomSlots(
        sessionId: String,
        classroomId: Id<Classroom>,
        freshness: Duration,
    ): Either<List<ClassroomSlot>, Throwable>

    /**
     * Storing reports only success or failure, as Unit or a Throwable.
     */
    suspend fun storeClassroomSlots(
        sessionId: String,
        classroomId: Id<Classroom>,
        classroomSlots: List<ClassroomSlot>,
    ): Either<Unit, Throwable>
}
