/*
 * Maps course statistics between the API, Realm and domain forms. The three values are copied with
 * no conversion.
 */
package com.m360.android.core.course.data.mapper

import com.m360.android.core.course.core.entity.Stats
import com.m360.android.core.course.data.api.entity.ApiStats
import com.m360.android.core.course.data.realm.entity.RealmStats
import com.m360.android.core.utils.mapper.ObjectMapper

/**
 * Carries a course's statistics between their API, Realm and domain forms, value for value.
 */
internal class StatsMapper : ObjectMapper<ApiStats, RealmStats, Stats>() {

    /**
     * An old Realm object, when passed in, is overwritten in place instead of replaced, so its row
     * identity is kept.
     */
    override fun toDBObject(apiObject: ApiStats, copyOfOldDbObject: RealmStats?): RealmStats =
        (copyOfOldDbObject ?: RealmStats()).apply {
            // Every field is overwritten, so a missing API value replaces what was stored.
            success = apiObject.success
            views = apiObject.views
            medianTime = apiObject.medianTime
        }

    /**
     * Takes a snapshot of the stored values into an immutable domain object.
     */
    override fun toModelObject(dbObject: RealmStats): Stats =
        Stats(success = dbObject.success, views = dbObject.views, medianTime = dbObject.medianTime)
}
