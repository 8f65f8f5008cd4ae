/*
 * Refreshes a ScormAttempt from a SCORM runtime JSON string by returning a copy with its progress
 * fields and score replaced. The string is parsed here and again inside GetScormScoreHelper, which
 * picks the score rule from the attempt's own version. If the string does not parse as a JSON
 * object, the response holds null instead of an attempt.
 */
package com.m360.mobile.scorm.core.interactor.helper

import com.m360.mobile.scorm.core.entity.ScormAttempt
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.getOrNull
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull

class UpdateScormAttemptHelper(val getScormScoreHelper: GetScormScoreHelper) {

	fun run(request: Request): Response {
		val json = Json { isLenient = true }
		val scormAttempt = request.data.getJsonObject(json)
			.getOrNull()
			?.let { data ->
				request.scormAttempt.copy(
					activities = json.encodeToString(data[ACTIVITIES]),
					isCompleted = (data[COMPLETED] as? JsonPrimitive)?.booleanOrNull ?: false,
					lastActivityId = (data[LAST_ACTIVITY_ID] as? JsonPrimitive)?.content,
					score = getScormScoreHelper.run(GetScormScoreHelper.Request(scormVersion = request.scormAttempt.getScormVersion(), data = request.data)).score,
					sharedData = json.encodeToString(data[SHARED_DATA]),
					sharedObjectives = json.encodeToString(data[SHARED_OBJECTIVES]),
				)
			}
		return Response(scormAttempt)
	}

	data class Request(val scormAttempt: ScormAttempt, val data: String)
	data class Response(val scormAttempt: ScormAttempt?)

	private fun String.getJsonObject(json: Json): Either<JsonObject, Throwable> {
		return try {
			Success(json.decodeFromString<JsonObject>(string = this))
		} catch (e: Throwable) {
			Failure(e)
		}
	}

	companion object {

		const val ACTIVITIES = "activities"
		const val COMPLETED = "completed"
		const val LAST_ACTIVITY_ID = "lastActivityId"
		const val SHARED_DATA = "sharedData"
		const val SHARED_OBJECTIVES = "sharedObjectives"
	}
}
