/*
 * Converts an API attempt into the core ScormAttempt model. The four free-form blocks (cam,
 * activities, shared objectives, shared data) are each serialized back to JSON strings with Moshi.
 * User and media are rebuilt as typed entities by the two private helpers. The completion flag
 * comes from the constructor, so one mapper instance gives every attempt it maps the same value.
 */
package com.m360.android.scorm.data.api.mapper

import com.m360.android.scorm.core.entity.Scorm
import com.m360.android.scorm.core.entity.ScormAttempt
import com.m360.android.scorm.core.entity.ScormMedia
import com.m360.android.scorm.core.entity.ScormUser
import com.m360.android.scorm.data.api.entity.ApiScormAttempt
import com.squareup.moshi.Moshi

class ApiToModelScormAttemptMapper(private val isScormCompleted: Boolean) {
    fun map(value: ApiScormAttempt): ScormAttempt {
        val moshi = Moshi.Builder().build()

        // Adapting to Any lets Moshi write out whatever map or list structure was parsed without
        // needing a fixed schema.
        val camJson = moshi.adapter(Any::class.java).toJson(value.cam)
        val activitiesJson = moshi.adapter(Any::class.java).toJson(value.activities)
        val sharedObjectivesJson = moshi.adapter(Any::class.java).toJson(value.sharedObjectives)
        val sharedDataJson = moshi.adapter(Any::class.java).toJson(value.sharedData)

        // Arguments are positional, so their order must match the ScormAttempt constructor; the
        // slot after lastActivityId is always null here.
        return ScormAttempt(
            scormUser(value),
            scormMedia(value),
            camJson,
            activitiesJson,
            sharedObjectivesJson,
            sharedDataJson,
            value.lastActivityId,
            null,
            isScormCompleted,
        )
    }

    /**
     * Returns null when the API attempt has no user; the API id is stored in the _id field.
     */
    private fun scormUser(apiScormAttempt: ApiScormAttempt): ScormUser? {
        return apiScormAttempt.user?.let {
            ScormUser(
                _id = it.id,
                name = it.name,
            )
        }
    }

    /**
     * Returns null when there is no media; media without a scorm block still yields a ScormMedia
     * whose scorm is null.
     */
    private fun scormMedia(apiScormAttempt: ApiScormAttempt): ScormMedia? {
        return apiScormAttempt.media?.let {
            ScormMedia(
                id = it.id,
                companyId = it.companyId,
                scorm = it.scorm?.let { scorm ->
                    Scorm(
                        version = scorm.version,
                        title = scorm.title,
                    )
                }
            )
        }
    }
}
