/*
 * Wraps the HTTP calls for classroom sessions, slots, self-enrollment, attendance sheets and RSVP
 * replies, all sent through the one injected HttpClient. Each method builds a relative path from
 * its ids, sends a GET or PUT, and puts the result in Success. Any Throwable from the request or
 * decoding becomes Failure, so callers get an Either instead of an exception. The methods share
 * nothing but the client and need no call order.
 */
package com.m360.mobile.classroom.data.api

import com.m360.mobile.classroom.core.entity.ClassroomSlot
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.request.url

class ClassroomApi(private val client: HttpClient) {

	internal suspend fun getSession(sessionId: String): Either<ApiPathSession, Throwable> = try {
		// Decoding runs inside the try, so a body that does not match ApiPathSession also ends as
		// Failure rather than throwing.
		Success(client.get { url("paths/sessions/$sessionId") }.body<ApiPathSession>())
	} catch (e: Throwable) {
		Failure(e)
	}

	/**
	 * Lists the slots for the whole session; the overload below takes a classroomId, calls a
	 * learnerslots path and decodes a different element type.
	 */
	internal suspend fun getClassroomSlots(sessionId: String): Either<List<ApiClassroomSlots>, Throwable> =
		try {
			Success(client.get { url("paths/sessions/$sessionId/classrooms/slots") }.body<List<ApiClassroomSlots>>())
		} catch (e: Throwable) {
			Failure(e)
		}

	internal suspend fun getClassroomSlots(
		sessionId: String,
		classroomId: String
	): Either<List<ApiClassroomSlot>, Throwable> =
		try {
			Success(
				client.get { url("paths/sessions/$sessionId/classrooms/$classroomId/learnerslots") }
					.body<List<ApiClassroomSlot>>()
			)
		} catch (e: Throwable) {
			Failure(e)
		}

	internal suspend fun getClassroomSlotContext(slotId: String): Either<ApiClassroomSlotContext, Throwable> = try {
		Success(client.get { url("classrooms/slots/$slotId/context") }.body<ApiClassroomSlotContext>())
	} catch (e: Throwable) {
		Failure(e)
	}

	// Succeeds with the raw response; the body is not read.
	internal suspend fun selfEnroll(
		sessionId: String,
		classroomId: String,
		newClassroomSlotId: String
	): Either<Any, Throwable> = try {
		Success(
			client.put {
				url("paths/sessions/$sessionId/classrooms/$classroomId/selfEnrollment")
				setBody(mapOf("newClassroomSlotId" to newClassroomSlotId))
			}
		)
	} catch (e: Throwable) {
		Failure(e)
	}

	internal suspend fun getAttendanceSheet(attendanceSheetId: String): Either<ApiAttendanceSheet, Throwable> = try {
		Success(client.get { url("classrooms/attendanceSheets/$attendanceSheetId/learnerView") }.body<ApiAttendanceSheet>())
	} catch (e: Throwable) {
		Failure(e)
	}

	/**
	 * The body is decoded as a nullable String, so Success can hold null.
	 */
	internal suspend fun checkInToAttendanceSheet(attendanceSheetId: String, checkInCode: String): Either<String?, Throwable> = try {
		Success(
			client.put {
				url("classrooms/attendanceSheets/$attendanceSheetId/checkIn")
				setBody(mapOf("checkInCode" to checkInCode))
			}.body<String?>()
		)
	} catch (e: Throwable) {
		Failure(e)
	}

	internal suspend fun respondToRSVP(slotId: Id<ClassroomSlot>, going: Boolean): Either<Any, Throwable> = try {
		Success(
			client.put {
				url("classrooms/slots/$slotId/rsvp")
				// The Boolean is converted by mapToRSVP before it is sent under the key "going".
				setBody(mapOf("going" to going.mapToRSVP()))
			}.body<Any>()
		)
	} catch (e: Throwable) {
		Failure(e)
	}

	/**
	 * The typed slotId goes into the path in its string form, as in respondToRSVP.
	 */
	internal suspend fun getAttendanceSheetsForLearner(slotId: Id<ClassroomSlot>): Either<List<ApiAttendanceSheetForLearner>, Throwable> = try {
		Success(
			client.get { url("classrooms/slots/$slotId/attendanceSheets/learner") }
				.body<List<ApiAttendanceSheetForLearner>>()
		)
	} catch (e: Throwable) {
		Failure(e)
	}
}
