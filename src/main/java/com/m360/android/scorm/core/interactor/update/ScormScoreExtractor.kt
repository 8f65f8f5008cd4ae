/*
 * Computes an integer score from a parsed attempt map, choosing the path by SCORM version. For
 * V2004 it averages the per-activity scaled scores and turns them into a rounded percentage. For
 * any other version it reads the top-level score value and truncates it.
 */
package com.m360.android.scorm.core.interactor.update

import com.m360.android.scorm.core.entity.ScormVersion
import javax.inject.Inject
import kotlin.math.roundToInt

class ScormScoreExtractor
    @Inject
    constructor() {
        fun extractScore(
            parsedData: Map<String, Any?>?,
            scormVersion: ScormVersion,
        ): Int? =
            when {
                parsedData == null -> null
                scormVersion == ScormVersion.V2004 -> extractFromScormV2004(parsedData)
                else -> extractFromScormV12(parsedData)
            }

        // Works for any value type through toString: "87.9" gives 87 because toInt truncates; a
        // non-numeric value throws NumberFormatException.
        private fun extractFromScormV12(data: Map<*, *>): Int? = (data[KEY_SCORE])?.toString()?.toDouble()?.toInt()

        private fun extractFromScormV2004(data: Map<*, *>): Int? {
            // A missing or non-map activities entry becomes an empty map, which leads to a null
            // result.
            val activities = data[KEY_ACTIVITIES] as? Map<*, *> ?: emptyMap<Any, Any>()
            val scores =
                activities.values.mapNotNull {
                    val activity = it as? Map<*, *>
                    activity?.let { extractScoreFromActivity(it) }
                }
            val scoreCount = scores.count()
            // Guards against dividing by zero when no activity carries a scaled score.
            if (scoreCount <= 0) return null

            // Average of the scaled scores (0..1) expressed as a percentage
            val percentageScore = 100 * scores.sum() / scoreCount
            // Scaled scores 0.5 and 0.8 give 100 * 1.3 / 2 = 65.0, which rounds to 65.
            return percentageScore.roundToInt()
        }

        private fun extractScoreFromActivity(activity: Map<*, *>): Double? {
            // Activities without a data map, or whose scaled score is not a string, are skipped; a
            // non-numeric string throws.
            val dataMap = activity[KEY_DATA] as? Map<*, *> ?: return null
            val scaledScore = dataMap[KEY_SCALED_SCORE] as? String ?: return null
            return scaledScore.toDouble()
        }

        companion object {
            const val KEY_ACTIVITIES = "activities" // /!\ also exists in ScormAttemptUpdater.kt
            const val KEY_DATA = "data"
            const val KEY_SCALED_SCORE = "cmi.score.scaled"
            const val KEY_SCORE = "score"
        }
    }
