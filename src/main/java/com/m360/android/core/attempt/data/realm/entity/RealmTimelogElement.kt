/*
 * Keeps one time-log entry in Realm, its start and end as nullable strings.
 */
package com.m360.android.core.attempt.data.realm.entity

import io.realm.RealmObject

open class RealmTimelogElement(
    var started: String? = null,
    var ended: String? = null
) : RealmObject() {

    override fun toString(): String {
        return "{ $started, $ended }"
    }
}
