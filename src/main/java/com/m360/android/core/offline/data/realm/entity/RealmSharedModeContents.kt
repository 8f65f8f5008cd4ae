/*
 * Realm entity that holds, for each company id, what shared mode can show: visible users,
 * sessions, courses and groups. It also keeps the full session and course id lists and the sync
 * time.
 */
package com.m360.android.core.offline.data.realm.entity

import com.m360.android.core.utils.realm.RealmString
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class RealmSharedModeContents(
    @PrimaryKey
    var companyId: String = "",
    var visibleUserIds: RealmList<RealmString> = RealmList(),
    var visibleSessions: RealmList<RealmSharedModeSession> = RealmList(),
    var visibleCourses: RealmList<RealmSharedModeCourse> = RealmList(),
    var visibleGroups: RealmList<RealmSharedModeGroup> = RealmList(),
    var allSessionIds: RealmList<RealmString> = RealmList(),
    var allCourseIds: RealmList<RealmString> = RealmList(),
    var syncedAt: Long = 0,
) : RealmObject() {

    companion object {
        const val ARG_COMPANY_ID = "companyId"
        /**
         * Link path to the value of each RealmString in allCourseIds, so a query matches when any
         * entry equals the given id.
         */
        const val ARG_ALL_COURSE_ID = "allCourseIds.val"
        const val ARG_SYNCED_AT = "syncedAt"
    }
}
