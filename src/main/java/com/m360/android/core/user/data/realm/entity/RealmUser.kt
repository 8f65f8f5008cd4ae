/*
 * Stores one user per id as plain fields, with no methods. The mail of User is kept here as email.
 * Its two dates are kept as ISO text for modifiedAt and as a millisecond count for syncedAt, which
 * defaults to zero.
 */
package com.m360.android.core.user.data.realm.entity

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A user as stored; syncedAt is in epoch millis, modifiedAt in ISO text.
 */
open class RealmUser : RealmObject() {
    @PrimaryKey
    var id: String = ""
    var name: String? = null
    var email: String? = null
    var job: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var phone: String? = null
    var linkedInLink: String? = null
    var twitterLink: String? = null
    var biography: String? = null
    var organisationName: String? = null
    var modifiedAt: String? = null
    var companyId: String? = null
    var syncedAt: Long = 0
}
