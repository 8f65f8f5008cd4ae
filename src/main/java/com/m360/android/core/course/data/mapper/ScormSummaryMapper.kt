/*
 * Maps a SCORM summary from the API into Realm and from Realm into the domain, keeping only title
 * and version.
 */
package com.m360.android.core.course.data.mapper

import com.m360.android.core.course.core.entity.ScormSummary
import com.m360.android.core.course.data.api.entity.ApiScormSummary
import com.m360.android.core.course.data.realm.entity.RealmScormSummary
import com.m360.android.core.utils.mapper.ObjectMapper

/**
 * Carries the SCORM package summary of a course between its API, Realm and domain forms.
 */
internal class ScormSummaryMapper : ObjectMapper<ApiScormSummary, RealmScormSummary, ScormSummary>() {

    /**
     * Reuses the given old Realm object when there is one, so an existing row is updated in place.
     * Otherwise it starts a new unmanaged object.
     */
    override fun toDBObject(apiObject: ApiScormSummary, copyOfOldDbObject: RealmScormSummary?): RealmScormSummary =
        (copyOfOldDbObject ?: RealmScormSummary()).apply {
            // Copied as is; a null title or version from the API overwrites the stored value.
            title = apiObject.title
            version = apiObject.version
        }

    /**
     * A new domain object is built on every call, so later Realm changes do not show through it.
     */
    override fun toModelObject(dbObject: RealmScormSummary): ScormSummary =
        ScormSummary(title = dbObject.title, version = dbObject.version)
}
