/*
 * Serves classroom data (path sessions, slots, slot contexts, attendance sheets, enrolment and
 * RSVP actions) by calling a network API and turning its responses into core entities. Only the
 * per-classroom slot lookup reads the local DAO: it uses cached slots within a freshness window,
 * falls back to the network on a miss and writes successful fetches back. Results are Either
 * values whose first side holds the data and second side the Throwable, so each map call converts
 * only the data side.
 */
package com.m360.mobile.classroom.data

import com.m360.mobile.classroom.core.boundary.ClassroomRepository
import com.m360.mobile.classroom.core.entity.AttendanceSheet
import com.m360.mobile.classroom.core.entity.Classroom
import com.m360.mobile.classroom.core.entity.ClassroomSlot
import com.m360.mobile.classroom.core.entity.ClassroomSlotContext
import com.m360.mobile.classroom.core.entity.ClassroomSlots
import com.m360.mobile.classroom.core.entity.LearnerAttendanceSheet
import com.m360.mobile.classroom.core.entity.PathSession
import com.m360.mobile.classroom.data.api.ApiAttendanceSheet
import com.m360.mobile.classroom.data.api.ApiAttendanceSheetForLearner
import com.m360.mobile.classroom.data.api.ApiClassroomSlot
import com.m360.mobile.classroom.data.api.ApiClassroomSlotContext
import com.m360.mobile.classroom.data.api.ApiClassroomSlots
import com.m360.mobile.classroom.data.api.ApiPathSession
import com.m360.mobile.classroom.data.api.ClassroomApi
import com.m360.mobile.classroom.data.api.toEntity
import com.m360.mobile.classroom.data.database.ClassroomDao
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.extensions.isOffline
import kotlin.time.Duration
import com.m360.mobile.util.map

/**
 * Every method except the three-argument getClassroomSlots goes straight to networkSource, so
 * those results are never cached here.
 */
class CachedClassroomRepository(
    private val networkSource: ClassroomApi,
    private val localSource: ClassroomDao,
) : ClassroomRepository {

    override suspend fun getPathSession(sessionId: String): Either<PathSession, Throwable> {
        return networkSource.getSession(sessionId).map(ApiPathSession::toEntity)
    }

    override suspend fun getClassroomSlots(sessionId: String): Either<List<ClassroomSlots>, Throwable> {
        return networkSource.getClassroomSlots(sessionId)
            .map { slots -> slots.map(ApiClassroomSlots::toEntity) }
    }

    override suspend fun getClassroomSlots(
        sessionId: String?,
        classroomId: String,
        freshness: Duration,
    ): Either<List<ClassroomSlot>, Throwable> {
        // A null session yields an empty list at once, without querying the cache or the network.
        if (sessionId == null) return Success(emptyList())

        // Cached slots first; on a miss fetch them from the network and cache them
        val slots = when (val cached = localSource.getClassroomSlots(sessionId, classroomId.toId(), freshness)) {
            is Either.First -> Success(cached.value)
            is Either.Second -> networkSource.getClassroomSlots(sessionId, classroomId)
                .map { apiSlots -> apiSlots.map(ApiClassroomSlot::toEntity) }
                .also { fetched ->
                    if (fetched is Either.First) {
                        // Only a successful fetch is stored; a network failure leaves the cache as
                        // it was.
                        localSource.storeClassroomSlots(sessionId, classroomId.toId(), fetched.value)
                    }
                }
        }
        // If both cache and network fail, the error is hidden as an empty list when
        // freshness.isOffline() is true. Otherwise the network Throwable is returned.
        return when (slots) {
            is Either.First -> Success(slots.value)
            is Either.Second -> if (freshness.isOffline()) Success(emptyList()) else Failure(slots.value)
        }
    }

    override suspend fun getClassroomSlotContext(slotId: Id<ClassroomSlot>): Either<ClassroomSlotContext, Throwable> {
        // Network failures are passed through unchanged, while conversion errors from toModel are
        // caught below.
        return when (val result = networkSource.getClassroomSlotContext(slotId.raw)) {
            is Either.First -> try {
                // toModel can throw when the API type string names no enum constant, so the
                // conversion sits inside try.
                Success(result.value.toModel())
            } catch (e: Throwable) {
                Failure(e)
            }
            is Either.Second -> Either.second(result.value)
        }
    }

    override suspend fun selfEnroll(sessionId: String, classroomId: Id<Classroom>, newClassroomSlotId: Id<ClassroomSlot>): Either<Any, Throwable> {
        return networkSource.selfEnroll(sessionId, classroomId.raw, newClassroomSlotId.raw)
    }

    override suspend fun getAttendanceSheet(attendanceSheetId: String): Either<AttendanceSheet, Throwable> {
        return networkSource.getAttendanceSheet(attendanceSheetId).map(ApiAttendanceSheet::toEntity)
    }

    override suspend fun checkInToAttendanceSheet(attendanceSheetId: String, checkInCode: String): Either<String?, Throwable> {
        return networkSource.checkInToAttendanceSheet(attendanceSheetId, checkInCode)
    }

    override suspend fun respondToRSVP(slotId: Id<ClassroomSlot>, going: Boolean): Either<Any, Throwable> {
        // Unlike selfEnroll, the slot Id is handed to the API as is rather than as its raw string.
        return networkSource.respondToRSVP(slotId, going)
    }

    override suspend fun getAttendanceSheetsForLearner(courseId: Id<ClassroomSlot>): Either<List<LearnerAttendanceSheet>, Throwable> {
        return networkSource.getAttendanceSheetsForLearner(courseId)
            .map { sheets -> sheets.map(ApiAttendanceSheetForLearner::toEntity) }
    }
}

/**
 * Enum valueOf matches the exact constant name and throws IllegalArgumentException otherwise. For
 * example, a lowercase type string fails when the constant is uppercase.
 */
private fun ApiClassroomSlotContext.toModel(): ClassroomSlotContext = ClassroomSlotContext(
    sessionId = _id,
    type = ClassroomSlotContext.Type.valueOf(type)
)
