/*
 * Parses a JSON string of attempt state and returns a copy of the given attempt whose fields are
 * replaced by values read from that JSON. Parsing runs on the IO dispatcher. Score computation is
 * handed to ScormScoreExtractor, which gets the whole parsed map together with the attempt's SCORM
 * version.
 */
package com.m360.android.scorm.core.interactor.update

import com.m360.android.scorm.core.entity.ScormAttempt
import com.m360.mobile.util.coroutines.Dispatchers
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import javax.inject.Inject
import kotlinx.coroutines.withContext
import okio.Buffer

class ScormAttemptUpdater
    @Inject
    constructor(
        private val scormScoreExtractor: ScormScoreExtractor,
    ) {
        // Returns null when data is null or when its top-level JSON value is not an object;
        // otherwise returns the updated copy.
        suspend fun update(
            scormAttempt: ScormAttempt,
            data: String?,
        ): ScormAttempt? =
            withContext(Dispatchers.IO) {
                val moshi = Moshi.Builder().build()
                val adapter = moshi.adapter(Any::class.java)

                val jsonReader =
                    data?.let {
                        val buffer = Buffer().writeUtf8(it)
                        // Lenient mode lets the reader accept input that strict JSON parsing would
                        // reject.
                        JsonReader.of(buffer).apply { isLenient = true }
                    }
                @Suppress("UNCHECKED_CAST")
                val parsedData = jsonReader?.let { adapter.fromJson(it) as? Map<String, Any?> } ?: return@withContext null

                // The three nested sections are re-serialized to JSON strings; lastActivityId
                // becomes null unless it is a string, and completed falls back to false when
                // missing or not a boolean.
                scormAttempt.copy(
                    activities = adapter.toJson(parsedData["activities"]),
                    sharedObjectives = adapter.toJson(parsedData["sharedObjectives"]),
                    sharedData = adapter.toJson(parsedData["sharedData"]),
                    lastActivityId = parsedData["lastActivityId"] as? String,
                    score = scormScoreExtractor.extractScore(parsedData = parsedData, scormVersion = scormAttempt.scormVersion),
                    completed = parsedData["completed"] as? Boolean ?: false,
                )
            }
    }
