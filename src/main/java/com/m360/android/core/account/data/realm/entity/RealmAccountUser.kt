/*
 * Realm stores each var as a column; the defaults give a new instance empty strings, zero counts
 * and false flags until set.
 */
package com.m360.android.core.account.data.realm.entity

import com.m360.android.core.utils.realm.RealmString
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * An account that signed in on this device, stored under its mail; syncedAt is in epoch millis.
 */
open class RealmAccountUser : RealmObject() {
    /**
     * As primary key, mail is unique: at most one stored account per address.
     */
    @PrimaryKey
    var mail: String = ""
    var id: String = ""
    var name: String = ""
    var bcrypt: String = ""
    var companyId: String = ""
    var groups: RealmList<RealmString> = RealmList()
    var hashVersion: Int = 0
    var defaultPassword: Boolean = false
    var fromSso: Boolean = false
    var syncedAt: Long = 0
}
