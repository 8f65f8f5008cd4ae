/*
 * Realm entity for a shared-mode session, keyed by id, with its users as RealmString values, an
 * optional offline date and plain-string group ids.
 */
package com.m360.android.core.offline.data.realm.entity

import com.m360.android.core.utils.realm.RealmString
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

open class RealmSharedModeSession(
    @PrimaryKey
    var id: String = "",
    var users: RealmList<RealmString> = RealmList(),
    var offlinedAt: Date? = null,
    var groups: RealmList<String> = RealmList()
) : RealmObject() {

    companion object {
        /**
         * Path used to find sessions in which any user entry equals the given id.
         */
        const val ARG_USER_ID = "users.val"
    }
}
