/*
 * Pulls a whole-number score out of a SCORM runtime JSON string, choosing the JSON path by SCORM
 * version. Version 1.2 reads the top-level score field, while 2004 averages each activity's scaled
 * score into a percentage.
 */
package com.m360.mobile.scorm.core.interactor.helper

import com.m360.mobile.scorm.core.entity.ScormAttempt
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.getOrNull
import kotlin.math.roundToInt
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull

class GetScormScoreHelper {

	fun run(request: Request): Response {
		// Text that is not valid JSON, or is JSON but not an object, ends up here as null and
		// yields Response(null) instead of throwing.
		return when (val json = request.data.getJson().getOrNull()) {
			null -> Response(null)
			else -> Response(score = when (request.scormVersion) {
				ScormAttempt.ScormVersion.v12 -> json.getVersion12Score()
				ScormAttempt.ScormVersion.v2004 -> json.getVersion2004Score()
			})
		}
	}

	data class Request(val scormVersion: ScormAttempt.ScormVersion, val data: String)
	data class Response(val score: Int?)

	private fun String.getJson(): Either<JsonObject, Throwable> {
		return try {
			Success(Json { isLenient = true }.decodeFromString<JsonObject>(this))
		} catch (e: Throwable) {
			Failure(e)
		}
	}

	private fun JsonObject.getVersion12Score(): Int? {
		// Only integer content counts: a missing key, a nested object, or content such as 85.5 all
		// give null.
		return (this[SCORE] as? JsonPrimitive)?.intOrNull
	}

	// Average of the scaled scores of all activities, as a percentage
	private fun JsonObject.getVersion2004Score(): Int? {
		// Activities that are not objects, or have no numeric data.cmi.score.scaled, are dropped,
		// so they add to neither the sum nor the count.
		val activities = (this[ACTIVITIES] as? JsonObject).orEmpty().values
			.mapNotNull { it as? JsonObject }
			.mapNotNull { it.getActivityScore() }
		// For example, scaled scores 0.5 and 0.8 give 1.3 / 2 = 0.65, times 100 = 65; with no
		// scored activities the score is null, and no division by zero happens.
		return when (val count = activities.count()) {
			0 -> null
			else -> (activities.sum() / count * 100).roundToInt()
		}
	}

	private fun JsonObject.getActivityScore(): Double? {
		return (this[DATA] as? JsonObject)?.let { data ->
			(data[SCALED_SCORE] as? JsonPrimitive)?.doubleOrNull
		}
	}

	companion object {

		const val SCORE = "score"
		const val SCALED_SCORE = "cmi.score.scaled"
		const val DATA = "data"
		const val ACTIVITIES = "activities"
	}
}
