/*
 * Defines the suspending data-access contract for external plugin calls: a generic call built from
 * an HTTP method, path and optional body, plus lookups for brand customizations, paths, sessions,
 * classroom slots, enrollment and attendance signatures. Every method returns an Either with the
 * result on the left and a Throwable on the right, so failures come back as values.
 */
package com.m360.mobile.externalplugin.core

import com.m360.mobile.util.Either
import kotlinx.serialization.json.JsonElement

interface ExternalPluginRepository {
    suspend fun callApi(
        httpMethod: String,
        path: String,
        body: String?,
    ): Either<JsonElement, Throwable>

    suspend fun getBrandCustomizations(groupId: String): Either<JsonElement, Throwable>

    suspend fun getPath(pathId: String): Either<JsonElement, Throwable>

    suspend fun getPathSession(pathSessionId: String): Either<JsonElement, Throwable>

    suspend fun getSessionClassroomSlots(
        classroomId: String,
        sessionId: String,
    ): Either<JsonElement, Throwable>

    suspend fun requestEnrollmentInSessionWithClassrooms(
        sessionId: String,
        options: Map<String, Any>?,
    ): Either<Unit, Throwable>

    /**
     * The signature is raw bytes: this returns them, and checkInLearnerAttendance takes them for
     * the same sheet and learner pair.
     */
    suspend fun getLearnerSignature(
        attendanceSheetId: String,
        learnerId: String,
    ): Either<ByteArray, Throwable>

    suspend fun checkInLearnerAttendance(
        attendanceSheetId: String,
        learnerId: String,
        signature: ByteArray,
    ): Either<Unit, Throwable>
}
