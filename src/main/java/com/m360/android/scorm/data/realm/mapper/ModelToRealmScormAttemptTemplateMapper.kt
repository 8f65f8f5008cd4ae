/*
 * Turns a ScormAttempt into a RealmScormAttemptTemplate. It keeps only the media id, the company
 * id, the scorm version and title, cam, activities, shared objectives and shared data, and drops
 * the user name, last activity, score and completion. It yields null when media, its id or its
 * company id is missing.
 */
package com.m360.android.scorm.data.realm.mapper

import com.m360.android.scorm.core.entity.ScormAttempt
import com.m360.android.scorm.data.realm.entity.RealmScormAttemptTemplate

class ModelToRealmScormAttemptTemplateMapper {
    fun map(value: ScormAttempt): RealmScormAttemptTemplate? {
        val mediaId = value.media?.id
        val mediaCompanyId = value.media?.companyId
        return if (mediaId != null && mediaCompanyId != null) {
            RealmScormAttemptTemplate(
                mediaId = mediaId,
                companyId = mediaCompanyId,
                version = value.media!!.scorm?.version,
                title = value.media!!.scorm?.title,
                cam = value.cam,
                activities = value.activities,
                sharedObjectives = value.sharedObjectives,
                sharedData = value.sharedData
            )
        } else {
            null
        }
    }
}
