/*
 * Turns a stored template into a domain attempt by copying its package and SCORM state and adding
 * the learner name given at construction, so one mapper instance serves one learner.
 */
package com.m360.android.scorm.data.realm.mapper

import com.m360.android.scorm.core.entity.Scorm
import com.m360.android.scorm.core.entity.ScormAttempt
import com.m360.android.scorm.core.entity.ScormMedia
import com.m360.android.scorm.core.entity.ScormUser
import com.m360.android.scorm.data.realm.entity.RealmScormAttemptTemplate

/**
 * A stored template becomes a fresh attempt of the learner named userName: no last activity, no
 * score, not completed.
 */
class RealmToModelScormAttemptTemplateMapper(private val userName: String?) {
    /**
     * Unlike the row mapper, a user is always set here, with a null name when userName is null.
     */
    fun map(value: RealmScormAttemptTemplate): ScormAttempt = ScormAttempt(
        user = ScormUser(_id = null, name = userName),
        media = ScormMedia(id = value.mediaId, companyId = value.companyId, scorm = Scorm(version = value.version, title = value.title)),
        cam = value.cam,
        activities = value.activities,
        sharedObjectives = value.sharedObjectives,
        sharedData = value.sharedData,
        lastActivityId = null,
        score = null,
        completed = false,
    )
}
