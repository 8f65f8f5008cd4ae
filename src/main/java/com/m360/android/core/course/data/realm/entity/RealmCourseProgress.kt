/*
 * Stores a course's progress in Realm: an optional open value plus per-session progress entries,
 * which start as an empty list.
 */
package com.m360.android.core.course.data.realm.entity

import io.realm.RealmList
import io.realm.RealmObject

open class RealmCourseProgress(
    open: Int? = null,
    inSession: RealmList<RealmInSessionProgress> = RealmList(),
) : RealmObject() {
    var open: Int? = open
    var inSession: RealmList<RealmInSessionProgress> = inSession
}
