/*
 * Realm-stored group keyed by a unique id, holding its name, public flag, optional message, a sync
 * timestamp and separate lists of user id strings for each role.
 */
package com.m360.android.core.group.data.realm.entity

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Suppress("PropertyName")
open class RealmGroup constructor() : RealmObject() {

    @PrimaryKey
    var id: String = ""

    var syncedAt: Long = 0L
    var allAdmins = RealmList<String>()

    var name: String = ""
    var isPublic: Boolean = false
    var message: String? = null

    var users = RealmList<String>()
    var authors = RealmList<String>()
    var adminsInGroup = RealmList<String>()
    var coaches = RealmList<String>()

    /**
     * These constants equal the property names, so string-based field references stay tied to the
     * declared fields.
     */
    companion object {
        const val ID = "id"
        const val SYNCED_AT = "syncedAt"
    }
}
