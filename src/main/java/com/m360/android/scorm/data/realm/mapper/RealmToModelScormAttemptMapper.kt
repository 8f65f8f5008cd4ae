/*
 * Rebuilds a domain attempt from a stored row. The SCORM state fields are copied one to one, and
 * the media id, company id, version and title are regrouped into ScormMedia and Scorm.
 */
package com.m360.android.scorm.data.realm.mapper

import com.m360.android.scorm.core.entity.Scorm
import com.m360.android.scorm.core.entity.ScormAttempt
import com.m360.android.scorm.core.entity.ScormMedia
import com.m360.android.scorm.core.entity.ScormUser
import com.m360.android.scorm.data.realm.entity.RealmScormAttempt

/**
 * The reverse of ModelToRealmScormAttemptMapper: the stored learner name comes back without a user
 * id, which the row does not keep.
 */
class RealmToModelScormAttemptMapper {
    /**
     * A row with no stored name yields no user at all, rather than a user with a null name.
     */
    fun map(value: RealmScormAttempt): ScormAttempt = ScormAttempt(
        user = value.userName?.let { ScormUser(_id = null, name = it) },
        media = ScormMedia(id = value.mediaId, companyId = value.companyId, scorm = Scorm(version = value.version, title = value.title)),
        cam = value.cam,
        activities = value.activities,
        sharedObjectives = value.sharedObjectives,
        sharedData = value.sharedData,
        lastActivityId = value.lastActivityId,
        score = value.score,
        completed = value.completed,
    )
}
