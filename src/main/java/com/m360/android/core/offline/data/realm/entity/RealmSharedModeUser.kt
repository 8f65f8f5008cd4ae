/*
 * Realm-stored user record holding mail, name, group ids and an optional hash with an optional
 * version number.
 */
package com.m360.android.core.offline.data.realm.entity

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The defaults on all parameters give the no-argument constructor Realm uses to build instances.
 */
open class RealmSharedModeUser(
    id: String = "",
    mail: String = "",
    name: String = "",
    bcrypt: String? = null,
    groupIds: RealmList<String> = RealmList(),
    hashVersion: Int? = null
) : RealmObject() {

    companion object {
        /**
         * Field name of the primary key, for querying a user by id.
         */
        const val ARG_ID = "id"
    }

    @PrimaryKey
    var id: String = id

    var mail: String = mail

    var name: String = name

    var bcrypt: String? = bcrypt

    var groupIds: RealmList<String> = groupIds

    var hashVersion: Int? = hashVersion
}
