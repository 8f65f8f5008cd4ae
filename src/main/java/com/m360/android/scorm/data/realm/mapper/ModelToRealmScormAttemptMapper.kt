/*
 * Turns a ScormAttempt into a RealmScormAttempt for storage. It copies the attempt's progress and
 * user fields, plus the media id, the company id and the scorm version and title. It returns null
 * when the media, its id or its company id is null.
 */
package com.m360.android.scorm.data.realm.mapper

import com.m360.android.scorm.core.entity.ScormAttempt
import com.m360.android.scorm.data.realm.entity.RealmScormAttempt

class ModelToRealmScormAttemptMapper {
    fun map(value: ScormAttempt): RealmScormAttempt? {
        val mediaId = value.media?.id
        val mediaCompanyId = value.media?.companyId
        // Both keys must be non-null because they become the stored record's identifying fields.
        // The `!!` below can't fail, since mediaId being non-null means media was non-null.
        return if (mediaId != null && mediaCompanyId != null) {
            RealmScormAttempt(
                mediaId = mediaId,
                companyId = mediaCompanyId,
                version = value.media!!.scorm?.version,
                title = value.media!!.scorm?.title,
                cam = value.cam,
                activities = value.activities,
                sharedObjectives = value.sharedObjectives,
                sharedData = value.sharedData,
                userName = value.user?.name,
                lastActivityId = value.lastActivityId,
                score = value.score,
                completed = value.completed
            )
        } else {
            null
        }
    }
}
