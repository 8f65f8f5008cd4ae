/*
 * Realm entity for a course in shared mode, keyed by id, with an optional offline date and its
 * group ids stored as plain strings.
 */
package com.m360.android.core.offline.data.realm.entity

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

open class RealmSharedModeCourse(
    @PrimaryKey
    var id: String = "",
    var offlinedAt: Date? = null,
    var groups: RealmList<String> = RealmList(),
) : RealmObject() {

    companion object {
        const val ARG_ID = "id"
    }
}
