/*
 * Realm-stored record of an offline program that links it to user entries, group ids and an
 * optional date.
 */
package com.m360.android.core.offline.data.realm.entity

import com.m360.android.core.utils.realm.RealmString
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/**
 * Every constructor parameter has a default, so Kotlin also emits the no-argument constructor that
 * Realm needs to create instances.
 */
open class RealmSharedModeProgram(
    id: String = "",
    users: RealmList<RealmString> = RealmList(),
    offlinedAt: Date? = null,
    groups: RealmList<String> = RealmList()
) : RealmObject() {

    companion object {
        /**
         * Query field path into the users list, for matching programs whose users contain a given
         * value.
         */
        const val ARG_USER_ID = "users.val"
    }

    @PrimaryKey
    var id: String = id

    var users: RealmList<RealmString> = users

    var offlinedAt: Date? = offlinedAt

    var groups: RealmList<String> = groups
}
