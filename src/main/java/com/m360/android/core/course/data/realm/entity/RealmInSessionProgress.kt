/*
 * Realm record linking a session id to an integer progress value, which default to empty and zero.
 */
package com.m360.android.core.course.data.realm.entity

import io.realm.RealmObject

open class RealmInSessionProgress(
    sessionId: String = "",
    progress: Int = 0,
) : RealmObject() {
    var sessionId: String = sessionId
    var progress: Int = progress
}
